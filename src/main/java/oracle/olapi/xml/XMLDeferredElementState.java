/*
 * Records a deferred element as a tree for later replay. When TagHandler enters this state, enter
 * copies the attributes, each nested start tag becomes a child record through transition, and each
 * run of character data becomes a child record holding the text and a locator copy.
 * TagHandler.resolveDeferredElements later walks the tree and replays text through characters and
 * elements through startElement, their children, then endElement.
 */
package oracle.olapi.xml;

import org.xml.sax.SAXException;

/**
 * Records an element, its attributes, sub elements and character data
 * so it can be run through the parser later.
 */
final class XMLDeferredElementState extends XMLState
{
  private org.xml.sax.Attributes m_Attributes = null;

  private void setAttributes( org.xml.sax.Attributes attributes )
  {
    // The copy keeps the values after the parser reuses its Attributes object for later elements.
    m_Attributes = new org.xml.sax.helpers.AttributesImpl(attributes);
  }

  org.xml.sax.Attributes getAttributes()
  {
    return m_Attributes;
  }

  private java.util.ArrayList<XMLDeferredElementState> m_SubElements = null;

  private void addSubElement( XMLDeferredElementState subElement )
  {
    if ( null == m_SubElements )
      m_SubElements = new java.util.ArrayList<XMLDeferredElementState>();

    m_SubElements.add( subElement);
  }

  java.util.ArrayList<XMLDeferredElementState> getSubElements()
  {
    return m_SubElements;
  }

  private String m_CharData = null;

  private void setCharData( String charData )
  {
    m_CharData = charData;
  }

  String getCharData()
  {
    return m_CharData;
  }

  private org.xml.sax.Locator m_Locator = null;

  protected void setLocator( org.xml.sax.Locator locator )
  {
    // LocatorImpl snapshots the current line and column, since the parser's locator keeps moving.
    m_Locator = new org.xml.sax.helpers.LocatorImpl( locator);
  }

  org.xml.sax.Locator getLocator()
  {
    return m_Locator;
  }

  public XMLDeferredElementState()
  {
    super();
  }

  protected void enter( String qName, org.xml.sax.Attributes attrs,
                        TagHandler handler ) throws SAXException
  {
    setAttributes( attrs );
  }

  protected XMLState transition( String qName,
                                 org.xml.sax.Attributes atts,
                                 TagHandler handler )
    throws SAXException
  {
    // Any nested tag is accepted and never yields null, so recording raises no
    // InvalidXMLSubElement error; the child becomes the current state and collects its own
    // children.
    XMLDeferredElementState state = new XMLDeferredElementState();
    addSubElement(state);
    return state;
  }

  protected boolean processCharData( String chars,
                                     TagHandler handler )
    throws SAXException
  {
    // Text is kept as its own child record so its order among sibling elements is preserved;
    // replay tells it apart by non-null char data.
    XMLDeferredElementState charData = new XMLDeferredElementState();
    addSubElement(charData);
    charData.setCharData(chars );
    charData.setLocator(handler.getLocator());
    return true;
  }
}
