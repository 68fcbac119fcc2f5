/*
 * Lets a Parameter stand as a Source definition, so a query can read the Parameter's value.
 * Visitors reach it through visitParameterizedSourceDefinition.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ParameterizedSourceDefinition represents a Source whose value is given by a Parameter.
*/
public final
class ParameterizedSourceDefinition
  extends ImmutableDefinition
{
  private Parameter m_Parameter;

  ParameterizedSourceDefinition(Parameter parameter,
                                Transaction transaction)
  {
    // The ID and data provider both come from the Parameter, so the definition always belongs to
    // the same provider as its Parameter.
    super(parameter.getDataProvider()._getSourceIDProvider().createDistinctID(), parameter.getDataProvider(), transaction);
    m_Parameter = parameter;
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitParameterizedSourceDefinition(this, target);
  }

  public final Parameter getParameter()
  {
    return m_Parameter;
  }

  protected SourceDefinition getType()
  {
    // The type is looked up on each call, so it follows the Parameter's value at that time: a
    // NumberParameter holding an Integer gives the integer type.
    return m_Parameter.getDataType().getDefinition();
  }
}
