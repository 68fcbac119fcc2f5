/*
 * An aggregation step that stores a weight expression and a hierarchical flag. It resolves both
 * tags locally before handing other names to MtmAggregationStep.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmWeightedAverageAggregationStep extends MtmAggregationStep
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.WEIGHT, MtmXMLTags.IS_HIERARCHICAL};

  MtmWeightedAverageAggregationStep(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmWeightedAverageAggregationStep(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.WA_AGGR_STEP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setWeight(MtmValueExpression value) {
    setPropertyObjectValue(MtmXMLTags.WEIGHT, value);
  }

  public void setIsHierarchical(boolean value) {
    // The flag is written as a boolean property, unlike the string-valued function on the simple
    // aggregation step.
    setPropertyBooleanValue(MtmXMLTags.IS_HIERARCHICAL, value);
  }
}
