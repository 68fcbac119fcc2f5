package oracle.olapi.syntax.parser;

import java.util.List;

import oracle.olapi.metadata.MetadataXMLParserCallback;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmTable;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.FunctionDescriptorDimensionArgument;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SyntaxException;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.UnresolvedMetadataObjectReference;
import oracle.olapi.syntax.ValidationContext;

/**
 *  A collection of routines used to resolve one or more Identifiers
 *  into a higher level object.
 *
 * <p>
 * In most cases, OLAPI metadata objects may be referred to in more than
 * one way. For example, an object may be referred to by its simple
 * name or by its owner-qualified name. A metadata query could be
 * referred to either by its name, or by the name of an object that
 * implies the query.
 * <p>
 * Metadata objects may be referred to in the parsed syntax tree either
 * by Identifier directly, or by UnresolvedMetadataObjectReferences. The
 * IdentifierResolver class is used to resolve Identifiers or
 * UnresolvedMetadataObjectReferences. IdentifierResolver contains
 * context specific information, such as a default owner and a list of
 * local queries, and uses it to resolve Identifiers appropriately.
 * <p>
 *
 * The resolver provides many utility methods for converting from
 * Identifier to higher level objects.
 * <p>
 * Some methods cause the Identifiers to be converted into a fully
 * qualified form, e.g. by adding the default owner to them. A method
 * which resolves a metadata object may therefore update the given
 * Identifier.
 * <p>
 */
public class IdentifierResolver
{
    //the default owner used to fully qualify identifiers
    private String m_Owner = null;
    private List<Query> m_Queries = null;
    private MdmMetadataProvider m_MetadataProvider = null;

    //a cached version of the root schema
    private MdmRootSchema m_RootSchema = null;

    private MetadataXMLParserCallback m_XMLCallback = null;

    /**
     *  Gets the default owner used to fully qualify identifiers
     */
    private String getOwner() { return m_Owner; }

    private List<Query> getQueries() { return m_Queries; }

    private MdmMetadataProvider getMetadataProvider() {
        return m_MetadataProvider;
    }

    private MdmRootSchema getRootSchema() {
        return m_RootSchema;
    }

    private MetadataXMLParserCallback getXMLCallback() {
        return m_XMLCallback;
    }

    private boolean fullyQualifyObjectID(Identifier id, int numExpected,
        boolean error, Class objectClass)
    {
        return fullyQualifyObjectID(id, numExpected, numExpected, error,
          objectClass);
    }

    /**
     *  Fully qualify Identifier id to refer to an object of type
     *  objectClass.  Take min and max number of components in id as well as
     *  namespace into account.
     */
    public boolean fullyQualifyObjectID(Identifier id, int minExpected,
        int maxExpected, boolean error, Class objectClass)
    {
        boolean addOwner = false;
        int numComp = id.getNumComponents();

        //if the Identifier refers to a namespace, adjust min and max
        //expected by 1.
        if(id.hasNamespace()) { minExpected++; maxExpected++; }

        // An identifier one component short of the minimum takes the default owner, e.g. {SALES}
        // with min 2 becomes {owner, SALES}. Namespace adjustment has already raised both bounds.
        if(numComp == (minExpected - 1)) //always qualify by current owner
        {
            addOwner = true;
        }
        else if(numComp == maxExpected) //already qualified
        {
            addOwner = false;
        }
        else //neither one short of the minimum nor at the maximum
        {
            // Only when min and max differ can a count equal to the minimum be ambiguous, either
            // an unqualified longer name or a qualified shorter one. Any other count is rejected.
            if (minExpected != maxExpected && numComp == minExpected)
            {
                //during rename on import, decide by the expected
                //component counts alone
                if(null != getXMLCallback() &&
                          getXMLCallback().getXMLReader().isForRenameOnImport())
                {
                    // With bounds 2..3 a two-part ID is taken as unqualified; with 3..4 a
                    // three-part ID is taken as already qualified. Other bounds leave addOwner
                    // false.
                    if(2 == minExpected && 3 == maxExpected) addOwner = true;
                    else if(3 == minExpected && 4 == maxExpected) addOwner = false;
                }
                else //test if ID with owner added refers to metadata object
                {
                    // The trial uses a copy so the caller's Identifier is only changed once the
                    // owner-qualified form is found to name an existing object.
                    Identifier givenID = new Identifier(id);
                    if(null != getOwner()) givenID.addOwner(getOwner());
                    // Will check if the created id refers to an MdmObject
                    if(null != getMdmObject(givenID)) addOwner = true;
                    else addOwner = false;

                }
            }
            else
            {
                // When error is true this throws, so the false return is reached only when error
                // is false.
                if(error) error(id);
                return false;
            }
        }

        // With no default owner the Identifier stays short even when addOwner is set.
        if(addOwner && null != getOwner()) id.addOwner(getOwner());

        if(null != getXMLCallback())
        {
            // Renames are applied after qualification so the callback sees the full name.
            id.setValue(getXMLCallback().applyRenameForSyntaxID(id,
                                                                null, objectClass));
        }
        return true;
    }

