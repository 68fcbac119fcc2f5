/*
 * Base of the aggregation steps: it adds a list of dimension-map references to the properties
 * every step understands, and lets each subclass add its own tags on top.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Aggregates a cube over the dimensions of its dimension maps.
 */
abstract public class MtmAggregationStep extends MtmObject
{
  /**
   * Tags this level adds; they are looked up before those of the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.DIM_MAP_REF};

  MtmAggregationStep(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Resolves a property name: a match in LOCAL_TAGS wins, otherwise the lookup falls back to the
   * superclass, so each subclass level extends the chain.
   */
  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  /**
   * Appends the map under DIM_MAP_REF, so repeated calls build up the list.
   */
  public void addDimensionMap(MtmDimensionMap value) {
    addToListProperty(MtmXMLTags.DIM_MAP_REF, value);
  }
}
