/*
 * Holds the deployment settings of a cube whose data is kept in an AW, storing each setting as a
 * typed property keyed by an XML tag from DeploymentXMLTags. When XML is read, getPropertyXMLTag
 * resolves element names against LOCAL_TAGS before deferring to CubeOrganization. The object's
 * name is always FIXED_NAME, and generateIDFromXML feeds that same constant into ID generation, so
 * IDs built from XML agree with the name. findOrCreateMVCreationOptions looks up or creates the
 * child options object through the metadata provider, locking on that provider. Force order, force
 * calc and compression scope return fixed values, and their setters do nothing.
 */
package oracle.olapi.metadata.deployment;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataModificationException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SymmetricCondition;

import org.xml.sax.SAXException;

public class AWCubeOrganization extends CubeOrganization
{
    /**
     * Tags this class resolves itself when parsing. An element whose tag is not listed here goes
     * to the superclass lookup, so a new property's tag must be added here to be read from XML.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] { DeploymentXMLTags.MVCREATIONOPTIONS,
                                                              DeploymentXMLTags.AW_REF,
                                                              DeploymentXMLTags.PARTITION_LEVEL,
                                                              DeploymentXMLTags.SUB_PARTITION_LEVELS,
                                                              DeploymentXMLTags.MV_OPTION,
                                                              DeploymentXMLTags.SPARSE_TYPE,
                                                              DeploymentXMLTags.MEASURE_STORAGE,
                                                              DeploymentXMLTags.NULL_STORAGE,
                                                              DeploymentXMLTags.SQL_ACCESS_TYPE,
                                                              DeploymentXMLTags.CUBE_STORAGE_TYPE,
                                                              DeploymentXMLTags.SQL_CUBE_STORAGE_TYPE,
                                                              DeploymentXMLTags.PRECOMPUTE_PERCENT,
                                                              DeploymentXMLTags.PRECOMPUTE_PERCENT_TOP,
                                                              DeploymentXMLTags.PRECOMPUTE_CONDITION,
                                                              DeploymentXMLTags.BUILD_SPECIFICATIONS,
                                                              DeploymentXMLTags.DEFAULT_BUILD,
                                                              DeploymentXMLTags.ET_VIEW_OPTION,
                                                              DeploymentXMLTags.COMPOSITE_NAME,
                                                              DeploymentXMLTags.MEASURE_DIMENSION_NAME,
                                                              DeploymentXMLTags.PARTITION_TEMPLATE_NAME,
                                                              DeploymentXMLTags.PARTITION_DIMENSION_NAME,
                                                              DeploymentXMLTags.PARTITION_RELATION_NAME,
                                                              DeploymentXMLTags.PARTITION_COMPOSITE_NAME,
                                                              DeploymentXMLTags.TOP_LEVEL_VARIABLE_NAME,
                                                              DeploymentXMLTags.CONSISTENT_AGG_DEF_NAME,
                                                              DeploymentXMLTags.MEASURE_ORGANIZATIONS
                                                          };
    /**
     * Returned by getName and passed as the property name by generateIDFromXML, so every instance
     * has the same name, whatever name the constructor received.
     */
    public static final String FIXED_NAME = "$AW_ORGANIZATION";
    /**
     * Set by both constructors and used by findOrCreateMVCreationOptions both to fetch objects by
     * ID and as the lock that keeps creation single. The public constructor casts the owner's
     * provider, so an owner whose provider is not an MdmMetadataProvider causes a
     * ClassCastException.
     */
    private MdmMetadataProvider m_MetadataProvider = null;

    // possible values for the SPARSE_TYPE tag
    public static final String DENSE_SPARSE_TYPE = "DENSE";
    public static final String COMPRESSED_SPARSE_TYPE = "COMPRESSED";
    public static final String SPARSE_SPARSE_TYPE = "SPARSE";
    public static final String SPARSE_GLOBAL_SPARSE_TYPE = "SPARSE_GLOBAL";
    /**
     * Read from the SPARSE_TYPE tag's acceptable values when the class is initialized, not built
     * from the constants above. The contents and order of this array are therefore whatever that
     * tag defines.
     */
    public static final String[] VALID_SPARSE_TYPES = DeploymentXMLTags.SPARSE_TYPE.getAcceptableValues();

