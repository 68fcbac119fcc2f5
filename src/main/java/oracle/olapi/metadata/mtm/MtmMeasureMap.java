/*
 * Holds the cube tag and a map property that pairs each base cube with the value expression the
 * measure uses for it; property names resolve through this class's tag list before the
 * superclass's.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Maps a measure through one value expression per base cube.
 */
public class MtmMeasureMap extends MtmSourceMap
{
  /**
   * CUBE and CUBE_EXPRESSION_PAIR are resolved here before falling back to MtmSourceMap.
   */
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.CUBE, MtmXMLTags.CUBE_EXPRESSION_PAIR};

  MtmMeasureMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmMeasureMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.MEASURE_MAP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  /**
   * Reads the entry stored under key in the pair map; the cast matches the type
   * setMappedExpression accepts.
   */
  public MtmValueExpression getMappedExpression(MtmBaseCube key) {
    return (MtmValueExpression)getPropertyMapObjectValue(MtmXMLTags.CUBE_EXPRESSION_PAIR, key);
  }

  /**
   * Pairs key with value in the CUBE_EXPRESSION_PAIR map.
   */
  public void setMappedExpression(MtmBaseCube key, MtmValueExpression value) {
    setPropertyMapObjectValue(MtmXMLTags.CUBE_EXPRESSION_PAIR, key, value);
  }
}
