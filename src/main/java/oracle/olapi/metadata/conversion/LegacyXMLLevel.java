package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;

/**
 * This class represents an 9i MDO style level, including both surrogate key based levels
 * as well as attribute based levels.
 * 
 */
final class LegacyXMLLevel extends LegacyXMLMemberSelection {
		
	/**
	 * Adds no tags of its own, so every lookup goes to LegacyXMLMemberSelection.
	 */
	private static final XMLTag[] LOCAL_TAGS = new XMLTag[0];
	
	/**
	 * Creates a new LegacyXMLLevel
	 * 
	 * @param provider - metadata provider 
	 */
	protected LegacyXMLLevel(BaseMetadataProvider provider)
	{
		super(provider);
	}

	/**
	 * Gets the parent dimension containing this level
	 * 
	 * @return the parent dimension
	 */
	LegacyXMLDimension getDimension()
	{
		return (LegacyXMLDimension)getContainedByObject();
	}
	
	/**
	 * Returns the 11g MDM dimension level equivalent of this 9i legacy XML level.
	 * It is assigned as the result of mapping this 9i dimension to an equivalent
	 * 11g MDM dimension.
	 * 
	 * @return the 11g dimension level
	 */	
	MdmDimensionLevel getMdmDimensionLevel()
	{
		return (MdmDimensionLevel)getConvertToObject();
	}
	
	/**
	 * Gets the tag (xml | property) associated with the argument
	 * namespace and local name
	 * 
	 * @param namespace the namespace
	 * @param localName the localname
	 * 
	 * @return the tag
	 */
	protected XMLTag getPropertyXMLTag(String namespace, String localName)
	{
		XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);
		if (null  == retval)
			retval = super.getPropertyXMLTag(namespace, localName);
		return retval;
	}
	
	/**
	 * Returns the tag associated with this type of object;
	 * 
	 * @return the tag
	 */
	
	protected XMLTag getXMLTag()
	{
		return LegacyXMLTags.LEVEL_TAG;
	}
	
	/**
	 * Creates equivalent 11g MDM objects
	 * 
	 * @param converter the converter
	 */
	protected void convertToMdm(LegacyXMLConverter converter)
	{
        LegacyXMLDimension dim = this.getDimension();
        // The dimension level is keyed by this level's name on the primary MDM dimension, so that
        // dimension must be converted first.
        MdmDimensionLevel mdmlvl = dim.getMdmPrimaryDimension().findOrCreateDimensionLevel(this.getName());
        // Stored before the base conversion; hierarchy level associations read it through
        // getMdmDimensionLevel.
        this.setMdmDimensionLevel(mdmlvl);
		super.convertToMdm(converter);
	}
	
	/**
	 * Validates sub dimension references. The lc ref of a sub-dimension must 
	 * reference this level. If it doesn't, we'll print a warning and the appropriate
	 * objects will not be created.
	 * 
	 * @param converter the converter
	 * @param hierarchy the hierarchy ref of the subdimension. If not null, we'll print
	 * warning and appropriate objects won't be created.
	 * @param level the hierarchy level reference of the sub-dimension. The argument should
	 * reference this object. If it doesn't, we'll print a warning and the appropriate
	 * objects won't be created.
	 * @param subDim the subdimension being validated
	 */
	void validateSubDimRefs(LegacyXMLConverter converter, LegacyXMLHierarchy hierarchy, LegacyXMLLevel level, LegacyXMLBaseObject subDim)
	{
		// A sub dimension that references a level directly must carry no hierarchy reference; any
		// non-null one is reported as ignored.
		if (null != hierarchy)
			converter.reportIgnoredProperty(LegacyXMLTags.HIERARCHY_REF, hierarchy, subDim);
		// Identity comparison: only this exact object counts as a match.
		if (this != level)
			converter.reportIgnoredProperty(LegacyXMLTags.LEVEL_REF, level, subDim);
	}
	
	private void setMdmDimensionLevel(MdmDimensionLevel dl)
	{
		setConvertToObject(dl);
	}
}
