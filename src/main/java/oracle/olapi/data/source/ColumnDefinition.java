/*
 * An immutable definition made only within the package from an ID, data provider and transaction,
 * all passed to ImmutableDefinition; a visitor handles it through visitColumnDefinition, which
 * receives the target unchanged.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ColumnDefinition represents a column of a query.
*/
public final
class ColumnDefinition
  extends ImmutableDefinition
{
  ColumnDefinition(String id,
                   DataProvider dataProvider,
                   Transaction transaction)
  {
    super(id, dataProvider, transaction);
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitColumnDefinition(this, target);
  }
}
