package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.BaseMetadataXMLReader;
import oracle.olapi.metadata.BaseMetadataXMLReaderState;
import oracle.olapi.metadata.XMLReaderPropertyAction;
import oracle.olapi.metadata.XMLTag;

/**
 * SAX reader for the legacy AW XML format; references between objects are resolved by ID once
 * parsing is complete.
 */
final class MetadataLegacyXMLReader extends BaseMetadataXMLReader
{
  /**
   * Constructor.
   *
   * @param provider is the metadata provider for the parsed objects.
   */
  public MetadataLegacyXMLReader(BaseMetadataProvider provider) {
    // The first argument is passed through as a short constant to the base reader.
    super((short) 1, provider);
  }

  /**
   * Look up the parsed object for the given reference.
   *
   * @param xmlName is a fully qualified xml object name.
   *
   * @return LegacyXMLObject
   */
  LegacyXMLObject lookupObjectReference(String xmlName)
  {
    // A linear scan over all parsed objects, so each lookup costs O(n); if IDs repeat, the first
    // match wins.
    for(LegacyXMLObject obj:
          (List<LegacyXMLObject>)getParsedObjects()) {
      // Throws NullPointerException if any parsed object has a null ID.
      if(obj.getID().equals(xmlName)) {
        return obj;
      }
    }
    return null;
  }

  /**
   * Reports an error, and throws the root exception, if a required property has no value.
   *
   * @param xmlTag is the XMLTag of the property.
   * @param value is the value of the property.
   * @param context is the object that holds the property.
   */
  void validateRequiredProperty(XMLTag xmlTag, Object value, LegacyXMLObject context)
  {
    if(null == value) {
      reportError("MissingXMLAttr", new String[] { getTagName(xmlTag), context.getID() });
    }
  }

  /**
   * Reports that a property is ignored by the conversion: as a warning when it is ok to go on,
   * otherwise as an error that is recorded without being thrown.
   *
   * @param messageID is the message key.
   * @param xmlTag is the XMLTag of the property.
   * @param value is the value of the property.
   * @param context is the object that holds the property.
   * @param errorValidity is true if conversion may go on.
   */
  void reportIgnoredProperty(String messageID, XMLTag xmlTag, Object value,
                             LegacyXMLObject context, boolean errorValidity)
  {
    String[] values = { getTagName(xmlTag),
                        value instanceof LegacyXMLObject ? ((LegacyXMLObject)value).getID()
                                                         : String.valueOf(value),
                        context.getID() };
    if(errorValidity) {
      reportWarning(messageID, values);
    } else {
      reportError(messageID, values, false);
    }
  }

  private String getTagName(XMLTag xmlTag)
  {
    return xmlTag.getVersionedValue(getXMLFormat().getVersion());
  }

  /**
   * Create the initial MetadataXMLState.
   *
   * @return MetadataXMLState the initial MetadataXMLState
   */
  protected BaseMetadataXMLReaderState createInitialState()
  {
    return new MetadataLegacyXMLReaderState();
  }

  /**
   * Load XMLTags
   */
  protected void loadXMLTags()
  {
    LegacyXMLTags.init();
  }

  /**
   * Initializes a BaseMetadataObject reference property.
   *
   * @param object is the BaseMetadataObject
   * @param tag is the XMLTag for the property.
   * @param refObject is the BaseMetadataObject reference.
   * @param action is the ModificationObject action to take for property
   *        initialization.
   */
  protected void initializeDeferredProperty(BaseMetadataObject object,
                                                       XMLTag tag,
                                                       Object refObject,
                                                       XMLReaderPropertyAction action)
  {
    LegacyXMLObject reference = null;
    String refString = null;

    // get the xml object reference
    if(refObject instanceof String) {
      // the tag type is a reference so deference to the object first
      refString = (String)refObject;
      // The lookup yields null if no parsed object has this ID.
      reference = lookupObjectReference(refString);
    } else if(refObject instanceof LegacyXMLObject) {
      // the tag already has an initialized reference to an object
      reference = (LegacyXMLObject)refObject;
    }

    // report an error if the reference was not found
    if(null == reference) {
      // For an object reference that is neither a String nor a LegacyXMLObject, refString stays
      // null and the error carries a null argument.
      reportError("InvalidXMLObjectRef", refString);
    } else {
      // initialize reference property for the object
      initializeProperty(object, tag, reference, action, false);
    }
  }
}