    // possible values for MV_OPTION tag
    public static final String NONE_MV_OPTION = "NONE";
    public static final String COMPLETE_REFRESH_MV_OPTION = "COMPLETE_REFRESH";
    public static final String FAST_REFRESH_MV_OPTION = "FAST_REFRESH";
    public static final String FAST_REFRESH_READY_MV_OPTION = "FAST_REFRESH_READY";
    public static final String REWRITE_MV_OPTION = "REWRITE";
    public static final String REWRITE_WITH_REL_REFRESH_MV_OPTION = "REWRITE_WITH_REL_REFRESH";
    public static final String REWRITE_WITH_ATTRIBUTES_MV_OPTION = "REWRITE_WITH_ATTRIBUTES";
    public static final String REWRITE_READY_MV_OPTION = "REWRITE_READY";
    /**
     * Read from the MV_OPTION tag in the same way, rather than listed from the constants above.
     */
    public static final String[] VALID_MV_OPTIONS = DeploymentXMLTags.MV_OPTION.getAcceptableValues();

    // possible values for the MEASURE_STORAGE tag
    public static final String SHARED_MEASURE_STORAGE = "SHARED";
    public static final String INDEPENDENT_MEASURE_STORAGE = "INDEPENDENT";
    /**
     * Taken from the MEASURE_STORAGE tag's acceptable values.
     */
    public static final String[] VALID_MEASURE_STORAGE_TYPES = DeploymentXMLTags.MEASURE_STORAGE.getAcceptableValues();

    // possible values for the NULL_STORAGE tag
    public static final String GENERIC_NULL_STORAGE = "GENERIC";
    public static final String MV_READY_NULL_STORAGE = "MV_READY";
    /**
     * Taken from the NULL_STORAGE tag's acceptable values.
     */
    public static final String[] VALID_NULL_STORAGE_TYPES = DeploymentXMLTags.NULL_STORAGE.getAcceptableValues();

    // possible values for the SQL_ACCESS_TYPE tag
    public static final String NATIVE_SQL_ACCESS = "NATIVE";
    public static final String ROLAP_SQL_ACCESS = "ROLAP";
    public static final String DEFAULT_SQL_ACCESS = "DEFAULT";
    /**
     * Taken from the SQL_ACCESS_TYPE tag's acceptable values.
     */
    public static final String[] VALID_SQL_ACCESS_TYPES = DeploymentXMLTags.SQL_ACCESS_TYPE.getAcceptableValues();

    // possible values for the ET_VIEW_OPTION tag
    public static final String NONE_ET_VIEW_OPTION = "NONE";
    public static final String CREATE_ET_VIEW_OPTION = "CREATE";
    /**
     * Taken from the ET_VIEW_OPTION tag's acceptable values.
     */
    public static final String[] VALID_ET_VIEW_OPTIONS = DeploymentXMLTags.ET_VIEW_OPTION.getAcceptableValues();

    /**
     * Builds a child ID by joining this object's ID and the component's name with a dot. For
     * example, an ID of "X" and a component named "SALES" give "X.SALES". A null component causes
     * a NullPointerException.
     */
    private String generateComponentID(MdmObject component)
    {
        return getID() + '.' + component.getName();
    }

    /**
     * Package-private constructor that takes the provider directly. It keeps the reference that
     * findOrCreateMVCreationOptions needs.
     */
    AWCubeOrganization(MdmMetadataProvider mdmMetadataProvider)
    {
        super(mdmMetadataProvider);
        m_MetadataProvider = mdmMetadataProvider;
    }

    /**
     * Generates the object id using the fixed name FIXED_NAME in place of the property name.
     *
     * @param baseMetadataObject base metadataobject
     * @param tag                XML tag
     * @param propertyName       property name
     * @param id                 id
     * @param parentMOID         parent id
     * @param reader             XML parser
     * @return concatenated id
     * @throws SAXException throws exception
     */

