package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
  DistinctDefinition represents a DerivedDefinition whose result has
  exactly one of every value of a SourceDefinition.
*/
public final
class DistinctDefinition
  extends DerivedDefinition
{
  /**
     Creates a DistinctDefinition object.

     @param base the SourceDefinition upon which to apply the 
     distinct operation.
     @param transaction a Transaction object.
  */
  DistinctDefinition(SourceDefinition base,
                     Transaction transaction)
  {
    // Each new distinct definition gets a new distinct ID from the base's provider.
    super(base.getDataProvider()._getSourceIDProvider().createDistinctID(),
          base,
          transaction);
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitDistinctDefinition(this, target);
  }


  /**
    {@inheritDoc}

    The result is the result of the same call on the base SourceDefinition.
  */
  final
  void accumulateInputs(Set result,
                                Transaction transaction,
                                boolean includeExecutionInputs,
                                boolean includeEarlyStartDrivers)
  {
    // Distinct changes values, not inputs, so the inputs come from the base.
    getBase().accumulateInputs(result,
                               transaction,
                               includeExecutionInputs,
                               includeEarlyStartDrivers);
  }

  /**
    {@inheritDoc}

    The result is the result of the same call on the base SourceDefinition.
  */
  final
  void accumulateOutputs(List result,Transaction transaction)
  {
    // The outputs are likewise those of the base.
    getBase().accumulateOutputs(result,
                                transaction);
  }

  /**
     {@inheritDoc}

     Delegates the operation to the base SourceDefinition.

     @see SourceDefinition#findOrCreateExtractModel(Source, Transaction)
   */
  public Model findOrCreateExtractModel(Source type,
                                        Transaction t)
  {
    // Extract models are looked up on the base definition.
    return getBase().findOrCreateExtractModel(type, t);
  }
}
