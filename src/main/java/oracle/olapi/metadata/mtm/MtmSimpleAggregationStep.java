/*
 * An aggregation step that stores a function name as a string and a weight as a value expression.
 * Both are keyed by the tags in LOCAL_TAGS, and getPropertyXMLTag resolves those tags before it
 * defers to MtmAggregationStep.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmSimpleAggregationStep extends MtmAggregationStep
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.FUNCTION, MtmXMLTags.WEIGHT};

  MtmSimpleAggregationStep(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmSimpleAggregationStep(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.SIMPLE_AGGR_STEP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setFunction(String value) {
    // The name is stored as a plain string, so nothing here checks it against a list of functions.
    setPropertyStringValue(MtmXMLTags.FUNCTION, value);
  }

  public void setWeight(MtmValueExpression value) {
    setPropertyObjectValue(MtmXMLTags.WEIGHT, value);
  }
}
