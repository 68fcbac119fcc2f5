package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;

/**
 * This class represents a 9i MDO level based hierarchy level association.
 */
final class LegacyXMLHierarchyLevelAssociation extends LegacyXMLAWObject{
		
	/**
	 * Only the level reference is added here; every other tag falls through to the superclass
	 * lookup.
	 */
	private static final XMLTag[] LOCAL_TAGS = {LegacyXMLTags.LEVEL_LC_REF};
	
	/**
	 * Creates a new LegacyXMLHierarchyLevelAssociation
	 * 
	 * @param provider - metadata provider 
	 */
	protected LegacyXMLHierarchyLevelAssociation(BaseMetadataProvider provider)
	{
		super(provider);
	}

	/**
	 * Gets the level for this hierarchy level association
	 * 
	 * @return the level
	 */
	LegacyXMLLevel getLevel()
	{
		return (LegacyXMLLevel)getPropertyObjectValue(LegacyXMLTags.LEVEL_LC_REF);
	}
	
	/**
	 * Gets the parent hierarchy (containing this level)
	 * 
	 * @return the parent hierarchy
	 */
	LegacyXMLHierarchy getHierarchy()
	{
		return (LegacyXMLHierarchy)getContainedByObject();
	}

	/**
	 * Gets the parent level (in the hierarchy) for this level
	 * 
	 * @return the parent level
	 */
	LegacyXMLHierarchyLevelAssociation getParentLevel()
	{
		// Parent and child are resolved by the containing hierarchy, so this object keeps no
		// ordering of its own.
		return getHierarchy().getParentLevel(this);
	}

	/**
	 * Gets the child level (in the hierarchy) for this level
	 * 
	 * @return the child level
	 */
	LegacyXMLHierarchyLevelAssociation getChildLevel()
	{
		return getHierarchy().getChildLevel(this);
	}
	
	/**
	 * Gets the source dimension map group, if any, for this hierarchy level association
	 * 
	 * @return dimension map group
	 */
	LegacyXMLDimensionMapGroup getDimensionMapGroup()
	{
		return (LegacyXMLDimensionMapGroup)getSourceMappingGroup();
	}
	
	/**
	 * Returns the 11g MDM hierarchy level represented by this 9i legacy XML
	 * level based hierarchy level association.
	 * 
	 * @return the MDM hierarchy level
	 */
	MdmHierarchyLevel getMdmHierarchyLevel()
	{
		return (MdmHierarchyLevel)getConvertToObject();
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
	 * @return  the tag
	 */
	protected XMLTag getXMLTag()
	{
		return LegacyXMLTags.HIERARCHY_LEVEL_ASSOCIATION_TAG;
	}
	
	/**
	 * validate the state of this object
	 * 
	 * @param converter the legacy xml converter
	 * 
	 * @return true if valid, false otherwise.
	 */		
	protected boolean validateState(LegacyXMLConverter converter)
	{
		if (!super.validateState(converter))
			return false;
		converter.validateRequiredProperty(LegacyXMLTags.LEVEL_LC_REF, getLevel(), this);
		// An invalid level makes this association invalid. For a value hierarchy the association
		// is only reported as ignored and still counts as valid.
		if (!getLevel().isValid())
			return false;
		// if this is a value hierarchy, print a warning.
		if (getHierarchy().isValueHierarchy())
			converter.reportIgnoredProperty(LegacyXMLTags.HIERARCHY_LEVEL_ASSOCIATIONS, getID(), getHierarchy(), false);
		return true;
	}
	
	/**
	 * Creates equivalent 11g MDM objects
	 * 
	 * @param converter the converter
	 */
	protected void convertToMdm(LegacyXMLConverter converter)
	{
		// The level's MDM dimension level must already exist here; getBaseConvertOrderNumber
		// places this association after its level.
		if (getHierarchy().isValueHierarchy())
			return;
		MdmLevelHierarchy mdmHierarchy = (MdmLevelHierarchy)getHierarchy().getMdmHierarchy();
		MdmDimensionLevel mdmDimensionLevel = getLevel().getMdmDimensionLevel();
		this.getName();

		// find or create hierarchy level
		MdmHierarchyLevel hl = mdmHierarchy.findOrCreateHierarchyLevel(mdmDimensionLevel);
		// Stored as the convert-to object, which getMdmHierarchyLevel reads back.
		setMdmHierarchyLevel(hl);
		super.convertToMdm(converter);
	}

	/**
	 * Returns the convert order number
	 * 
	 * @param converter the converter
	 * 
	 * @return the convert order number
	 */
	protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
	{
		if (null == getLevel())
			return super.getBaseConvertOrderNumber(converter);
		// One after the level's order, e.g. a level at 3 gives 4. With no level the base order
		// applies.
		return getLevel().getConvertOrderNumber(converter) + 1;
	}
	
	/**
	 * Validates references to the hierarchy or level objects on the argument
	 * sub dimension object. If the matching references don't reference this
	 * object, we'll report them as ignored properties.
	 * 
	 * @param converter the converter
	 * @param hierarchy the hierarchy of the sub dimension
	 * @param level the level of the sub dimension
	 * @param subDim the sub dimension
	 */
	void validateSubDimRefs(LegacyXMLConverter converter, LegacyXMLHierarchy hierarchy, LegacyXMLLevel level, LegacyXMLBaseObject subDim)
	{
		// Both checks run independently, so one sub dimension can get two ignored-property
		// warnings.
		if (getHierarchy() != hierarchy)
			converter.reportIgnoredProperty(LegacyXMLTags.HIERARCHY_REF, hierarchy, subDim);
		if (getLevel() != level)
				converter.reportIgnoredProperty(LegacyXMLTags.LEVEL_REF, level, subDim);
	}
	
	private void setMdmHierarchyLevel(MdmHierarchyLevel hl)
	{
		setConvertToObject(hl);
	}

}
