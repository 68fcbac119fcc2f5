/*
 * Abstract Mtm object that only passes its metadata provider up to the base constructor.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * An expression of a mapping.
 */
abstract public class MtmExpression extends MtmObject
{
  MtmExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
}
