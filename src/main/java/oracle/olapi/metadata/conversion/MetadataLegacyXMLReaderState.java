package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.BaseMetadataXMLReader;
import oracle.olapi.metadata.BaseMetadataXMLReaderState;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The MetadataLegacyXMLReaderState SAX state.
 */
final class MetadataLegacyXMLReaderState extends BaseMetadataXMLReaderState
{
  /**
   * The current LegacyXMLObject
   */
  private LegacyXMLObject m_CurrentLegacyXMLObject = null;

  /**
   * Constructor for creating the initial state object for processing an
   * XML document.
   */
  public MetadataLegacyXMLReaderState()
  {
  }

  /**
   * Constructor for creating an XMLReaderState
   */
  private MetadataLegacyXMLReaderState(XMLTag propertyTag)
  {
    // Each nested state is bound to the tag of the element it handles; the initial state has no
    // tag.
    setPropertyTag(propertyTag);
  }

  /**
   * Instantiate and return the metadata object representing the specified
   * object tag.
   *
   * @param tag is the XMLTag of the metadata object to create
   * @param reader is the MetadataLegacyXMLReader used for parsing.
   *
   * @return LegacyXMLObject
   */
  private LegacyXMLObject createMetadataObject(XMLTag tag,
                                               BaseMetadataXMLReader reader)
  {
    // Initialize a new MetadataObject based on the tag.
    Class objectClass = tag.getObjectClass();
    BaseMetadataProvider provider = reader.getMetadataProvider();
    // Registering the object with the reader makes it findable later by ID for deferred
    // references.
    LegacyXMLObject obj = (LegacyXMLObject)tag.getFactory().createMetadataObjectFromClass(objectClass,
                                                                                          provider);

    // Register the created object with the reader.
    reader.addParsedObject(obj, true);

    return obj;
  }

  /**
   * Initializes the current MetadataLegacyXMLReaderState's associated
   * LegacyXMLObject with the specified attributes.
   *
   * @param attributes contains the SAX attrributes for the XML element
   * @param reader is the MetadataLegacyXMLReader being used to parse the XML.
   *
   * @throws SAXException
   */
  private void initializeAttributes(Attributes attributes,
                                    BaseMetadataXMLReader reader)
    throws SAXException
  {
    // Note the version.
    String version = reader.getXMLFormat().getVersion();

    // Initialize the MetadabaseObject from the SAX attributes.
    int len = attributes.getLength();
    // Each attribute is looked up as a property of the current object; unknown attributes are
    // reported and skipped, not fatal.
    for(int i = 0; i < len; i++) {
      // Get the attribute local name and value.
      String attrName = attributes.getLocalName(i);
      String attrValue = attributes.getValue(i);

      // Find the XML tag for the property.
      XMLTag propTag =
          getCurrentObject().getPropertyXMLTag(attrName, version);
      // The final false argument is passed to reportError here; per the comment above, parsing
      // continues if that is allowed.
      if(null == propTag) {
        // The specified property is invalid for the XML format. Report
        // an error if it is OK to continue parsing.
        reader.reportError("InvalidXMLAttr",
                           new String[] { attrName, attrValue, null },
                           false);
      } else {
        // Get the value of the attribute.
        String propValue = reader.getAttributeValue(attributes, propTag);

        // Initialize the property.
        reader.initializeProperty(getCurrentObject(), propTag, propValue,
                                  reader.getDefaultPropertyAction());
      }
    }
  }

  private LegacyXMLObject getCurrentObject()
  {
    return m_CurrentLegacyXMLObject;
  }

  private void setCurrentObject(LegacyXMLObject value)
  {
    m_CurrentLegacyXMLObject = value;
  }

  private LegacyXMLObject getContainerObject(boolean containersOnly)
  {
    // With containersOnly set, the nearest state that created an object supplies it; otherwise
    // this state's own object is skipped, so a new object finds its parent rather than itself.
    if(containersOnly && null != getCurrentObject()) {
      return getCurrentObject();
    }

    MetadataLegacyXMLReaderState state = getParentState();

    if(null != state) {
      // Climbing the parent states always passes true so ancestors return their own objects.
      return state.getContainerObject(true);
    }

    return null;
  }

  private XMLTag getContainerPropertyTag()
  {
    if(null != getParentState()) {
      // Under a choice element, the property on the parent is the choice tag rather than the
      // concrete object tag chosen.
      if(getParentState().getPropertyTag().isChoiceTag()) {
        return getParentState().getPropertyTag();
      }
      return getPropertyTag();
    }
    return null;
  }

