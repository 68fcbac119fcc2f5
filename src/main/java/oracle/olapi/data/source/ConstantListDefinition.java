package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ConstantListDefinition represents a Source whose values are a given list of constants.
*/
public final
class ConstantListDefinition
  extends ImmutableDefinition
{
  ConstantListDefinition(String id,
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
    return visitor.visitConstantListDefinition(this, target);
  }
}
