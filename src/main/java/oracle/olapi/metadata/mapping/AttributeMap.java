package oracle.olapi.metadata.mapping;

import oracle.olapi.internal.ObjectHolder;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Maps one MdmBaseAttribute, optionally for one language, inside a DimensionMap.
 */
public final class AttributeMap extends ValueMap
{
  private static final XMLTag[] LOCAL_TAGS =
  {
     MappingXMLTags.LANGUAGE,
     MappingXMLTags.ATTRIBUTE_REF
  };

  AttributeMap(MdmMetadataProvider mmp)
  {
    super(mmp);
  }
  
  /**
   * Creates a new AttributeMap.
   * 
   * @param id the ID of the new AttributeMap 
   * @param metadataStatus a short with various flags for this 
   *    new AttributeMap
   * @param parentDimensionMap the parent DimensionMap
   */
  public AttributeMap(String id, short metadataStatus, DimensionMap parentDimensionMap)
  {
    super(id, metadataStatus, parentDimensionMap);
  }

  protected XMLTag getXMLTag()
  {
    return MappingXMLTags.ATTRIBUTE_MAP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespace, String localName)
  {
    XMLTag propertyTag = findXMLTag(namespace, localName, LOCAL_TAGS);
    if (null == propertyTag)
    {
      return super.getPropertyXMLTag(namespace, localName);
    }
    else
      return propertyTag;
  }

  /**
   * Sets the MdmBaseAttribute of this AttributeMap.
   *
   * @param attribute MdmBaseAttribute
   */
  public void setAttribute(MdmBaseAttribute attribute)
  {
    setPropertyObjectValue(MappingXMLTags.ATTRIBUTE_REF, attribute);
  }

  /**
   * Gets the MdmBaseAttribute of this AttributeMap.
   *
   * @return MdmBaseAttribute
   */
  public MdmBaseAttribute getAttribute()
  {
    return (MdmBaseAttribute)getPropertyObjectValue(MappingXMLTags.ATTRIBUTE_REF);
  }
  
  /**
   * Sets the parent DimensionMap of this AttributeMap.
   * 
   * @param map the parent DimensionMap
   */
  void setDimensionMap(DimensionMap map)
  {
    setContainedByObject(map);
  }

  /**
   * Returns the parent DimensionMap of this AttributeMap.
   *
   * @return the parent DimensionMap
   */
  public DimensionMap getDimensionMap()
  {
    return (DimensionMap)getContainedByObject();
  }

  /**
   * Sets the language of this AttributeMap.
   *
   * @param language the language
   */
  public void setLanguage(String language)
  {
    setPropertyStringValue(MappingXMLTags.LANGUAGE, language);
  }

  /**
   * Gets the language of this AttributeMap.
   *
   * @return the language
   */
  public String getLanguage()
  {
    return getPropertyStringValue(MappingXMLTags.LANGUAGE);
  }
  
  /**
   * This method is used by the metadata readers to normalize the language
   * value through MdmDescription.stripLanguage.
   * 
   * @param tag the XMLTag used
   * @param valueHolder the value associated with the XMLTag.
   * @return true if setPropertyValue is to be called.
   */
  protected boolean verifySetProperty(XMLTag tag, ObjectHolder valueHolder)
  {
    // Identity comparison works because tags are shared constant instances.
    if (MappingXMLTags.LANGUAGE == tag)
    {
      String langValue = (String)valueHolder.getObject();
      // The language is normalized before storage, so the stored value may differ from the raw XML
      // text.
      valueHolder.setObject(MdmDescription.stripLanguage(langValue));
    }
    // Always allows the set; this override only rewrites the language value.
    return true;
  }
}

// End of AttributeMap.java