    private MdmObject getMdmObject(Identifier id)
    {
        // Without a metadata provider every lookup yields null, which callers treat as not found.
        if(null == getMetadataProvider()) return null;
        return getMetadataProvider().getMdmObject(id);
    }

    /**
     *  Throws a SyntaxException with a canned error message, mentioning
     *  that the given Identifier is invalid in this context.
     */
    public void error(Identifier id)
    {
        throw new SyntaxException(
                "InvalidIdentifier", id.toString());
    }

    /**
     * Returns the Query resolved from given Identifier. A Query
     * may be resolved from the name of a local Query, or from the name
     * of an object that defines a Query (cube, primary dimension,
     * table or hierarchy). If no such object is found, an unresolved
     * Query referring to the Identifier is returned.
     */
    public Query getQuery(Identifier id)
    {
        return getQuery(id, true);
    }

    /**
     * When error is false, an unqualifiable Identifier yields null instead of throwing.
     */
    Query getQuery(Identifier id, boolean error)
    {
        //first, check to see if given Identifier names a local query
        if(1 == id.getNumComponents() && null != getQueries())
        {
            for(Query query : getQueries()) {
                if(query.getName().equals(id.toString())) return query;
            }
        }
        //2 is for {owner, query}, not the number of components
        //in the query Identifier.  The Identifier can only be {query} or
        //{owner, query} when it refers to an MdmObject.
        if(!fullyQualifyObjectID(id, 2, error, MdmQuery.class)) return null;
        MdmObject obj = getMdmObject(id);
        Query result = null;
        if(obj instanceof MdmCube)
        {
            result = ((MdmCube) obj).getQuery();
        }
        else if(obj instanceof MdmPrimaryDimension)
        {
            result = ((MdmPrimaryDimension)obj).getQuery();
        }
        else if(obj instanceof MdmTable)
        {
            result = ((MdmTable) obj).getQuery();
        }
        else if(obj instanceof MdmHierarchy)
        {
            result = ((MdmHierarchy) obj).getQuery();
        }

        // Objects of other types, and missing objects, also fall through to an unresolved
        // reference, so this path never returns null.
        if(null == result)
        {
            //The metadata object may not exist yet.
            result = new BaseQuery(null,
              new UnresolvedMetadataObjectReference(id, this, 2, MdmQuery.class));
        }
        return result;
    }

    private MdmObject getMdmObjectAndID(Identifier id, int numExpected,
        Class expectedClass)
    {
        // The result of qualification is ignored; with error true an invalid component count
        // throws before the lookup.
        fullyQualifyObjectID(id, numExpected, numExpected, true, expectedClass);
        if(null != getMetadataProvider())
        {
            return getMetadataProvider().getMdmObject(id);
        }
        else
        {
            return null;
        }
    }

    /**
     * Fully qualifies the passed Identifier and resolves the MdmObject
     * represented by the Identifier. Returns null if the ID does not
     * refer to an MdmObject in the metadata that is an instance of
     * the given class.
     */
    public MdmObject getMdmObjectAndID(Identifier id, int minExpected,
        int maxExpected, Class expectedClass)
    {
        fullyQualifyObjectID(id, minExpected, maxExpected, true, expectedClass);
        MdmObject obj = null;
        if(null != getMetadataProvider())
        {
            obj = getMetadataProvider().getMdmObject(id);
            if(null == obj) return null;
            // A found object of another class is reported as null, the same as a missing one.
            if(expectedClass.isAssignableFrom(obj.getClass())) return obj;
            else return null;
        }
        else
        {
            return null;
        }
    }

    /**
     * WARNING: This method does not attempt to ensure that the
     * metadata object is of the specified type or that the object
     * reference is valid.
     */
    public UnresolvedMetadataObjectReference getUnresolvedMetadataObjectReference
        (Identifier id, Class expectedClass, int defaultNumComps)
    {
        return new UnresolvedMetadataObjectReference(
            id, this, defaultNumComps, expectedClass);
    }

    DataType getDataType(Identifier id)
    {
        // Only single-component type names are accepted; longer ones throw.
        if(id.getNumComponents() > 1) error(id);
        String typeName = getString(id);
        DataType[] dataTypes = DataType.LITERAL_DATA_TYPES;
        for(int ii = 0;  ii < dataTypes.length; ii++)
        {
            if(dataTypes[ii].getName().equals(typeName)) return dataTypes[ii];
        }
        // Null means the name matched none of the literal data types; matching is exact and
        // case-sensitive.
        return null;
    }

