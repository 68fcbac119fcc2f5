/*
 * Describes a solved cube dimensionality through a grouping ID expression and a list of level
 * expressions, using the same two tags as the grouping-set variant. It differs from that class
 * only in its XML tag and its visitor method.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmSolvedRollupCubeDimensionality extends MtmCubeDimensionality
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.GID_EXPR, MtmXMLTags.LEVEL_EXPR_REF};

  MtmSolvedRollupCubeDimensionality(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmSolvedRollupCubeDimensionality(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.SOLVED_RU_CUBE_DIMENSIONALITY_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setGroupingIDExpression(MtmValueExpression value) {
    setPropertyObjectValue(MtmXMLTags.GID_EXPR, value);
  }

  public void addLevelExpression(MtmExpression value) {
    // Each call appends to the list; no method shown here clears it or removes from it.
    addToListProperty(MtmXMLTags.LEVEL_EXPR_REF, value);
  }
}
