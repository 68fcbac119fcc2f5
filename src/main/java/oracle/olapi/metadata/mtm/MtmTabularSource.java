package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * A table-like source of mapped values.
 */
abstract public class MtmTabularSource extends MtmObject
{
  /**
   * The constructor is package-private, so every tabular source lives in this package.
   */
  MtmTabularSource(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
}
