/*
 * Abstract source map that groups the attribute map kinds, such as the derived one.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * Maps an attribute.
 */
abstract public class MtmAttributeMap extends MtmSourceMap
{
  MtmAttributeMap(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
}
