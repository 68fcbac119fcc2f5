/*
 * Models a cube assembled from base cubes. addBaseCube records each cube in the BASE_CUBE_REF list
 * and links the cube back to this one, and the cube's name is the object's own name.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A cube made of base cubes; its cube name is the CUBE_NAME of MtmCube.
 */
public class MtmPartitionedCube extends MtmCube
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.BASE_CUBE_REF};

  MtmPartitionedCube(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  public Object acceptVisitor(MtmObjectVisitor v, Object x) {
    return v.visitMtmPartitionedCube(this, x);
  }

  protected XMLTag getXMLTag() {
    return MtmXMLTags.PARTITIONED_CUBE_TAG;
  }

  /**
   * A name found in LOCAL_TAGS is resolved here; any other name falls through to MtmCube.
   */
  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void addBaseCube(MtmBaseCube value) {
    // The list entry and the back-link are set one after the other, so both sides of the relation
    // refer to each other.
    addToListProperty(MtmXMLTags.BASE_CUBE_REF, value);
    value.setPartitionedCube(this);
  }

  public String getCubeName() {
    return getName();
  }

  /**
   * Writes the same name that getName returns, so this setter and getCubeName read and write one
   * value.
   */
  public void setCubeNAME(String value) {
    setName(value);
  }
}
