package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MetadataXMLReaderMetadataInitialState is the <code>MetadataXMLReader</code> state used
 * to process a <b>Metadata</b> tag.
 *
 * @see MetadataXMLReader
 *
 **/
final class MetadataXMLReaderMetadataInitialState extends MetadataXMLReaderState
{
    public MetadataXMLReaderMetadataInitialState()
    {
        super();
    }


    /**
     * Initializes the state to process a <b>Metadata</b> tag.
     *
     * @param xmlTag the stag of the tag being parsed
     * @param attributes the attributes of the tag
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected void enter(String xmlTag,
                         Attributes attributes,
                         TagHandler tagHandler)
        throws SAXException
    {
        // Both lists are emptied at each Metadata tag, so exit finishes only the objects from this
        // document.
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;

        // clear the parsed and created objects
        metadataXMLReader.getParsedObjects().clear();
        metadataXMLReader.getCreatedObjects().clear();

        String metadataXMLVersion = metadataXMLReader.getAttributeValue(attributes,
                                                                        BaseMetadataXMLTags.METADATA_VERSION,
                                                                        false);
        // Report an error if the version in the XML is later
        // than the version supported by the reader's format,
        // or if the format version is below the minimum.
        if (null != metadataXMLVersion)
        {
            if (!metadataXMLReader.getXMLFormat().isSameOrLaterThan(metadataXMLVersion))
            {
                metadataXMLReader.reportError("InvalidXMLAttr", new String[]
                {
                        BaseMetadataXMLTags.METADATA_VERSION.getVersionedValue(metadataXMLReader.getXMLFormat().getVersion()),
                        metadataXMLVersion,
                        xmlTag
                });
            }
            // Both checks run against the format's version before the document's version replaces
            // it.
            if (!metadataXMLReader.getXMLFormat().isSameOrLaterThan("1.0"))
            {
                metadataXMLReader.reportError("XMLParseVersionBelowMin");
            }
            // The document's version is stored only after both checks.
            metadataXMLReader.getXMLFormat().setVersionStr(metadataXMLVersion);
        }
    }

    /**
     * Resolves all deferred elements and properties and returns the outer state of
     * <code>MetadataXMLReaderMetadataInitialState</code>.
     *
     * <p>The outer state is set when this state is entered via the Metadata tag.  See
     * {@link MetadataXMLReaderInitialState#transition} for where this is performed.
     *
     * <p>After the deferred elements are resolved, object creation is finished for
     * every created object, and then the deferred properties are resolved.
     *
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected MetadataXMLReaderState exit(TagHandler tagHandler)
        throws SAXException
    {
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;
        
        //resolve deferred elements
        metadataXMLReader.resolveDeferredElements();

        // Order matters: deferred elements are resolved first so the objects they create are
        // finished too. Deferred properties are resolved afterwards, against finished objects.
        for(int i=0;i<metadataXMLReader.getCreatedObjects().size();i++)
        {
            // The size is read on every pass, so objects added to the list during this loop are
            // also finished.
            BaseMetadataObject obj = (BaseMetadataObject)metadataXMLReader.getCreatedObjects().get(i);
            obj.finishObjectCreation();        
        }
        
        metadataXMLReader.resolveDeferredProperties();
        
        setPropertyTag(null);
        MetadataXMLReaderState parentState = getOuterState();
        // The outer state is dropped so the shared state holds no reference once the document
        // ends.
        setOuterState(null);
        return parentState;
    }

    /**
     * Returns the rename objects state for the rename objects tag, or the next element
     * state for a tag that identifies an object type; otherwise returns <code>null</code>.
     *
     * <p>In mode 0 the tag is looked up among all object tags; otherwise it is looked up
     * among the object tags of this state's property tag.
     *
     * @param stag the stag of the tag being parsed
     * @param attributes the attributes of the tag
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected MetadataXMLReaderState transition(String stag,
                                                Attributes attributes,
                                                TagHandler tagHandler)
        throws SAXException
    {
        MetadataXMLReader metadataXMLReader = (MetadataXMLReader)tagHandler;
        String metadataVersion = metadataXMLReader.getXMLFormat().getVersion();
        // The rename objects tag is checked before object tags, and its state returns here when it
        // ends.
        if (BaseMetadataXMLTags.RENAME_OBJECTS_TAG.matches(stag, metadataVersion))
        {
            MetadataXMLReaderRenameObjectsState renameObjectsState = metadataXMLReader.getRenameObjectsState();
            renameObjectsState.setOuterState(this);
            renameObjectsState.setPropertyTag(BaseMetadataXMLTags.RENAME_OBJECTS_TAG);
            return renameObjectsState;
        }
        XMLTag tag;
        // Mode 0 accepts any object tag. Other modes accept only object tags defined under the
        // Metadata tag set as this state's property tag.
        if( metadataXMLReader.getXMLFormat().getMode() == 0)
        {
            tag = XMLTag.findInAllObjectTags(stag, metadataVersion);
        }
        else
        {
            tag = getPropertyTag().findObjectTag(stag, metadataVersion);
        }

        if(null == tag)
        {
            // An unrecognized top-level tag yields no state.
            return null;
        }
        
        MetadataXMLReaderState createdState = metadataXMLReader.getNextElementState();
        createdState.setPropertyTag(tag);
        return createdState;
    }
} // MetadataXMLReaderMetadataInitialState
