package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  RangeDefinition represents a range of the values of a Source.
*/
public final
class RangeDefinition
  extends ImmutableDefinition
{
  RangeDefinition(String id,
                  DataProvider dataProvider,
                  Transaction transaction)
  {
    // Keeps only the ID, data provider and transaction; nothing of the range is held here.
    super(id, dataProvider, transaction);
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitRangeDefinition(this, target);
  }
}