  /**
   * Called on entry.
   *
   * @throws SAXException if an error occurs while entering the state.
   */
  protected void
    enter(String namespaceURI, Attributes attributes, TagHandler handler)
      throws SAXException
  {
    MetadataLegacyXMLReader reader =
        (MetadataLegacyXMLReader)handler;

    // Element and contained choice object tags create nothing on entry; object and contained
    // object tags create an object; other types are handled only if they are object references.
    if(XMLTag.TYPE_ELEMENT_TAG == getPropertyTag().getXMLType() ||
       XMLTag.TYPE_CONTAINED_CHOICE_OBJECT == getPropertyTag().getXMLType()) {
      // Nothing to do for these tag types.
    } else if(XMLTag.TYPE_OBJECT_TAG
                == getPropertyTag().
                     getXMLType() ||
                XMLTag.TYPE_CONTAINED_OBJECT == getPropertyTag().getXMLType()) {
      // Instantiate and initialize the attributes of the object.
      LegacyXMLObject currentObject =
          createMetadataObject(getPropertyTag(), reader);
      // The current object must be set before the attributes are initialized, because
      // initializeAttributes reads it.
      setCurrentObject(currentObject);

      // Get the parent.
      LegacyXMLObject parentObject = getContainerObject(false);

      // Initialize the property
      if(null != parentObject) {
        // The parent is linked before the attributes are set; the root object has no parent and
        // skips linking.
        reader.initializeProperty(parentObject,
                                  getContainerPropertyTag(),
                                  currentObject,
                                  reader.getDefaultPropertyAction());
        
        // The back-reference is set so getContainedByObject works on the child, as getAW relies
        // on.
        currentObject.initializeContainedByProperty(parentObject,
                                                    reader.getDefaultPropertyAction());
      }
      
      // Init the attributes object from the SAX attrs.
      initializeAttributes(attributes, reader);

      // Perform any final processing of the initialized object.
      currentObject.finishObjectCreation(reader);
    } else if(getPropertyTag().isXMLObjectReference()) {
      // Get the reference.
      String xmlIdRef = reader.getAttributeValue(attributes,
                                                 LegacyXMLTags.XML_ID_REF);

      // Register the property in the reader for deferred initialization.
      // This gets looked up later on by ID.
      reader.registerDeferredProperty(getContainerObject(false),
                                      getPropertyTag(),
                                      xmlIdRef,
                                      reader.getDefaultPropertyAction());
    }
  }

  /**
   * Called when the current state ends.
   *
   * @return the parent state to transition to. Can be `this'.
   *
   * @throws SAXException if an error occurs while exiting the state.
   */
  protected MetadataLegacyXMLReaderState exit(TagHandler handler)
    throws SAXException
  {
    MetadataLegacyXMLReader reader = (MetadataLegacyXMLReader)handler;

    // Leaving the root element resolves deferred references only now, once every object with an ID
    // has been parsed.
    if(LegacyXMLTags.AWXML_TAG == getPropertyTag()) {
      // Resolve references between legacy objects.
      reader.resolveDeferredProperties();

      // Transition to initial state
      return (MetadataLegacyXMLReaderState)reader.getInitialState();
    }
    // Ordinary elements return to the enclosing state.
    return getParentState();
  }

  /**
   * Transition from the current state to a new substate.
   *
   * @return the new state or null if no such state exists.
   *
   * @throws SAXException if an error occurs while exiting the state.
   */
  protected MetadataLegacyXMLReaderState
    transition(String name, Attributes attributes, TagHandler handler)
      throws SAXException
  {
    // Note the version.
    String version =
        ((MetadataLegacyXMLReader)handler).getXMLFormat().
          getVersion();

    XMLTag thePropertyTag = null;

    // Depth decides matching: the root must be the AWXML tag, its child the content tag, and other
    // names at those levels are rejected.
    if(null == getParentState()) {
      // We have to look for AWXML tags first. Always occurs at the root.
      if(LegacyXMLTags.AWXML_TAG.matches(name, version)) {
        thePropertyTag = LegacyXMLTags.AWXML_TAG;
      }
    } else if(null == getParentState().getParentState()) {
      // We have to look for AWXML_CONTENT tags second
      if(LegacyXMLTags.AWXML_CONTENT_TAG.matches(name, version)) {
        thePropertyTag = LegacyXMLTags.AWXML_CONTENT_TAG;
      }
    } else {
      // Reference elements carry only an ID attribute; any child element is treated as invalid.
      if(getPropertyTag().isXMLObjectReference()) {
        // We are now traversing a <>Ref element for which we cannot
        // transition any further. Return null.
        return null;
      } else if(getPropertyTag().isChoiceTag()) {
        // we are traversing an element in a <>Choice element
        thePropertyTag = getPropertyTag().findObjectTag(name, version);
      } else {
        // we are traversing a child element of an element that contains items
        thePropertyTag = getContainerObject(true).getPropertyXMLTag(name,
                                                                    version);
      }
    }

    // Transition to a new MetadataLegacyXMLReaderState if the tag was found.
    if(null != thePropertyTag) {
      // A null return tells the caller the element name is not valid here.
      return new MetadataLegacyXMLReaderState(thePropertyTag);
    }

    // The property is invalid.
    return null;
  }

  /**
   * Get the parent MetadataLegacyXMLReaderState.
   *
   * @return the parent MetadataLegacyXMLReaderState
   */
  public MetadataLegacyXMLReaderState getParentState()
  {
    // The cast assumes every parent state is of this type, which holds since only this class
    // creates substates.
    return (MetadataLegacyXMLReaderState)super.getParentState();
  }

  /**
   * Returns the BaseMetadataObject for this state.
   *
   * @return the MetadataObject for this tag
   */
  protected BaseMetadataObject getMetadataObject()
  {
    // The nearest object, whether from this state or an ancestor.
    return getContainerObject(true);
  }
}
