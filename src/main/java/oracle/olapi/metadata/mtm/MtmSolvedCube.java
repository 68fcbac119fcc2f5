/*
 * A base cube with no properties of its own. It supplies only its XML tag and routes visitors to
 * visitMtmSolvedCube.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

public class MtmSolvedCube extends MtmBaseCube
{
  MtmSolvedCube(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmSolvedCube(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.SOLVED_CUBE_TAG;
  }
}
