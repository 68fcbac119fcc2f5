/*
 * Abstract cube that records the partitioned cube it belongs to and the tabular source it reads
 * from, both kept as object properties resolved through its own tag list.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A cube that is one part of a partitioned cube.
 */
abstract public class MtmBaseCube extends MtmCube
{
  /**
   * Properties known at this level: the owning partitioned cube and the table.
   */
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.PARTITIONED_CUBE, MtmXMLTags.TABLE};

  MtmBaseCube(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Local tags are checked first; unknown names go on up to MtmCube's lookup.
   */
  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public MtmPartitionedCube getPartitionedCube() {
    return (MtmPartitionedCube)getPropertyObjectValue(MtmXMLTags.PARTITIONED_CUBE);
  }

  /**
   * Package-private, so only code in this package links a base cube to its partitioned cube;
   * getPartitionedCube returns whatever was stored here.
   */
  void setPartitionedCube(MtmPartitionedCube value) {
    setPropertyObjectValue(MtmXMLTags.PARTITIONED_CUBE, value);
  }

  public void setTable(MtmTabularSource value) {
    setPropertyObjectValue(MtmXMLTags.TABLE, value);
  }
}
