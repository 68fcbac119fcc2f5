package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ValueDefinition represents the values of a Source as a Source.
*/
public final
class ValueDefinition
  extends ImmutableDefinition
{
  ValueDefinition(String id,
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
    return visitor.visitValueDefinition(this, target);
  }
}