    public static String generateIDFromXML(BaseMetadataObject baseMetadataObject, XMLTag tag, String propertyName, String id, String parentMOID, MetadataXMLReader reader) throws SAXException
    {
        // The caller's propertyName is dropped and FIXED_NAME is passed in its place. Every AW
        // cube organization parsed under the same parent therefore gets the same name component in
        // its ID.
        return CubeOrganization.generateIDFromXML(
                baseMetadataObject, tag, FIXED_NAME, id, parentMOID, reader);
    }

    /**
     * The name argument is never stored. The duration and owner go to CubeOrganization, and the
     * provider is taken from the owner.
     */
    public AWCubeOrganization(String id,
                              String name,
                              short duration,
                              BaseMetadataObject owner)
    {
        super(id, duration, owner);
        // Note - the name is ignored; getName always returns FIXED_NAME.
        m_MetadataProvider = (MdmMetadataProvider)owner.getBaseMetadataProvider();

    }

    /**
     * Returns the MV creation options for this organization, creating them if none exist. The
     * result is never null: each path either assigns mvOptions or throws. Whether the object is
     * found or newly created, it is stored again as the MVCREATIONOPTIONS property.
     */
    public MVCreationOptions
    findOrCreateMVCreationOptions()
    {
        MVCreationOptions mvOptions = null;
        // The ID is derived from the internal ID plus a fixed suffix. Repeated calls therefore
        // look up the same object instead of creating new ones.
        String mvOptionsID = generateID(new String[]{
            getInternalID(), "$MVCREATIONOPTIONS"});
        MetadataObject mvOptionsObj = m_MetadataProvider.fetchMetadataObject(mvOptionsID);

        if (null == mvOptionsObj)
        {
            // Locking on the shared provider means that when two threads both miss on the first
            // fetch, only one of them creates the object.
            synchronized (m_MetadataProvider)
            {
                // The fetch is repeated under the lock because another thread may have created the
                // object between the first fetch and acquiring the lock.
                mvOptionsObj = m_MetadataProvider.fetchMetadataObject(mvOptionsID);
                if (null != mvOptionsObj)
                {
                    if (mvOptionsObj instanceof MVCreationOptions)
                    {
                        mvOptions = (MVCreationOptions) mvOptionsObj;
                        setMVCreationOptions(mvOptions);
                    }
                    else if (null != mvOptionsObj)
                    {
                        // Another kind of object already holds this ID, so no options object is
                        // created over it.
                        throw new DuplicateMetadataIDException(mvOptionsObj.getID());
                    }
                }
                else
                {
                    // Created with duration 0 and this organization as owner. It is then
                    // registered as the property immediately, while the lock is still held.
                    mvOptions = new MVCreationOptions(mvOptionsID, (short) 0, this);
                    setMVCreationOptions(mvOptions);
                }
            }

        }
        else if (mvOptionsObj instanceof MVCreationOptions)
        {
            // This is the lock-free path: the options already exist, so no synchronization is
            // needed.
            mvOptions = (MVCreationOptions) mvOptionsObj;
            setMVCreationOptions(mvOptions);
        }
        else if (null != mvOptionsObj)
        {
            // Same rule as inside the lock: an object of another type registered under the
            // generated ID is reported, not replaced.
            throw new DuplicateMetadataIDException(mvOptionsObj.getID());
        }


        return mvOptions;
    }

    public final MVCreationOptions
    getMVCreationOptions()
    {
        // Returns only what is already set and never creates anything, so this can return null
        // where findOrCreateMVCreationOptions would not.
        return (MVCreationOptions) (getPropertyObjectValue(DeploymentXMLTags.MVCREATIONOPTIONS));
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_CUBE_ORGANIZATION_TAG;
    }

    protected XMLTag getPropertyXMLTag(String ns,
                                       String localName)
    {
        // A local match takes precedence, so a tag listed here overrides a same-named tag known to
        // the superclass.
        XMLTag localTag = findXMLTag(ns, localName, LOCAL_TAGS);
        if (null == localTag)
        {
            return super.getPropertyXMLTag(ns, localName);
        }
        return localTag;
    }

