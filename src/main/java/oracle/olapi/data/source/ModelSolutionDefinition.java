package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ModelSolutionDefinition represents the Source solved by a Model.
*/
public final
class ModelSolutionDefinition
  extends ImmutableDefinition
{
  ModelSolutionDefinition(String id,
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
    return visitor.visitModelSolutionDefinition(this, target);
  }
}
