package oracle.olapi.metadata;

import oracle.olapi.xml.XMLState;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The base of the metadata reader states. A state carries the XMLTag of the property or object it
 * reads and the action to perform on that property.
 */
public abstract class BaseMetadataXMLReaderState extends XMLState
{
  private XMLTag m_PropertyTag = null;
  private XMLReaderPropertyAction m_PropertyAction = null;

  public XMLTag getPropertyTag()
  {
    return m_PropertyTag;
  }

  public void setPropertyTag(XMLTag propertyTag)
  {
    m_PropertyTag = propertyTag;
  }

  public XMLReaderPropertyAction getPropertyAction()
  {
    return m_PropertyAction;
  }

  public void setPropertyAction(XMLReaderPropertyAction propertyAction)
  {
    m_PropertyAction = propertyAction;
  }

  /**
   * Reads the action from the Action attribute of the element; without one the reader's default
   * action (ADD) applies.
   */
  final void readPropertyAction(boolean isNewObject, Attributes atts, BaseMetadataXMLReader reader)
    throws SAXException
  {
    // For an existing object with no Action attribute, getPropertyAction returns null.
    XMLReaderPropertyAction action = reader.getPropertyAction(getPropertyTag(), atts, isNewObject);
    // So a missing Action ends up as ADD for both new and existing objects.
    setPropertyAction(null != action ? action : reader.getDefaultPropertyAction());
  }

  /**
   * Returns the metadata object the properties read in this state belong to: the one of the
   * nearest enclosing metadata state, or null.
   */
  protected BaseMetadataObject getMetadataObject()
  {
    // Recurses through the enclosing states and stops with null at the first state that is not a
    // metadata reader state.
    if (getParentState() instanceof BaseMetadataXMLReaderState)
      return ((BaseMetadataXMLReaderState) getParentState()).getMetadataObject();
    return null;
  }
}
