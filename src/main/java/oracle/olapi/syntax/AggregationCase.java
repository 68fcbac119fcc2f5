package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * One case of an aggregation command that aggregates by measure or by the value of an
 * aggregation switch: "WHEN key THEN function".
 */
public final class AggregationCase extends SyntaxObject
{
  /**
   * A case applying the function to a measure.
   */
  public AggregationCase(MdmMeasure measure, String functionName)
  {
    // Exactly one of m_Measure and m_SwitchValue is set, depending on which constructor is used.
    // Every other method branches on whether m_Measure is null.
    validateValue(measure);
    validateValue(functionName);
    // The measure is held as a reference so that validation can replace it with a resolved
    // reference.
    m_Measure = new MetadataObjectReference(measure, MdmMeasure.class);
    m_FunctionName = functionName;
    initialize();
  }

  /**
   * A case applying the function where the aggregation switch has the given value.
   */
  public AggregationCase(TypedExpression switchValue, String functionName)
  {
    validateValue(switchValue);
    validateValue(functionName);
    m_SwitchValue = switchValue;
    m_FunctionName = functionName;
    initialize();
  }

  /**
   * Returns the ID of the measure of this case, or null for a switch value case.
   */
  public String getMeasureID()
  {
    // A switch value case has no measure, so this returns null.
    return (null == m_Measure) ? null : m_Measure.getIdentifier().toString();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    context.append("WHEN ");
    if (null != m_Measure)
    {
      m_Measure.toSyntax(context);
    }
    else
    {
      context.print(m_SwitchValue);
    }
    context.append(" THEN ");
    // The function name is printed as given, e.g. "WHEN OWNER.SALES THEN SUM".
    context.append(m_FunctionName);
  }

  public SyntaxObject validate(ValidationContext context)
  {
    // This case stays on the context stack while its key is validated, and it must be popped
    // before returning.
    context.push(this);
    if (null != m_Measure)
    {
      // Validation may return a different reference object, so the result replaces the field.
      m_Measure = (BaseMetadataObjectReference)context.validate(m_Measure);
    }
    else
    {
      m_SwitchValue = context.validateExp(m_SwitchValue);
    }
    context.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return (null != m_Measure) ? m_Measure.isDefinitionComplete()
                               : m_SwitchValue.isDefinitionComplete();
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitAggregationCase(this, userData);
  }

  private BaseMetadataObjectReference m_Measure = null;

  private TypedExpression m_SwitchValue = null;

  private final String m_FunctionName;
}
