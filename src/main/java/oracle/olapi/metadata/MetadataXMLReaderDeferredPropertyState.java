package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

/**
 * MetadataXMLReaderDeferredPropertyState is the <code>MetadataXMLReader</code> state used
 * to represent a deferred property value.
 *
 * @see MetadataXMLReader
 *
 **/
final class MetadataXMLReaderDeferredPropertyState extends BaseMetadataXMLReaderState
{
    /**
     * Holds everything needed to apply a property later: the container object, tag, raw value,
     * action and full tag name. These are fixed at construction because the setters are private.
     */
    private BaseMetadataObject m_ContainerObj = null;
    private Object m_PropertyValue = null;
    private String m_FullXmlTagName = null;

    public MetadataXMLReaderDeferredPropertyState(BaseMetadataObject containerObj,
                                                  XMLTag propertyTag,
                                                  Object propertyValue,
                                                  XMLReaderPropertyAction action,
                                                  String fullXmlTagName)
    {
        super();

        setContainerObject(containerObj);
        setPropertyTag(propertyTag);
        setPropertyValue(propertyValue);
        setPropertyAction(action);
        setFullXmlTagName(fullXmlTagName);
    }

    /** Return object containing the deferred property */
    public BaseMetadataObject getContainerObject()
    {
        return m_ContainerObj;
    }

    /** Return the deferred property value as recorded from the XML */
    public Object getPropertyValue()
    {
        return m_PropertyValue;
    }

    /** Return the XML tag */
    public String getFullXmlTagName(TagHandler tagHandler)
    {
        // The tagHandler argument is ignored; the name recorded at construction is always
        // returned.
        return m_FullXmlTagName;
    }

    /** {@inheritDoc } */
    protected BaseMetadataObject getMetadataObject()
    {
        // Uses the recorded container object when there is one, so resolution targets it;
        // otherwise falls back to the superclass.
        if (null != getContainerObject())
        {
            return getContainerObject();
        }
        return super.getMetadataObject();
    }

    /** Set the object containing the deferred property */
    private void setContainerObject(BaseMetadataObject containerObj)
    {
        m_ContainerObj = containerObj;
    }

    /** Set the deferred property value as recorded from the XML */
    private void setPropertyValue(Object propertyValue)
    {
        m_PropertyValue = propertyValue;
    }

    /** Set the XML tag */
    private void setFullXmlTagName(String fullXmlTagName)
    {
        m_FullXmlTagName = fullXmlTagName;
    }
} // MetadataXMLReaderDeferredPropertyState
