package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a reference to another metadata object by ID and passes it, with the property action, to
 * the enclosing element state.
 */
final class MetadataXMLReaderReferenceState
  extends MetadataXMLReaderState
{
  private String m_ObjectID = null;

  public MetadataXMLReaderReferenceState() {}

  protected void
  enter(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    // get metadata object that contains this property value
    BaseMetadataObject own = reader.getElementState().getCurrentMetadataObject();

    // read the property action from the attributes (add, remove, etc.)
    readPropertyAction(reader.getElementState(), atts, reader);

    // read ID from the ID or REF attribute and set it
    String id = null;
    // An ID is read unless the action is a clear, or a remove on a property whose data structure
    // type is an association. In those cases the ID stays null.
    if ( ! getPropertyAction().isRemove() ||
         XMLTag.DATA_STRUCT_ASSOCIATION != getPropertyTag().getDataStructureType() )
      if ( ! getPropertyAction().isClear() )
    {
      id = reader.getMetadataObjectRefID(getPropertyTag(), own, atts);
    }

    setObjectID( id );
  }

  protected MetadataXMLReaderState
  exit(TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;

    MetadataXMLReaderElementState outer = reader.getElementState();
    // The ID is passed even when it is null, for example for a clear action.
    outer.addPropertyValue(getPropertyTag(), getObjectID(),getPropertyAction(), reader);
    
    setObjectID( null );
    setPropertyTag( null );
    setPropertyAction(null);

    return outer;
  }

  String
  getObjectID()
  {
    return m_ObjectID;
  }

  void
  setObjectID(String objectID)
  {
    m_ObjectID = objectID;
  }
}
