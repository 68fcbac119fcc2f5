package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * Maps a dimension or one of its parts.
 */
abstract public class MtmDimensionMap extends MtmSourceMap
{
  /**
   * Package-private, so only classes in this package can create dimension maps directly.
   */
  MtmDimensionMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
}
