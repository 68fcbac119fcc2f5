/*
 * A concrete tabular source that dispatches to its own visitor method and names itself with the
 * compound-table tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmCompoundTable extends MtmTabularSource
{
  MtmCompoundTable(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Returns the visitor's result unchanged.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmCompoundTable(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.COMPOUND_TABLE_TAG;
  }
}
