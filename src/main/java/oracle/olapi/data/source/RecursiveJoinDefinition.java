package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  RecursiveJoinDefinition represents a Source joined with a hierarchy of another Source.
*/
public final
class RecursiveJoinDefinition
  extends ImmutableDefinition
{
  RecursiveJoinDefinition(String id,
                          DataProvider dataProvider,
                          Transaction transaction)
  {
    // Keeps only the ID, data provider and transaction; the joined Sources are not held here.
    super(id, dataProvider, transaction);
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitRecursiveJoinDefinition(this, target);
  }
}
