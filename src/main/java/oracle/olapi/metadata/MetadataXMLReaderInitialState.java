package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * MetadataXMLReaderInitialState is the initial <code>MetadataXMLReader</code> state in the
 * parsing state machine.
 *
 * @see MetadataXMLReader
 *
 **/
final class MetadataXMLReaderInitialState extends MetadataXMLReaderState
{
    public MetadataXMLReaderInitialState()
    {
        super();
    }

    /**
     * Preserves initial state in preparation for parsing the start of a new file.
     *
     * @param tagHandler the <code>MetadataXMLReader</code> to which this state belongs
     *
     * @return this state in preparation for parsing a new file
     *
     * @exception SAXException if an error occurs in parsing
     **/
    protected MetadataXMLReaderState exit(TagHandler tagHandler)
        throws SAXException
    {
        // Returning this keeps the machine in the initial state, ready for the next document.
        return this;
    }

    /**
     * Returns the metadata initial state, the build result state or the root commit
     * state, depending on whether the stag refers to the Metadata tag, the build result
     * tag or the root commit result tag; otherwise returns <code>null</code>.
     *
     * <p>When the parsing engine finds the Metadata tag, the metadata initial state
     * is given this state as its outer state, to which it returns on exit.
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
        MetadataXMLReaderState metadataXMLReaderState = null;

        // Root tags are matched against the format's version. Any other root tag yields null.
        if (BaseMetadataXMLTags.METADATA_TAG.matches(stag, metadataVersion))
        {
            metadataXMLReaderState = metadataXMLReader.getMetadataInitialState();
            // Only the Metadata path records an outer state, so the metadata initial state's exit
            // returns here. The build result and root commit states get none.
            metadataXMLReader.getMetadataInitialState().setOuterState(this);
            metadataXMLReaderState.setPropertyTag(BaseMetadataXMLTags.METADATA_TAG);

        }
        else if (BaseMetadataXMLTags.BUILD_RESULT_TAG.matches(stag, metadataVersion))
        {
            metadataXMLReaderState = metadataXMLReader.getBuildResultState();
            metadataXMLReaderState.setPropertyTag(BaseMetadataXMLTags.BUILD_RESULT_TAG);
        }
        else if (BaseMetadataXMLTags.ROOT_COMMIT_RESULT_TAG.matches(stag, metadataVersion))
        {
            metadataXMLReaderState = metadataXMLReader.getRootCommitState();
            metadataXMLReaderState.setPropertyTag(BaseMetadataXMLTags.ROOT_COMMIT_RESULT_TAG);
        }

        return metadataXMLReaderState;
    }
} // MetadataXMLReaderInitialState
