package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ExtractDefinition represents a Source made of the values extracted from the Sources of another Source.
*/
public final
class ExtractDefinition
  extends ImmutableDefinition
{
  ExtractDefinition(String id,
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
    return visitor.visitExtractDefinition(this, target);
  }
}
