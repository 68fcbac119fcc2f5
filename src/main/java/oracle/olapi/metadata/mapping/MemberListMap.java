package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMemberListMapOwner;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The MemberListMap stores information about how a MemberList maps
 *  to a table/view.
 * 
 *@see MdmMemberListMapOwner
 */
public final class MemberListMap extends DimensionMap
{
    /**
     * Reflection constructor used by the XML factory.
     */
    MemberListMap(MdmMetadataProvider provider)
    {
        super(provider);
    }

    public MemberListMap(String id, short containerID, MdmMemberListMapOwner parent)
    {
        // The owner is cast to MdmDimension, so an owner that is not also a dimension throws
        // ClassCastException here.
        super(id, containerID, (MdmDimension)parent);
    }


    /**
     * Gets the XML Tag for our XML
     *
     *@return the XML Tag for our XML
     */
    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.MEMBER_LIST_MAP_TAG;
    }


    /**
     * Gets XML Tag associated with properties
     *
     *@return the XML Tag associated with properties
     */
    protected XMLTag getPropertyXMLTag(String pName, String pNamespace)
    {
        // Adds no properties; all lookups go straight to DimensionMap.
        return super.getPropertyXMLTag(pName, pNamespace);
    }
}