    /**
     * Must hold Identifiers on entry; each element is replaced in place, so afterwards the list
     * holds UnresolvedMetadataObjectReferences.
     */
    void resolveHierarchyList(List hierList, UnresolvedMetadataObjectReference ref)
    {
         //turn the list into one of UnresolvedMetadataObjectReference,
         //qualifying each hierarchy name with the referenced object
        for(int ii = 0, count = hierList.size(); ii < count; ii++)
        {
            Identifier hierId = (Identifier) hierList.get(ii);
            // Each hierarchy name is appended to a copy of the referenced object's ID, e.g.
            // {owner, DIM} plus TIME gives {owner, DIM, TIME}, matching the default of 3
            // components.
            Identifier fullHierId = new Identifier(ref.getIdentifier());
            fullHierId.addComponent(hierId.toString());
             hierList.set(ii, getUnresolvedMetadataObjectReference(
               fullHierId, MdmHierarchy.class, 3));
        }
    }



    /**
     * Returns null when no column is found and forceQueryNameResolution is false; otherwise a miss
     * throws.
     */
    public TypedExpression getColumnExpression(
        Identifier id, boolean forceQueryNameResolution)
    {
        String columnName = id.getName();
        //resolve the query from the ID without its column name
        id.removeLastComponent();
        Query query = getQuery(id, false);
        id.addComponent(columnName);
        if(null != getXMLCallback())
        {
            // The column rename is applied relative to the parent (query) ID, after the query part
            // has been qualified.
            id.setValue(getXMLCallback().applyRenameForSyntaxID(id,
                id.getParentID(), MdmQueryColumn.class));
        }
        ColumnExpression expr = null;
        if(null != query && query.isDefinitionComplete()) expr = query.getColumnExpression(id.getName());
        if(null == expr && forceQueryNameResolution) error(id);
        return expr;
    }

    public DimensionArgument getDimensionArgument(Identifier id,
        ValidationContext validationContext, int index,
        boolean errorOnFailure)
    {
        // The allowed component counts depend on the argument's position in the function
        // descriptor.
        if(! fullyQualifyObjectID(id,
            FunctionDescriptorDimensionArgument.getMinExpectedNumComponents(index),
            FunctionDescriptorDimensionArgument.getMaxExpectedNumComponents(index),
            errorOnFailure, MdmDimension.class))
        {
            return null; //the caller knows what to do
        }
        MdmObject obj = getMdmObject(id);
        if(obj instanceof MdmDimension)
        {
            MdmDimension dim = (MdmDimension) obj;
            DimensionArgument arg = new DimensionArgument(dim);
            return arg;
        }
        // Reached when the Identifier qualifies but names no dimension, including when there is no
        // metadata provider.
        if(errorOnFailure) error(id);
        return null;
    }


    /**
     * Resolves the Identifier, id, returning just the name of the object
     * represented by the identifier. If the Identifier has multiple
     * components, its string form is returned.
     */
    public String getString(Identifier id)
    {
        if(1 == id.getNumComponents()) return id.getComponent(0);
        return id.toString();
    }

    /**
     * Passthrough for Identifier.getComponent(int) .
     */
    public String getComponent(Identifier id, int i) {
        return id.getComponent(i);
    }

        /**
     * Returns the ID, converted into the canonical case.
     * <p>
     * Quoted IDs have their enclosing quotes removed; all other IDs
     * are converted to upper case.
     * <p>
     */
    public String getOracleID(String id)
    {
        if(null == id) return null;
        if(id.length() == 0) return id;
        if('"' == id.charAt(0))
        {
            // Assumes a matching closing quote and strips the last character whatever it is;
            // "\"ab\"" gives ab. A lone quote character would make the substring bounds invalid.
            return id.substring(1, id.length() - 1);
        }
        else return id.toUpperCase();
    }


    /**
     *  Creates a new IdentifierResolver.
     *  @param owner The default owner used to resolve Identifiers.
     *  @param queries An optional list of queries that can be used
     *  if the identifiers to be resolved consist of names of local queries.
     *  @param metadataProvider The metadata provider that provides for the
     *  retrieval of metadata objects.
     *  @param xmlCallback An optional callback used to apply renames.
     */
    public IdentifierResolver(String owner, List queries,
        MdmMetadataProvider metadataProvider, MetadataXMLParserCallback xmlCallback)
    {
        // The owner is canonicalised once here, so unquoted owners are stored in upper case.
        m_Owner = getOracleID(owner);
        m_Queries = queries;
        m_MetadataProvider = metadataProvider;
        m_XMLCallback = xmlCallback;
        if(null != metadataProvider)
        {
            // The root schema is cached only if it is an MdmRootSchema; otherwise the field stays
            // null.
            if(metadataProvider.getRootSchema() instanceof MdmRootSchema)
            {
                m_RootSchema = (MdmRootSchema) metadataProvider.getRootSchema();
            }
        }
    }
}
