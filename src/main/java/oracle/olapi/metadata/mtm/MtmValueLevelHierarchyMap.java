/*
 * A dimension map that adds no properties. It supplies only its XML tag and routes visitors to
 * visitMtmValueLevelHierarchyMap.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmValueLevelHierarchyMap extends MtmDimensionMap
{
  MtmValueLevelHierarchyMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmValueLevelHierarchyMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.VALUE_LEVEL_HIERARCHY_MAP_TAG;
  }
}
