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

  ParameterizedSourceDefinition(String id,
                                Parameter parameter,
                                Transaction transaction)
  {
    super(id, parameter.getDataProvider(), transaction);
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
}
