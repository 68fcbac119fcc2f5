/*
 * Handles the root-commit element. A Metadata child goes to the reader's metadata initial state,
 * which is set to return here. A root-commit error child goes to the error state, and any other
 * child gets null. Ending the element returns to the handler's initial state.
 */
package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderRootCommitState
  extends MetadataXMLReaderState
{
  public MetadataXMLReaderRootCommitState() {}

  protected MetadataXMLReaderState
  exit(TagHandler handler)
    throws SAXException
  {
    // Cleared so the reused instance carries no tag forward.
    setPropertyTag(null);
    return (MetadataXMLReaderState)handler.getInitialState();
  }

  protected MetadataXMLReaderState
  transition(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    final String version = reader.getXMLFormat().getVersion();
    MetadataXMLReaderState state = null;

    if ( BaseMetadataXMLTags.METADATA_TAG.matches( name, version ) )
    {
      MetadataXMLReaderState metadataState = reader.getMetadataInitialState();
      // Set on the same object as metadataState, so that state comes back here when it ends.
      reader.getMetadataInitialState().setOuterState(this);
      metadataState.setPropertyTag(BaseMetadataXMLTags.METADATA_TAG);
      state = metadataState;
    }
    else 
    {
      if( BaseMetadataXMLTags.ROOT_COMMIT_ERROR_TAG.matches( name, version ) )
      {
        MetadataXMLReaderState rootCommitErrorState = reader.getRootCommitErrorState();
        rootCommitErrorState.setPropertyTag(BaseMetadataXMLTags.ROOT_COMMIT_ERROR_TAG);
        state = rootCommitErrorState;
      }
    }

    return state;
  }
}
