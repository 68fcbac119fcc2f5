/*
 * Converts a legacy dimension into an MDM primary dimension in the schema the converter supplies.
 * validateState reports measure dimensions as unsupported. convertToMdm creates a time or standard
 * dimension by name and reports an error if it is already persistent. It then sets up the
 * dimension's organization in the containing AW's MDM object and stores the dimension as the
 * converted object before the superclass continues. Other converters read the result through
 * getMdmPrimaryDimension, and validateSubDimRefs reports hierarchy and level references a caller
 * ignores.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

final class LegacyXMLDimension extends LegacyXMLAWObject
{
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    LegacyXMLTags.IS_TIME,
    LegacyXMLTags.IS_MEASURE,
    LegacyXMLTags.USE_NATIVE_KEY,
    LegacyXMLTags.HIERARCHIES,
    LegacyXMLTags.MEMBER_SELECTIONS,
    LegacyXMLTags.SESSION_CALCULATED_MEMBERS,
    LegacyXMLTags.PERMANENT_CALCULATED_MEMBERS,
    LegacyXMLTags.MODELS,
    LegacyXMLTags.INDEXES
  };
  
  protected LegacyXMLDimension(BaseMetadataProvider inMetadataProvider)
  {
    super(inMetadataProvider);
  }

  boolean getIsTime()
  {
    return getPropertyBooleanValue(LegacyXMLTags.IS_TIME);
  }

  boolean getIsMeasure()
  {
    return getPropertyBooleanValue(LegacyXMLTags.IS_MEASURE);
  }

  boolean getUseNativeKey()
  {
    return getPropertyBooleanValue(LegacyXMLTags.USE_NATIVE_KEY);
  }

  List<LegacyXMLHierarchy> getHierarchies()
  {
    return getPropertyListValues(LegacyXMLTags.HIERARCHIES);
  }

  List<LegacyXMLMemberSelection> getMemberSelections()
  {
    return getPropertyListValues(LegacyXMLTags.MEMBER_SELECTIONS);
  }

  List<LegacyXMLSessionCalculatedMember> getSessionCalculatedMembers()
  {
    return getPropertyListValues(LegacyXMLTags.SESSION_CALCULATED_MEMBERS);
  }

  List<LegacyXMLPermanentCalculatedMember> getPermanentCalculatedMembers()
  {
    return getPropertyListValues(LegacyXMLTags.PERMANENT_CALCULATED_MEMBERS);
  }

  List<LegacyXMLModel> getModels()
  {
    return getPropertyListValues(LegacyXMLTags.MODELS);
  }

  List<LegacyXMLIndex> getIndexes()
  {
    return getPropertyListValues(LegacyXMLTags.INDEXES);
  }
  
  LegacyXMLAW getAW()
  {
    return (LegacyXMLAW)getContainedByObject();
  }

  MdmPrimaryDimension getMdmPrimaryDimension()
  {
    return (MdmPrimaryDimension)getConvertToObject();
  }
  
  protected XMLTag getPropertyXMLTag(String namespace, String localPart)
  {
    XMLTag xmlTag = findXMLTag(namespace, localPart, LOCAL_TAGS);
    
    if ( null == xmlTag )
    {
      xmlTag = super.getPropertyXMLTag(namespace, localPart);
    }
    
    return xmlTag;
  }

  protected XMLTag getXMLTag()
  {
    return LegacyXMLTags.DIMENSION_TAG;
  }

  protected boolean validateState(LegacyXMLConverter inConverter)
  {
    boolean isValid = super.validateState(inConverter);

    if ( isValid )
    {
      // A measure dimension is reported as unsupported, but the superclass result is returned
      // unchanged.
      if ( getIsMeasure() )
      {
        inConverter.reportError("UnsupportedTypeConversion", new String[]{"MeasureDimension", this.getID()});
      }
    }
    
    return isValid;
  }
  
  protected void convertToMdm(LegacyXMLConverter inConverter)
  {
    MdmPrimaryDimension mdmPrimaryDimension = null;
    String dimensionName = getName();
    
    MdmDatabaseSchema schema = getMdmDatabaseSchema(inConverter);
    
    // IS_TIME alone decides between a time and a standard dimension. Find-or-create returns an
    // existing dimension with the same name.
    if ( getIsTime() )
    {
      mdmPrimaryDimension = schema.findOrCreateTimeDimension(dimensionName);
    }
    else
    {
      mdmPrimaryDimension = schema.findOrCreateStandardDimension(dimensionName);
    }

    // A persistent result means the name is already taken. The error is reported, and conversion
    // continues with that dimension.
    if ( mdmPrimaryDimension.isPersistent() )
    {
      inConverter.reportError("DuplicateMetadataID", mdmPrimaryDimension.getID());
    }
    // Unique key prefixes are added only when native keys are not used; USE_NATIVE_KEY false gives
    // setAddUniqueKeyPrefix(true). This reads the containing AW's MDM object, which must already
    // exist.
    mdmPrimaryDimension.findOrCreateAWPrimaryDimensionOrganization(getAW().getMdmAW())
        .setAddUniqueKeyPrefix(!getUseNativeKey());
    
    this.setMdmPrimaryDimension(mdmPrimaryDimension);

    super.convertToMdm(inConverter);
  }

  /**
   * Reports the given hierarchy and level references as ignored on inSourceObject. Null arguments
   * are skipped, so a caller can pass whichever references it holds.
   */
  void validateSubDimRefs(LegacyXMLConverter inConverter, LegacyXMLHierarchy inHierarchy,
     LegacyXMLLevel inLevel, LegacyXMLBaseObject inSourceObject)
  {
    if ( null != inHierarchy )
    {
      inConverter.reportIgnoredProperty(LegacyXMLTags.HIERARCHY_REF, inHierarchy, inSourceObject);
    }
    
    if ( null != inLevel )
    {
      inConverter.reportIgnoredProperty(LegacyXMLTags.LEVEL_REF, inLevel, inSourceObject);
    }
  }

  private void setMdmPrimaryDimension(MdmPrimaryDimension inMdmPrimaryDimension)
  {
    setConvertToObject(inMdmPrimaryDimension);
  }
}
