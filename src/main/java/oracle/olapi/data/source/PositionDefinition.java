package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  PositionDefinition represents the positions of the values of a Source.
*/
public final
class PositionDefinition
  extends ImmutableDefinition
{
  PositionDefinition(String id,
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
    return visitor.visitPositionDefinition(this, target);
  }
}
