/*
 * A plain Mtm object that adds no properties of its own, dispatches to its own visitor method and
 * names itself with the order-spec tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmDimensionOrderSpecification extends MtmObject
{
  MtmDimensionOrderSpecification(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Returns the visitor's result for this object and x.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmDimensionOrderSpecification(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.ORDER_SPEC_TAG;
  }
}
