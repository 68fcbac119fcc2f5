/*
 * A concrete value expression that dispatches to its own visitor method and names itself with the
 * literal-expression tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmLiteralExpression extends MtmValueExpression
{
  MtmLiteralExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Returns the visitor's result for this object and x.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmLiteralExpression(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.LITERAL_EXPRESSION_TAG;
  }
}
