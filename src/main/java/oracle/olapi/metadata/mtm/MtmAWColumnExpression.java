/*
 * A concrete column expression that picks its own visitor callback and reports its own XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmAWColumnExpression extends MtmColumnExpression
{
  MtmAWColumnExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Double dispatch: hands this object and x to the visitor's AW-column method and returns that
   * method's result unchanged.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmAWColumnExpression(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.AW_COLUMN_EXPRESSION_TAG;
  }
}