    public final void setAW(AW aw)
    {
        // Stored as an object reference. AW.getCubes compares this value to the AW by identity to
        // decide which cubes belong to it.
        setPropertyObjectValue(DeploymentXMLTags.AW_REF, aw);
    }

    public final List<SecondaryPartitionLevel> getSecondaryPartitionLevels()
    {
        // The levels are kept in list order. addSecondaryPartitionLevel controls that order
        // through its index argument.
        return getPropertyListValues(DeploymentXMLTags.SUB_PARTITION_LEVELS);
    }

    public final void removeSecondaryPartitionLevel(SecondaryPartitionLevel secondaryPartitionLevel)
    {
        // Removes the given level from the list property. The level object itself is not deleted.
        removeFromListProperty(DeploymentXMLTags.SUB_PARTITION_LEVELS, secondaryPartitionLevel);
    }

    /**
     * Accepts only a level whose organization is this object; otherwise it throws
     * MetadataModificationException with both internal IDs. The index i is passed to
     * addToListProperty as the insertion position.
     */
    public void addSecondaryPartitionLevel(SecondaryPartitionLevel secondaryPartitionLevel, int i)
    {
        if(secondaryPartitionLevel.getAWCubeOrganization() != this)
            throw new MetadataModificationException("InvalidPartitionLevel", secondaryPartitionLevel.getInternalID(), this.getInternalID());
        
        addToListProperty(DeploymentXMLTags.SUB_PARTITION_LEVELS, secondaryPartitionLevel, i);
    }

    public final SecondaryPartitionLevel findOrCreateSecondaryPartitionLevel(String id)
    {
        // The level's ID is derived from this object and the given id. The id is also passed as
        // the name, and new levels get duration 0 and are placed in the SUB_PARTITION_LEVELS list.
        String levelId = generateID(this, id);
        return (SecondaryPartitionLevel) findOrCreateContainedObject(levelId, id, (short) 0, DeploymentXMLTags.SUB_PARTITION_LEVELS, SecondaryPartitionLevel.class);
    }

    public final MdmHierarchyLevel getPartitionLevel()
    {
        return (MdmHierarchyLevel) (getPropertyObjectValue(DeploymentXMLTags.PARTITION_LEVEL));
    }

    public final void setPartitionLevel(MdmHierarchyLevel partitionLevel)
    {
        setPropertyObjectValue(DeploymentXMLTags.PARTITION_LEVEL, partitionLevel);
    }

    /**
     * Gets the Sparse Type for the AW Cube Organization
     * @return the SPARSE_TYPE
     */
    public final String getSparseType()
    {
        return getPropertyStringValue(DeploymentXMLTags.SPARSE_TYPE);
    }

    /**
     * Specifies the Sparse Type of this AW Cube Organization.
     * Possible values are 'DENSE', 'COMPRESSED', 'SPARSE' and 'SPARSE_GLOBAL'.
     *
     * @param sparseType
     */
    public final void setSparseType(String sparseType)
    {
        setPropertyStringValue(DeploymentXMLTags.SPARSE_TYPE, sparseType);
    }

    /**
     * Gets the Materialized View option for the AW Cube Organization
     * @return the MV_OPTION
     */
    public final String
    getMVOption()
    {
        return getPropertyStringValue(DeploymentXMLTags.MV_OPTION);
    }

    /**
     * Specifies the Materialized View option for this AW Cube Organization.
     * @param mvOption one of the MV_OPTIONS or null
     */
    public final void
    setMVOption(String mvOption)
    {
        setPropertyStringValue(DeploymentXMLTags.MV_OPTION, mvOption);
    }

    /**
     * Gets the measure storage for the AW Cube Organization
     * @return the MEASURE_STORAGE
     */
    public final String
    getMeasureStorage()
    {
        return getPropertyStringValue(DeploymentXMLTags.MEASURE_STORAGE);
    }

