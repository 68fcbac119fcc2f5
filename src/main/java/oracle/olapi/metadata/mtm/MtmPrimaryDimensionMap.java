/*
 * A dimension map that adds no properties. It differs from its sibling maps only in the XML tag it
 * writes and the visitor method it calls.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmPrimaryDimensionMap extends MtmDimensionMap
{
  MtmPrimaryDimensionMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmPrimaryDimensionMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.PRIMARY_DIMENSION_MAP_TAG;
  }
}
