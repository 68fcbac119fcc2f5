package oracle.olapi.data.source;

import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
  ValueDefinition represents the values of a Source as a Source.
*/
public final
class ValueDefinition
  extends ImmutableDefinition
{
  private SourceDefinition m_Input;

  ValueDefinition(SourceDefinition input,
                  Transaction transaction)
  {
    // Each ValueDefinition gets a new ID from the provider of its input and belongs to that
    // provider.
    super(input.getDataProvider()._getSourceIDProvider().createDistinctID(), input.getDataProvider(), transaction);
    m_Input = input;
  }

  /**
     Returns the definition whose current value this one has; it is an input of the result.
  */
  public final SourceDefinition getInput()
  {
    return m_Input;
  }

  protected SourceDefinition getType()
  {
    // Its type is its input, since its values are the values of the input.
    return m_Input;
  }

  /**
     The input Source, then the inputs of the input.
  */
  void accumulateInputs(Set result,
                        Transaction transaction,
                        boolean includeExecutionInputs,
                        boolean includeEarlyStartDrivers)
  {
    // The input Source is added before the recursion, so it is in the result even when the input
    // has no inputs of its own.
    result.add(m_Input.getSource());
    m_Input.accumulateInputs(result, transaction, includeExecutionInputs, includeEarlyStartDrivers);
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