    /**
     * Specifies the measure storage option for this AW Cube Organization.
     * @param measureStorage
     */
    public final void
    setMeasureStorage(String measureStorage)
    {
        setPropertyStringValue(DeploymentXMLTags.MEASURE_STORAGE, measureStorage);
    }

    /**
     * Gets the Null storage for the AW Cube Organization
     * @return the NULL_STORAGE
     */
    public final String getNullStorage()
    {
        return getPropertyStringValue(DeploymentXMLTags.NULL_STORAGE);
    }

    /**
     * Specifies the null storage option for this AW Cube Organization.
     * @param nullStorage
     */
    public final void setNullStorage(String nullStorage)
    {
        setPropertyStringValue(DeploymentXMLTags.NULL_STORAGE, nullStorage);
    }

    public final String
    getCubeStorageType()
    {
        return getPropertyStringValue(DeploymentXMLTags.CUBE_STORAGE_TYPE);
    }

    public final void
    setCubeStorageType(String type)
    {
        setPropertyStringValue(DeploymentXMLTags.CUBE_STORAGE_TYPE, type);
    }


    public final SQLDataType getSQLCubeStorageType()
    {
        return (SQLDataType)(getPropertyObjectValue(DeploymentXMLTags.SQL_CUBE_STORAGE_TYPE));
    }

    public final void setSQLCubeStorageType(SQLDataType SQLCubeStorageType)
    {
        setPropertyObjectValue(DeploymentXMLTags.SQL_CUBE_STORAGE_TYPE, SQLCubeStorageType);
    }


    public final String
    getSQLAccessType()
    {
        return getPropertyStringValue(DeploymentXMLTags.SQL_ACCESS_TYPE);
    }

    public final void
    setSQLAccessType(String access)
    {
        setPropertyStringValue(DeploymentXMLTags.SQL_ACCESS_TYPE, access);
    }

    public SymmetricCondition getPrecomputeCondition()
    {
        return (SymmetricCondition)getPropertyObjectValue(DeploymentXMLTags.PRECOMPUTE_CONDITION);
    }

    public void setPrecomputeCondition(SymmetricCondition precomputeCondition)
    {
        setPropertyObjectValue(DeploymentXMLTags.PRECOMPUTE_CONDITION, precomputeCondition);
    }

    public final int getPrecomputePercent()
    {
        // The value 0 is passed to the property read as its default.
        return getPropertyIntegerValue(DeploymentXMLTags.PRECOMPUTE_PERCENT, 0);
    }

    public final void setPrecomputePercent(int precomputePercent)
    {
        setPropertyIntegerValue(DeploymentXMLTags.PRECOMPUTE_PERCENT, precomputePercent);
    }

    public final int getPrecomputePercentTop()
    {
        // The value 0 is passed as the default here too, matching getPrecomputePercent.
        return getPropertyIntegerValue(DeploymentXMLTags.PRECOMPUTE_PERCENT_TOP, 0);
    }

    public final void setPrecomputePercentTop(int precomputePercentTop)
    {
        setPropertyIntegerValue(DeploymentXMLTags.PRECOMPUTE_PERCENT_TOP, precomputePercentTop);
    }

    public final AW getAW()
    {
        return (AW) (getPropertyObjectValue(DeploymentXMLTags.AW_REF));
    }

    /**
     * This is a constant: setForceOrder does not change it, so it always returns false.
     */
    public final boolean
    forceOrder()
    {
        return false;
    }

    /**
     * The argument is ignored, so a later forceOrder() call still returns false.
     */
    public final void
    setForceOrder(boolean forceOrder)
    {
        // nothing
    }

    /**
     * This is a constant: setForceCalc does not change it, so it always returns false.
     */
    public final boolean
    forceCalc()
    {
        return false;
    }

    /**
     * The argument is ignored, so a later forceCalc() call still returns false.
     */
    public final void
    setForceCalc(boolean forceCalc)
    {
        // nothing
    }

    /**
     * This is a constant: setCompressionScope does not change it, so it always returns "LOCAL".
     */
    public final String
    getCompressionScope()
    {
        return "LOCAL";
    }

