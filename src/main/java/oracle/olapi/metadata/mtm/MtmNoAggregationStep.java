/*
 * A concrete aggregation step with no settings beyond its dimension maps, dispatching to its own
 * visitor method and naming itself with the no-aggregation-step tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmNoAggregationStep extends MtmAggregationStep
{
  MtmNoAggregationStep(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmNoAggregationStep(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.NO_AGGR_STEP_TAG;
  }
}
