/*
 * A concrete dimension map that dispatches to its own visitor method and names itself with the
 * level-map tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmLevelMap extends MtmDimensionMap
{
  MtmLevelMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Returns the visitor's result for this object and x.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmLevelMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.LEVEL_MAP_TAG;
  }
}
