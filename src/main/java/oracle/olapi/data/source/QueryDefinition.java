/*
 * Describes a query whose columns are Sources. It adds nothing to ImmutableDefinition beyond
 * sending visitors to visitQueryDefinition, and its caller supplies the ID, data provider and
 * transaction.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  QueryDefinition represents a query whose columns are Sources.
*/
public final
class QueryDefinition
  extends ImmutableDefinition
{
  QueryDefinition(String id,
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
    return visitor.visitQueryDefinition(this, target);
  }
}
