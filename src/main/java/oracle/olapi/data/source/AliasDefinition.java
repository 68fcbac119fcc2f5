package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  AliasDefinition represents a Source that stands for another Source under a new identity.
*/
public final
class AliasDefinition
  extends ImmutableDefinition
{
  /**
   * Package-private, so instances are made only within this package.
   */
  AliasDefinition(String id,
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
    // Double dispatch: the visitor picks the method for an alias.
    return visitor.visitAliasDefinition(this, target);
  }
}
