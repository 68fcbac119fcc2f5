/*
 * Holds what the XML reader attaches to one property element: the action, the optional list
 * position, the persistence type and the fixed-status flag. The action is an index into the ACTION
 * tag's acceptable values. populate reads the action and list position from an element's
 * attributes through the reader. The isAdd, isRemove and isClear tests then look the stored index
 * up in VALID_ACTIONS, so they need an action index of zero or more, set either by a successful
 * populate or by setToDefault.
 */
package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <code>XMLReaderPropertyAction</code> represents an action to be performed
 * on an object property.
 */
public final class XMLReaderPropertyAction
{
  private static String[] VALID_ACTIONS = BaseMetadataXMLTags.ACTION.getAcceptableValues();

  /**
   * A value of -1 means no action was read. The no-argument constructor leaves it that way, while
   * the other constructors start at index 0 through setToDefault.
   */
  private int m_Action = -1;
  private int m_ListPosition = -1;
  private short m_PersistenceType = -1;
  private boolean m_IgnoreFixedStatus = false;

//----------------------------------------------------------------------
  XMLReaderPropertyAction()
  {
  }

//----------------------------------------------------------------------
  XMLReaderPropertyAction(short persistenceType)
  {
    setToDefault();
    setPersistenceType(persistenceType);
  }

//----------------------------------------------------------------------
  public XMLReaderPropertyAction(short persistenceType, boolean ignoreFixedStatus)
  {
    setToDefault();
    setPersistenceType(persistenceType);
    setIgnoreFixedStatus(ignoreFixedStatus);
  }

//-------------------------------------------------------------------------
  boolean populate(XMLTag propertyTag,
                   Attributes attributes,
                   BaseMetadataXMLReader reader)
    throws SAXException
  {
    // Both values are cleared first so that a reused instance never carries the previous element's
    // action or position into this one.
    m_Action = -1;
    m_ListPosition = -1;

    XMLTag actionTag = BaseMetadataXMLTags.ACTION;
    String attribute = reader.getAttributeValue(attributes,
                                                actionTag,
                                                false);
    // Without an ACTION attribute the method returns false and the action stays -1.
    if (null == attribute)
      return false;

    m_Action = actionTag.validateStringValueByIndex(attribute);

    // List-valued properties may also carry a list position
    if (XMLTag.DATA_STRUCT_LIST == propertyTag.getDataStructureType())
    {
      attribute = reader.getAttributeValue(attributes,
                                           BaseMetadataXMLTags.LIST_POSITION,
                                           false);
      if (null != attribute)
      {
        try {m_ListPosition = Integer.parseInt(attribute);}
        catch (Exception e)
        {
          // A non-numeric position such as "abc" is treated as absent rather than failing the
          // parse.
          m_ListPosition = -1;
        }
      }
    }
    return true;
  }

//-------------------------------------------------------------------------
  void setToDefault()
  {
    m_Action = 0;
    m_ListPosition = -1;
  }

//----------------------------------------------------------------------
  boolean hasPropertyXMLTag(String elementNamespace, String elementName)
  {
    if (BaseMetadataXMLTags.ACTION.matches(elementNamespace, elementName))
      return true;

    // LIST_POSITION counts as one of this action's attributes only when a position was actually
    // parsed. On a non-list property, or with an unparsable value, this returns false for that
    // attribute.
    if (-1 != getListPosition() &&
        BaseMetadataXMLTags.LIST_POSITION.matches(elementNamespace,
                                                  elementName))
      return true;

    return false;
  }

//-------------------------------------------------------------------------
  int getListPosition()
  {
    return m_ListPosition;
  }

//-------------------------------------------------------------------------
  boolean isAdd()
  {
    return VALID_ACTIONS[m_Action] == "ADD";
  }

//-------------------------------------------------------------------------
  boolean isRemove()
  {
    return VALID_ACTIONS[m_Action] == "REMOVE";
  }

//-------------------------------------------------------------------------
  boolean isClear()
  {
    return VALID_ACTIONS[m_Action] == "CLEAR";
  }

//-------------------------------------------------------------------------
  int getAction()
  {
    return m_Action;
  }

//-------------------------------------------------------------------------
  void setPersistenceType(short persistenceType)
  {
    m_PersistenceType = persistenceType;
  }

//-------------------------------------------------------------------------
  short getPersistenceType()
  {
    return m_PersistenceType;
  }

//----------------------------------------------------------------------
  void setIgnoreFixedStatus(boolean ignoreFixedStatus)
  {
    m_IgnoreFixedStatus = ignoreFixedStatus;
  }

//----------------------------------------------------------------------
  boolean getIgnoreFixedStatus()
  {
    return m_IgnoreFixedStatus;
  }
};
