/*
 * An aggregation step that keeps a first-or-last choice as a string property and a hierarchical
 * flag, on top of the dimension maps every step holds.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmFirstLastAggregationStep extends MtmAggregationStep
{
  /**
   * Tags added at this level; lookup tries these, then MtmAggregationStep's DIM_MAP_REF, then the
   * classes further up.
   */
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.AGGR_TYPE, MtmXMLTags.IS_HIERARCHICAL};

  MtmFirstLastAggregationStep(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmFirstLastAggregationStep(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.FIRST_LAST_AGGR_STEP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  /**
   * @param value 0 for the first value, any other for the last
   */
  public void setAggregationType(int value) {
    // Any int is accepted: 0 stores FIRST, while 1, -1 or 7 all store LAST, so the stored string
    // is always one of those two tags.
    setPropertyStringValue(MtmXMLTags.AGGR_TYPE, 0 == value ? MtmXMLTags.FIRST : MtmXMLTags.LAST);
  }

  public void setIsHierarchical(boolean value) {
    // Stored as a boolean property under IS_HIERARCHICAL.
    setPropertyBooleanValue(MtmXMLTags.IS_HIERARCHICAL, value);
  }
}
