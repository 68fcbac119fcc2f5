package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MetadataXMLReaderCDataAttributeState is the <code>MetadataXMLReader</code> state used
 * to read property values that are stored as character data of a tag.
 *
 * @see MetadataXMLReader
 *
 **/
final class MetadataXMLReaderCDataAttributeState extends MetadataXMLReaderState
{
    /**
     * Reused for every character-data tag. Both enter and exit clear it, so text from one property
     * never carries into the next.
     */
    private StringBuffer m_Value;

    public MetadataXMLReaderCDataAttributeState()
    {
        super();

        m_Value = new StringBuffer();
    }

    /**
     * Initializes the state to read property values enclosed in a tag.
     *
     * @param xmlTag the name of the tag enclosing the property value
     * @param attributes the attributes of the tag.
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected void enter(String xmlTag,
                         Attributes attributes,
                         TagHandler tagHandler)
        throws SAXException
    {
        // Clearing on entry discards any text left over if an earlier exit did not run.
        clearPropertyValue();
    }

    /**
     * The SAX2 parsing engine calls this method with character data found
     * while the state machine is in this state.
     *
     * @param charData the data provided by the SAX2 parsing engine.
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected boolean processCharData(String charData,
                                      TagHandler tagHandler)
        throws SAXException
    {
        // SAX may split one tag's text across several calls, so each piece is appended and the
        // pieces are joined only at exit.
        addToPropertyValue(charData);
        return true;
    }

    /**
     * Initializes the property, on the current metadata object, represented
     * by the property value and the state object's XML tag, then returns
     * to the element state.
     *
     * <p>The value read as character data is passed, with the default property
     * action, to the metadata object under construction.
     *
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     * @return the element state (<code>MetadataXMLReaderElementState</code>)
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected MetadataXMLReaderState exit(TagHandler tagHandler)
        throws SAXException
    {
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader) tagHandler;
        MetadataXMLReaderElementState parentState = metadataXMLReader.getElementState();

        // This state always uses the reader's default action. The null set at exit only resets the
        // shared state; no action is read from the tag.
        XMLReaderPropertyAction propertyAction = metadataXMLReader.getDefaultPropertyAction();

        parentState.addPropertyValue(getPropertyTag(), getPropertyValue(), propertyAction, metadataXMLReader);

        clearPropertyValue();
        setPropertyTag(null);
        setPropertyAction(null);

        return parentState;
    }

    String getPropertyValue()
    {
        // Surrounding whitespace is dropped: "  abc \n" becomes "abc", and a tag holding only
        // whitespace yields "".
        return m_Value.toString().trim();
    }

    void addToPropertyValue(String value)
    {
        m_Value.append(value);
    }

    void clearPropertyValue()
    {
        m_Value.setLength(0);
    }

} // MetadataXMLReaderCDataAttributeState