    /**
     * The argument is ignored, so getCompressionScope keeps returning "LOCAL".
     */
    public final void
    setCompressionScope(String scope)
    {
        // nothing
    }

    public void addBuildSpecification(BuildSpecification buildSpecification)
    {
        // Appends the specification to the BUILD_SPECIFICATIONS list. This is a separate property
        // from DEFAULT_BUILD, which setDefaultBuildSpecification sets.
        addToListProperty(DeploymentXMLTags.BUILD_SPECIFICATIONS, buildSpecification);
    }

    public void removeBuildSpecification(BuildSpecification buildSpecification)
    {
        removeFromListProperty(DeploymentXMLTags.BUILD_SPECIFICATIONS, buildSpecification);
    }

    public List<BuildSpecification> getBuildSpecifications()
    {
        return getPropertyListValues(DeploymentXMLTags.BUILD_SPECIFICATIONS);
    }

    public BuildSpecification getDefaultBuildSpecification()
    {
        // Read from its own property, independent of the list returned by getBuildSpecifications.
        return (BuildSpecification) (getPropertyObjectValue(DeploymentXMLTags.DEFAULT_BUILD));
    }

    public void setDefaultBuildSpecification(BuildSpecification defaultBuildSpecification)
    {
        setPropertyObjectValue(DeploymentXMLTags.DEFAULT_BUILD, defaultBuildSpecification);
    }

    public final String getETViewOption()
    {
        return getPropertyStringValue(DeploymentXMLTags.ET_VIEW_OPTION);
    }

    public final void setETViewOption(String mvOption)
    {
        // Although the parameter is named mvOption, the value is written to the ET_VIEW_OPTION
        // property, not MV_OPTION.
        setPropertyStringValue(DeploymentXMLTags.ET_VIEW_OPTION, mvOption);
    }

    public final void
    setMVCreationOptions(MVCreationOptions options)
    {
        // Overwrites any earlier options reference. findOrCreateMVCreationOptions calls this on
        // every path that returns a value.
        setPropertyObjectValue(DeploymentXMLTags.MVCREATIONOPTIONS, options);
    }

    /*
     * all the below get methods from the private elements are public methods
     */
    public String getName()
    {
        // Returns the constant instead of a stored property, so the name passed to the public
        // constructor has no effect here.
        return FIXED_NAME;
    }

    public final String getCompositeName()
    {
        return getPropertyStringValue(DeploymentXMLTags.COMPOSITE_NAME);
    }

    public final String getMeasureDimensionName()
    {
        return getPropertyStringValue(DeploymentXMLTags.MEASURE_DIMENSION_NAME);
    }

    public final String getPartitionTemplateName()
    {
        return getPropertyStringValue(DeploymentXMLTags.PARTITION_TEMPLATE_NAME);
    }

    public final String getPartitionDimensionName()
    {
        return getPropertyStringValue(DeploymentXMLTags.PARTITION_DIMENSION_NAME);
    }

    public final String getPartitionRelationName()
    {
        return getPropertyStringValue(DeploymentXMLTags.PARTITION_RELATION_NAME);
    }

    public final String getPartitionCompositeName()
    {
        return getPropertyStringValue(DeploymentXMLTags.PARTITION_COMPOSITE_NAME);
    }

    public final String getTopLevelVariableName()
    {
        return getPropertyStringValue(DeploymentXMLTags.TOP_LEVEL_VARIABLE_NAME);
    }

    public final String getConsistentAggregationDefinitionName()
    {
        return getPropertyStringValue(DeploymentXMLTags.CONSISTENT_AGG_DEF_NAME);
    }

    
    /**
     * Returns a list of MdmBaseMeasureOrganization objects.
     */     
    public List getMeasureOrganizations()
    {
        // The list comes from the MEASURE_ORGANIZATIONS property. Like the other getters, this
        // class only reads it.
        return getPropertyListValues(DeploymentXMLTags.MEASURE_ORGANIZATIONS);
    }        
}
