package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MetadataXMLReaderListItemState is the <code>MetadataXMLReader</code> state used
 * to read values for properties in sub-tags.
 *
 * <p>Each sub-tag represents one property value, which is passed to the
 * current {@link MetadataXMLReaderElementState} when the sub-tag ends.
 *
 * @see MetadataXMLReader
 * @see MetadataXMLReaderElementState
 *
 **/
final class MetadataXMLReaderListItemState extends MetadataXMLReaderState
{
    /**
     * Reused for every list item; enter clears it before each item.
     */
    private StringBuffer m_PropertyValue;

    public MetadataXMLReaderListItemState()
    {
        super();

        m_PropertyValue = new StringBuffer();
    }

    /**
     * Initializes the state to read the value of the enclosed property.
     *
     * <p>The value comes from the list value attribute of the tag and, for syntax
     * data type properties, from the character data enclosed in the tag.  The
     * property action is read from the tag's attributes.
     *
     * @param xmlTag the name of the enclosed tag
     * @param attributes the attributes of the enclosed tag.
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected void enter(String xmlTag,
                         Attributes attributes,
                         TagHandler tagHandler)
        throws SAXException
    {
        // The value attribute is required only when character data is not allowed. Syntax data
        // type tags may carry their value as text instead.
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;

        // all list item states have a value attribute, so the attribute
        // value, if provided, is handled here
        String value = metadataXMLReader.getAttributeValue(attributes, BaseMetadataXMLTags.LIST_VALUE, !allowCharData());

        // The attribute value goes in first and any text is appended after it: attribute "a" with
        // text "b" gives "ab".
        clearPropertyValue();
        if (null != value)
        {
            addToPropertyValue(value);
        }

        // The action is read in the context of the current element state.
        readPropertyAction(metadataXMLReader.getElementState(), attributes, metadataXMLReader);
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
    protected boolean processCharData(String charData, TagHandler tagHandler)
        throws SAXException
    {
        // Text inside tags that are not of syntax data type is ignored, but still reported as
        // handled.
        if (allowCharData())
        {
            // add the XML character data to the property value
            addToPropertyValue(charData);
        }
        return true;
    }

    /**
     * Initializes the property, on the current metadata object, represented
     * by the property value and the state object's XML tag, then returns
     * to the element state.
     *
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/

    protected MetadataXMLReaderState exit(TagHandler tagHandler)
        throws SAXException
    {
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;
        MetadataXMLReaderElementState parentState = metadataXMLReader.getElementState();

        // Unlike character data properties, the value is not trimmed, and the tag's own action is
        // used rather than the default.
        parentState.addPropertyValue(getPropertyTag(),
                                     getPropertyValue(),
                                     getPropertyAction(),
                                     metadataXMLReader);

        clearPropertyValue();
        setPropertyTag(null);
        setPropertyAction(null);

        return parentState;
    }

    /** Returns the value of an XML tag's property, as found while processing the tag
     *  represented by the state. */
    private String getPropertyValue()
    {
        String propertyValue = null;

        propertyValue = m_PropertyValue.toString();

        return propertyValue;
    }


    /** Adds the <code>value</code> to the string representing the value of a property found
     *  while processing the XML tag represented by the state. */
    private void addToPropertyValue(String value)
    {
        m_PropertyValue.append(value);
    }


    /** Clears the string representing the value of a property found
     *  while processing the XML tag represented by the state. */
    private void clearPropertyValue()
    {
        m_PropertyValue.setLength(0);
    }

    private boolean allowCharData()
    {
        // The property tag must be set, by the transition into this state, before enter runs.
        return getPropertyTag().isSyntaxDataType();
    }
} // MetadataXMLReaderListItemState
