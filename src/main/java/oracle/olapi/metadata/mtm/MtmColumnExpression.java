package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * An expression that names a column.
 */
abstract public class MtmColumnExpression extends MtmValueExpression
{
  /**
   * Package-private, like every Mtm constructor, so subclasses must live in this package.
   */
  MtmColumnExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
}
