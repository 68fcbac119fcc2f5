/*
 * A dimension map that adds no properties. It supplies only its XML tag and routes visitors to
 * visitMtmUnsolvedLevelHierarchyMap.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmUnsolvedLevelHierarchyMap extends MtmDimensionMap
{
  MtmUnsolvedLevelHierarchyMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmUnsolvedLevelHierarchyMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.UNSOLVED_LEVEL_HIERARCHY_MAP_TAG;
  }
}
