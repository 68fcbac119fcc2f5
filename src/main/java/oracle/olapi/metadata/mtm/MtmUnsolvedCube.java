/*
 * A base cube that must be solved. It stores an aggregation form as a string and a solve
 * specification as an object, and resolves both tags locally before deferring to MtmBaseCube.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmUnsolvedCube extends MtmBaseCube
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.AGGREGATION_FORM, MtmXMLTags.SOLVE_SPEC};

  MtmUnsolvedCube(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmUnsolvedCube(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.UNSOLVED_CUBE_TAG;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setAggregationForm(String value) {
    // Stored as a plain string, so the form is not checked against any set of values here.
    setPropertyStringValue(MtmXMLTags.AGGREGATION_FORM, value);
  }

  public void setSolveSpecification(MtmSolveSpecification value) {
    setPropertyObjectValue(MtmXMLTags.SOLVE_SPEC, value);
  }
}
