/*
 * A tabular source with no properties of its own. It supplies only its XML tag and routes visitors
 * to visitMtmSelectStatement.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmSelectStatement extends MtmTabularSource
{
  MtmSelectStatement(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmSelectStatement(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.SELECT_STATEMENT_TAG;
  }
}
