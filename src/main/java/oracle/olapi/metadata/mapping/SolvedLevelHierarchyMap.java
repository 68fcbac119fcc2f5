package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The SolvedLevelHierarchyMap access meta-data for a SolvedLevelHierarchy.
 * 
 *@see MdmSolvedHierarchy
 */
public final class SolvedLevelHierarchyMap extends SolvedHierarchyMap
{
    /**
     * Factory Constructor
     *
     * @param   provider  is the owning provider
     */
    SolvedLevelHierarchyMap(MdmMetadataProvider provider)
    {
        // Reflection constructor for the XML factory.
        super(provider);
    }


    /**
     * Construct a new SolvedLevelHierarchyMap.
     *
     *@param pID
     *@param pContainerID
     *@param pParent is the SolvedLevelHierarchy for this Map
     */
    public SolvedLevelHierarchyMap(String pID, short pContainerID, MdmLevelHierarchy pParent)
    {
        // Has no local tags; the property lookup inherited from SolvedHierarchyMap applies.
        super(pID, pContainerID, pParent);
    }

    /**
     * This tag is what the object is written as and read back from.
     */
    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.SOLVED_LEVEL_HIERARCHY_MAP_TAG;
    }
}
