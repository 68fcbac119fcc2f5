package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ExtractDefinition represents a Source made of the values extracted from the Sources of another Source.
*/
public final
class ExtractDefinition
  extends DerivedDefinition
{
  /**
     The values of the Sources that are the values of base, in order.
  */
  ExtractDefinition(SourceDefinition base,
                    Transaction transaction)
  {
    // Each extract gets a new distinct ID, so two extracts of the same base are different
    // definitions.
    super(base.getDataProvider()._getSourceIDProvider().createDistinctID(), base, transaction);
  }

  /**
     The values are of the element type of the base.
  */
  protected SourceDefinition getType()
  {
    // The element type is taken in the definition's active transaction.
    return getBase().getElementType(getActiveTransaction());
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
