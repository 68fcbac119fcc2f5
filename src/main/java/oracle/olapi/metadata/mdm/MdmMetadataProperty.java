package oracle.olapi.metadata.mdm;

import java.util.ArrayList;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

/**
 * Metadata object that stores a key/value property of another
 * metadata object.
 * 
 *
 */
public final class MdmMetadataProperty extends PublicMetadataObject
{
  /**
   * XMLTags for the key and value properties.
   */
  private static final XMLTag[] LOCAL_TAGS =
    {
      MdmXMLTags.PROPERTY_KEY,
      MdmXMLTags.PROPERTY_VALUE
    };

  /**
   * Constant used in defining the fixed name for metadata properties.
   */
  public static final String FIXED_NAME = "$PROPERTY";


  /**
   * Construct MdmMetadataProperty uninitialized.
   * @param provider - provider
   */
  MdmMetadataProperty(MdmMetadataProvider provider)
  { super(provider); }

  /**
   * Construct MdmMetadataProperty initialized.
   * @param key - key
   * @param value - value (not used)
   * @param mdmType The type
   * @param mo The owning metadata object
   * @param localTags Local XMLTags
   * @param localTagValues Values for the local XMLTags
   */
  public MdmMetadataProperty(String key, String value, short mdmType, BaseMetadataObject mo,
                             XMLTag[] localTags, String[] localTagValues)
  { super(mo.getBaseMetadataProvider(), key,
          mdmType, mo, localTags, localTagValues); }

  /**
   * utility to generate id from xml
   * Depends on my name (derived from the key), and the parents ID or name
   * @param mo MdmMetadataObject
   * @param ptag XMLTag of the MdmMetadataProperty
   * @param ns NameSpace of the property (not used)
   * @param local Local name of the property
   * @param parentPrefix Parent prefix (id or name) for uniqueness
   * @param xml MetadataXMLReader used to read the value of the
   * "key" attribute.
   * @return XML ID string for this MdmMetadataProperty
   * @throws SAXException thrown if something goes wrong reading from the xml file
   */
  public static String generateIDFromXML(BaseMetadataObject mo, XMLTag ptag,
                                         String ns, String local,
                                         String parentPrefix,
                                         MetadataXMLReader xml)
    throws SAXException
  {
    // Both ID forms are built from the key, so the key attribute has to be present on the element
    // being read.
    String key = xml.getAttributeValue(MdmXMLTags.PROPERTY_KEY);
    ArrayList strl = new ArrayList();
    // A property owned by a non-property object gets FIXED_NAME ahead of its key in the ID parts,
    // while a property nested in another property gets only its key. This matches the two forms
    // getName returns. The namespace is passed as null in both branches.
    if (!(mo instanceof MdmMetadataProperty))
    {
      strl.add(MdmMetadataProperty.FIXED_NAME);
      strl.add(key);
      return BaseMetadataObject.generateIDFromXML(mo, ptag, null, local,
                                                  parentPrefix, xml, strl);
    }
    else
    {
      strl.add(key);
      return BaseMetadataObject.generateIDFromXML(mo, ptag, null, local,
                                                  parentPrefix, xml, strl);
    }
  }
  
  /**
   * appendIDAttrsForXMLObjectRef - append ID attributes for an XML object reference
   * @param mo MdmMetadataObject
   * @param locTag XMLTag
   * @param convertXML MetadataToXMLConverter used to append ID attributes
   * for XML object references
   */
  protected void appendIDAttrsForXMLObjectRef(BaseMetadataObject mo,
                                              XMLTag locTag,
                                              MetadataToXMLConverter convertXML)
  {
    // The key is written as an ID attribute because generateIDFromXML reads it back from
    // PROPERTY_KEY to rebuild this property's ID.
    convertXML.appendIDAttribute(MdmXMLTags.PROPERTY_KEY, getKey(), this);
    // call super afterwards
    super.appendIDAttrsForXMLObjectRef(mo, locTag, convertXML);
  }


  
  /**
   * Get the XMLTag for this object.
   * @return The XML Tag
   * */
  protected XMLTag getXMLTag()
  { return MdmXMLTags.PROPERTY_TAG; }


  /**
   * Get the local XMLTag matching the specified namespace and localName
   * @param nameSpaceURI The namespaceuri
   * @param localName The local name
   * @return XMLTag matching the specified namespace and localName
   */
  protected XMLTag getPropertyXMLTag(String nameSpaceURI, String localName)
  {
    // Key and value tags are matched here first, and other names go to the superclass lookup.
    XMLTag result = findXMLTag(nameSpaceURI, localName, LOCAL_TAGS);
    if (null == result)
      result = super.getPropertyXMLTag(nameSpaceURI, localName);
    return result;
  }

  /**
   * Get the MdmMetadataProperty property value.
   * @return The MdmMetadataProperty property value
   */
  public final String getValue()
  {
    return getPropertyStringValue(MdmXMLTags.PROPERTY_VALUE);
  }

  /**
   * Set the MdmMetadataProperty property value.
   * @param val Value to set for the MdmMetadataProperty property
   */
  public final void setValue(String val)
  {
    setPropertyStringValue(MdmXMLTags.PROPERTY_VALUE, val);
  }

  /**
   * Get the MdmMetadataProperty property key.
   * @return The MdmMetadataProperty property key
   */
  public final String getKey()
  {
    return getPropertyStringValue(MdmXMLTags.PROPERTY_KEY);
  }

  /**
   * Set the MdmMetadataProperty property key.
   * @param key Key to set for this MdmMetadataProperty
   */
  public final void setKey(String key)
  {
    setPropertyStringValue(MdmXMLTags.PROPERTY_KEY, key);
  }

  /**
   * Get the property owning object.
   * @return The object that owns this property, or if an attached property,
   * the object to which it is attached.
   */
  public final BaseMetadataObject getPropertyOwningObject()
  {
    return getContainedByObject();
  }

  /**
   * Example: a property with key "Label" owned by a dimension is named "$PROPERTY.Label". The same
   * key under another MdmMetadataProperty gives just "Label".
   */
  public String getName()
  {
    //only a property not owned by another MdmMetadataProperty gets the
    //FIXED_NAME prefix
    if (getPropertyOwningObject() instanceof MdmMetadataProperty)
      return getKey();
    else
      return MdmMetadataProperty.FIXED_NAME + "." + getKey();
  }

  /**
   * This class has a private name
   * @return This class has a private name
   */
  public static final boolean classHasPrivateName()
  { return true; }

}
