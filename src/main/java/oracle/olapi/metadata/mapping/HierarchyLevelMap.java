package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Condition;

/**
 * The HierarchyLevelMap class is used for mapping HierarchyLevels to
 *  data values.
 * 
 *@see MdmHierarchyLevel
 */
public final class HierarchyLevelMap extends DimensionMap
{
    /**
     * The join condition is the only property this class adds to those DimensionMap owns.
     */
    private static final XMLTag[] LOCAL_TAGS = {MappingXMLTags.JOIN_CONDITION};

    /**
     * Reflection constructor used by MappingMetadataXMLFactory, which looks it up by its single
     * MdmMetadataProvider parameter.
     */
    HierarchyLevelMap(MdmMetadataProvider provider)
    {
        super(provider);
    }


    /**
     * Construct a new HierarchyLevelMap.
     *
     *@param tag
     *@param id
     *@param containerID
     *@param parent
     */
    public HierarchyLevelMap(XMLTag tag,
                             String id,
                             short containerID, 
                             MdmHierarchyLevel parent)
    {
        super(id, containerID, parent);
        // Runs after the superclass constructor so that getInternalID already returns the new
        // object's ID when the tag registers it as a property of the level.
        tag.initializeProperty(parent, getInternalID(), containerID);
    }


    /**
     * Gets the Tag associated with our XML
     *
     *@return the Tag associated with our XML
     */
    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.HIERARCHY_LEVEL_MAP_TAG;
    }


    /**
     * Gets the Tag associated with the provided property
     *
     *@param pName is the internal name of the property
     *@param pNameSpace is the internal namespace of the property
     *@return the tag associated with the property
     */
    protected XMLTag getPropertyXMLTag(String pName, String pNameSpace)
    {
        // see if we own the tag
        XMLTag temp = findXMLTag(pName, pNameSpace, LOCAL_TAGS);

        // if we don't own it check our parent's
        if (null == temp)
        {
            // Unknown properties are resolved through DimensionMap and then ObjectMap.
            temp = super.getPropertyXMLTag(pName, pNameSpace);
        }

        // return the tag
        return temp;
    }

    /**
     * Set the JoinCondition.
     *
     *@param pCond
     */
    public void setJoinCondition(Condition pCond)
    {
        setPropertyObjectValue(MappingXMLTags.JOIN_CONDITION, pCond);
    }


    /**
     * Gets the JoinCondition.
     *
     *@return the JoinCondition
     */
    public Condition getJoinCondition()
    {
        return (Condition) getPropertyObjectValue(MappingXMLTags.JOIN_CONDITION);
    }
}
