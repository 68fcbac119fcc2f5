/*
 * Describes an unsolved cube dimensionality through a dimension expression and a level expression.
 * Both setters accept any MtmExpression, whereas the solved ET variant asks for MtmValueExpression
 * values.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmUnsolvedCubeDimensionality extends MtmCubeDimensionality
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.DIMENSION_EXPRESSION, MtmXMLTags.LEVEL_EXPR};

  MtmUnsolvedCubeDimensionality(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmUnsolvedCubeDimensionality(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.UNSOLVED_CUBE_DIMENSIONALITY_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setDimensionExpression(MtmExpression value) {
    setPropertyObjectValue(MtmXMLTags.DIMENSION_EXPRESSION, value);
  }

  public void setLevelExpression(MtmExpression value) {
    setPropertyObjectValue(MtmXMLTags.LEVEL_EXPR, value);
  }
}
