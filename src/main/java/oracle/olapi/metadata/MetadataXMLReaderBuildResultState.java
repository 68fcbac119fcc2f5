/*
 * Handles the build result element. On entry it parses BUILD_ID_VALUE as an int and stores it as
 * the reader's build ID. Its only transition is to the reader's root commit state, which gets this
 * state as its outer state and ROOT_COMMIT_RESULT_TAG as its property tag. On exit it clears the
 * property tag and returns to the reader's initial state.
 */
package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderBuildResultState extends MetadataXMLReaderState
{
  public MetadataXMLReaderBuildResultState()
  {
  }

  protected void enter(String uri, Attributes attrs, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader mdHandler = (MetadataXMLReader) handler;
    // Integer.valueOf throws NumberFormatException when the attribute is not a decimal integer.
    mdHandler.setBuildID(Integer.valueOf(mdHandler.getAttributeValue(attrs,
                                                                     BaseMetadataXMLTags.BUILD_ID_VALUE)).intValue());
  }

  protected MetadataXMLReaderState exit(TagHandler handler)
    throws SAXException
  {
    setPropertyTag(null);

    return (MetadataXMLReaderState) handler.getInitialState();
  }
  
  protected MetadataXMLReaderState transition(String uri, Attributes attrs, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader mdHandler = (MetadataXMLReader) handler;
    String xmlVersion = mdHandler.getXMLFormat().getVersion();
    MetadataXMLReaderState nextState = null;

    String tag = uri;

    if(BaseMetadataXMLTags.ROOT_COMMIT_RESULT_TAG.matches(tag, xmlVersion))
    {
      nextState = mdHandler.getRootCommitState();
      nextState.setOuterState(this);
      nextState.setPropertyTag(BaseMetadataXMLTags.ROOT_COMMIT_RESULT_TAG);
    }

    // Any tag other than the root commit result tag yields null.
    return nextState;
  }

}
