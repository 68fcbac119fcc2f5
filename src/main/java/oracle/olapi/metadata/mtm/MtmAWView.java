/*
 * A concrete tabular source whose visitor callback and XML tag are its own.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmAWView extends MtmTabularSource
{
  MtmAWView(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Passes x through to the visitor's AW-view method and returns whatever that method returns.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmAWView(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.AW_VIEW_TAG;
  }
}
