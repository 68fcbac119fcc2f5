package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.LiteralQualification;
import oracle.olapi.data.source.Qualification;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

/**
 * A calculation model held by a primary dimension; its properties are the data type, the
 * containing dimension, a list of explicit dimensions and an included AW model string.
 */
public class MdmDimensionCalculationModel extends MdmModel
{
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
        MdmXMLTags.DATA_TYPE,
        MdmXMLTags.CONTAINER_DIMENSION,
        MdmXMLTags.EXPLICIT_DIMENSION,
        MdmXMLTags.INCLUDED_AW_MODEL
    };

    /**
     * Tags local to this class are matched first, so they take precedence over a superclass tag
     * with the same namespace and local name; null is returned only if neither knows the element.
     */
    protected XMLTag getPropertyXMLTag(String namespace, String localName)
    {
        XMLTag xmlTag = findXMLTag(namespace, localName, LOCAL_TAGS);
        if (null == xmlTag)
        {
            xmlTag = super.getPropertyXMLTag(namespace, localName);
        }
        return xmlTag;
    }

    public MdmDimensionCalculationModel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * The key and name arrive in the opposite order to the superclass constructor, which takes
     * name first.
     */
    MdmDimensionCalculationModel(String key, String name, short persistentState, MdmPrimaryDimension parent)
    {
        super( name, key, persistentState, parent);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSION_CALC_MODEL_TAG;
    }

    /**
     * This method sets the calculation data type for this model.
     * @param value a FundamentalMetadataObject that will be the calc data type.
     */
    public void setDataType(FundamentalMetadataObject value)
    {
        setPropertyObjectValue(MdmXMLTags.DATA_TYPE, value);
    }
    
    /**
     * This method sets the dimension that contains this model.
     * @param value a MdmPrimaryDimension that will be the dimension that this model contained by.
     */
    public void setMdmDimension(MdmPrimaryDimension value)
    {
        setPropertyObjectValue(MdmXMLTags.CONTAINER_DIMENSION, value);
    }

    public static final XMLTag classGetContainedByPropertyTag()
    {
        return MdmXMLTags.CONTAINER_DIMENSION;
    }

    /**
     * The ID is generated against the parent's top-level object for the parser's persistence type,
     * not against the parent itself.
     */
    public static String generateIDFromXML(BaseMetadataObject parentMdo, XMLTag type, String valueFromXML,
                                           String name, String containedBy, MetadataXMLReader parser)
            throws SAXException
    {
        // Dimension Calculation models are contained by mdm dimensions
        // which are contained by the TLO.
        return MdmModel.generateIDFromXML(parentMdo.getTopLevelObject(parser.getPersistenceType()), type,
                               valueFromXML, name, containedBy, parser);
    }

    protected void appendIDAttrsForXMLObjectRef(BaseMetadataObject target,
                                                                               XMLTag propTag, MetadataToXMLConverter writer)
    {
        // The dimension-qualified form is written only for files older than 1.2 and only when the
        // target lives under a different top-level object; references within the same top-level
        // object keep the plain form.
        if (!writer.isMetadataXMLVersionSameOrLaterThan("1.2") &&
                null != target &&
                target.getTopLevelObject() != this.getTopLevelObject())
        {
            // references to calc models in 1.1 files were of the form
            // <DimensionName>.<ModelName>, whereas by 1.2 we had switched
            // to just <ModelName>
            MdmPrimaryDimension primary = getMdmDimension();
            // Assumes the containing dimension is set; a null dimension here raises a
            // NullPointerException.
            writer.appendIDAttribute(MdmXMLTags.DIMENSION_NAME,
                                     primary.getName(), primary);
            appendNameForXMLObjectRef(target, propTag, writer);
        }
        else
        {
            super.appendIDAttrsForXMLObjectRef(target, propTag, writer);
        }
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
    {
        Mdm10_1_0_3_ObjectVisitor mdmVisitor = null;
        try
        {
            // Any visitor that is not an Mdm10_1_0_3_ObjectVisitor makes this method return null
            // rather than fail.
            mdmVisitor = (Mdm10_1_0_3_ObjectVisitor) visitor;
        }
        catch (ClassCastException castEx)
        {
            // Visitors that cannot visit this model are ignored.
            return null;
        }

        return mdmVisitor.visitMdmDimensionCalculationModel(this, context);
    }

    /**
     * This method retrieves the MdmPrimaryDimension which is the dimension which contains
     * this calculation model.
     * @return the MdmPrimaryDimension which is the dimension that the calculation model is
     * associated with.
     */
    public final MdmPrimaryDimension getMdmDimension()
    {
        return (MdmPrimaryDimension) getPropertyObjectValue(MdmXMLTags.CONTAINER_DIMENSION);
    }

    /**
     * @return The MdmSource that describes how this calculation model is computed.
     */
    public final MdmSource getMdmSource()
    {
        // The containing dimension doubles as the source for this model.
        return getMdmDimension();
    }

    /**
     * 
     * @return Returns the data type of the calculation from this Model.
     */
    public final FundamentalMetadataObject getDataType()
    {
        return (FundamentalMetadataObject) getPropertyObjectValue(MdmXMLTags.DATA_TYPE);
    }

    public final Source getType()
    {
        // Throws NullPointerException if no data type has been set.
        return getDataType().getSource();
    }

    // A dimension calc model only depends on its dimension
    public final List getInputs()
    {
        List theList = new ArrayList();
        // Always exactly one input; the containing dimension must be set.
        theList.add(getMdmDimension().getSource());
        return theList;
    }

    // The value-typed calc model takes the other calc models of the dimension as parents.
    public final List getParentModels()
    {
        List theList = new ArrayList();
        // Identity comparison: only the model whose data type is the provider's value data type
        // gets parents, and then exactly four, in the order boolean, string, date, number; the
        // entries can be null if the dimension lacks that model.
        if (getDataType() == getType().getDataProvider().getFundamentalMetadataProvider().getValueDataType())
        {
            theList.add(getMdmDimension().getBooleanCalcModel());
            theList.add(getMdmDimension().getStringCalcModel());
            theList.add(getMdmDimension().getDateCalcModel());
            theList.add(getMdmDimension().getNumberCalcModel());
        }
        return theList;
    }

    /**
     * Return a list with an assignment for each member of the dimension whose
     * data type is the data type of this model or a subtype of it.
     * @return the list of assignments
     */
    public List getAutoAssignments()
    {
        List result = new ArrayList();
        // Its result is discarded; this line has no effect beyond any side effect of the calls.
        getType().getDataProvider().getFundamentalMetadataProvider();
        MdmMember member;
        Qualification condition;
        Iterator i = getMdmDimension().getMembers().iterator();
        while (i.hasNext())
        {
            member = (MdmMember) i.next();
            // A member qualifies if its type is this model's type or a subtype of it, so one
            // member can appear in several models' lists; a member with no data type in none.
            if (getDataType() == member.getDataType() || null != member.getDataType() &&
                member.getDataType().getSource().isSubtypeOf(getDataType().getSource()))
            {
                // Each assignment applies where the dimension equals the member's value, and
                // carries the member's own precedence.
                condition = new LiteralQualification(getMdmDimension().getSource(), 
                                                     member.getValue());
                result.add(new Assignment(this, new Qualification[]{condition}, 
                                          member.getSource(), member.getPrecedence()));
            }
        }
        return result;
    }

    /**
     * This method finds or creates the assignment named after the custom member
     * and clears its member expression.
     * @param member the custom member
     * @return the assignment for the custom member
     */
    public MdmAssignment addCustomMember(MdmCustomMember member)
    {
        MdmAssignment assignment = findOrCreateAssignment(member.getName());
        // A reused assignment loses any earlier member expression.
        assignment.setMemberExpression(null);
        return assignment;
    }

    public final List getExplicitDimensions()
    {
        return getPropertyListValues(MdmXMLTags.EXPLICIT_DIMENSION);
    }

    public final void addExplicitDimension(MdmPrimaryDimension explicitDimension)
    {
        addToListProperty(MdmXMLTags.EXPLICIT_DIMENSION, explicitDimension);
    }

    public final void removeExplicitDimension(MdmPrimaryDimension explicitDimension)
    {
        removeFromListProperty(MdmXMLTags.EXPLICIT_DIMENSION, explicitDimension);
    }

    public final String getIncludedAWModel()
    {
        return getPropertyStringValue(MdmXMLTags.INCLUDED_AW_MODEL);
    }

    public final void setIncludedAWModel(String value)
    {
        setPropertyStringValue(MdmXMLTags.INCLUDED_AW_MODEL, value);
    }

}
