/*
 * A dimension map that adds no properties. It supplies only its XML tag and routes visitors to
 * visitMtmSolvedLevelHierarchyMap.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmSolvedLevelHierarchyMap extends MtmDimensionMap
{
  MtmSolvedLevelHierarchyMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmSolvedLevelHierarchyMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.SOLVED_LEVEL_HIERARCHY_MAP_TAG;
  }
}
