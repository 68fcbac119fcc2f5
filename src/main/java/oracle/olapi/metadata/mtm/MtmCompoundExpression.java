/*
 * A concrete value expression that dispatches to its own visitor method and reports the
 * compound-expression tag as its XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmCompoundExpression extends MtmValueExpression
{
  MtmCompoundExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Returns the visitor's result for this object and x.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmCompoundExpression(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.COMPOUND_EXPRESSION_TAG;
  }
}
