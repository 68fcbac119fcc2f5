/*
 * A tabular source with no properties of its own. It supplies only its XML tag and routes visitors
 * to visitMtmRdbmsTableOrView.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmRdbmsTableOrView extends MtmTabularSource
{
  MtmRdbmsTableOrView(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmRdbmsTableOrView(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.RDBMS_TABLE_OR_VIEW_TAG;
  }
}
