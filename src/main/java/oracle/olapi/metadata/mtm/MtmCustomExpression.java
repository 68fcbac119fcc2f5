/*
 * An MTM value expression given by a user-written expression string, stored under the USER_EXP
 * tag. Visitors reach it through visitMtmCustomExpression, it is written under
 * CUSTOM_EXPRESSION_TAG, and getPropertyXMLTag resolves USER_EXP before deferring to the
 * superclass.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmCustomExpression extends MtmValueExpression
{
  MtmCustomExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
  
  public Object acceptVisitor(MtmObjectVisitor v,Object x ) {
    return v.visitMtmCustomExpression(this, x );
  }
        
  public String getExpressionString() {
    return getPropertyStringValue(MtmXMLTags.USER_EXP);
  }
          
  protected XMLTag getXMLTag() {
    return MtmXMLTags.CUSTOM_EXPRESSION_TAG;
  }
        
  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
      if (MtmXMLTags.USER_EXP.matches(localName, namespace)){
        return MtmXMLTags.USER_EXP;   
      }
      return super.getPropertyXMLTag(localName, namespace);
  }
        
    public void setExpressionString(String value) {
    setPropertyStringValue(MtmXMLTags.USER_EXP, value);
  }

}
