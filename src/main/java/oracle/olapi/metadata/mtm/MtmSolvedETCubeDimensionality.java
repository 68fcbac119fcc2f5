/*
 * Describes a solved cube dimensionality through two single-valued expressions, one stored under
 * LEVEL_EXPR and one under ET_EXPR. Both tags are resolved locally before names fall through to
 * MtmCubeDimensionality.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmSolvedETCubeDimensionality extends MtmCubeDimensionality
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.LEVEL_EXPR, MtmXMLTags.ET_EXPR};

  MtmSolvedETCubeDimensionality(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmSolvedETCubeDimensionality(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.SOLVED_ET_CUBE_DIMENSIONALITY_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setLevelExpression(MtmValueExpression value) {
    setPropertyObjectValue(MtmXMLTags.LEVEL_EXPR, value);
  }

  /**
   * Despite the method name, this setter writes the ET_EXPR property.
   */
  public void setValueExpression(MtmValueExpression value) {
    setPropertyObjectValue(MtmXMLTags.ET_EXPR, value);
  }
}
