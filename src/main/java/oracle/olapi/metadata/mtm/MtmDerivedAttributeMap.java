/*
 * A concrete attribute map that dispatches to its own visitor method and reports the
 * derived-attribute-map tag as its XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmDerivedAttributeMap extends MtmAttributeMap
{
  MtmDerivedAttributeMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * x travels through to the visitor, whose return value is returned.
   */
  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmDerivedAttributeMap(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.DERIVED_ATTRIBUTE_MAP_TAG;
  }
}
