/*
 * A column expression with no properties of its own. It supplies only its XML tag and routes
 * visitors to visitMtmRDBMSColumnExpression.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmRDBMSColumnExpression extends MtmColumnExpression
{
  MtmRDBMSColumnExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmRDBMSColumnExpression(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.RDBMS_COLUMN_EXPRESSION_TAG;
  }
}
