/*
 * Holds one value expression per dimension map in the DIMENSION_EXPRESSION_PAIR map property.
 * setMappedExpression stores a pair, and getMappedExpression looks the pair up by the same
 * MtmDimensionMap key.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Maps an attribute through one value expression per dimension map.
 */
public class MtmStoredAttributeMap extends MtmAttributeMap
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.DIMENSION_EXPRESSION_PAIR};

  MtmStoredAttributeMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmStoredAttributeMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.STORED_ATTRIBUTE_MAP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public MtmValueExpression getMappedExpression(MtmDimensionMap key) {
    // The value is cast to MtmValueExpression. setMappedExpression accepts only that type, so
    // values stored through it pass the cast.
    return (MtmValueExpression)getPropertyMapObjectValue(MtmXMLTags.DIMENSION_EXPRESSION_PAIR, key);
  }

  public void setMappedExpression(MtmDimensionMap key, MtmValueExpression value) {
    // One key holds one value in the map property, so mapping two expressions to the same
    // dimension map needs two different keys.
    setPropertyMapObjectValue(MtmXMLTags.DIMENSION_EXPRESSION_PAIR, key, value);
  }
}
