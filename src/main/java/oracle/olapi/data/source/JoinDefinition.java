package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  JoinDefinition represents a Source joined with another Source.
*/
public final
class JoinDefinition
  extends ImmutableDefinition
{
  JoinDefinition(String id,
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
    return visitor.visitJoinDefinition(this, target);
  }
}
