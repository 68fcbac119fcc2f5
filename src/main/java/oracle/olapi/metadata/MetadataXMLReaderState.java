/*
 * Base for the metadata reader states. It adds a link to an enclosing state, plus a helper that
 * reads a property action according to whether the enclosing element is creating a new object.
 */
package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

abstract class MetadataXMLReaderState
  extends BaseMetadataXMLReaderState
{
  private MetadataXMLReaderState m_OuterState = null;

  void
  setOuterState(MetadataXMLReaderState outerState)
  {
    m_OuterState = outerState;
  }

  MetadataXMLReaderState
  getOuterState()
  {
    return m_OuterState;
  }

  final void readPropertyAction(MetadataXMLReaderElementState outerState,
                                Attributes atts,
                                MetadataXMLReader reader)
  throws SAXException
  {
    readPropertyAction(outerState.isNewObject(), atts, reader);
  }
}
