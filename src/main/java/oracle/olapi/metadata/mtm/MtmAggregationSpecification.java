/*
 * A concrete solve specification that dispatches to its own visitor method and reports the
 * aggregation-spec tag as its XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmAggregationSpecification extends MtmSolveSpecification
{
  MtmAggregationSpecification(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * The visitor's result is returned as is; x is only passed along.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmAggregationSpecification(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.AGGR_SPEC_TAG;
  }
}
