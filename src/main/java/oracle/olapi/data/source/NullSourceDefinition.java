/*
 * Describes a Source of null values. It holds nothing beyond the ID, data provider and transaction
 * passed to ImmutableDefinition, and visitors reach it through visitNullDefinition.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  NullSourceDefinition represents a Source of null values.
*/
public final
class NullSourceDefinition
  extends ImmutableDefinition
{
  NullSourceDefinition(String id,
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
    return visitor.visitNullDefinition(this, target);
  }
}
