package oracle.olapi.syntax;

/**
 * Base class for conditions comparing an expression with one value or a list of values. The
 * subclasses call initialize once their own fields are set.
 */
public abstract class ComparisonCondition extends Condition
{
  /**
   * The accepted operators; the operators at the same positions in DEFAULT_ALL_OPERATORS are
   * the canonical forms kept, so "<>" and "^=" become "!=".
   */
  static final String[] ALL_OPERATORS = {"=", "!=", "<>", "^=", "<", "<=", ">", ">="};

  /**
   * This array must stay the same length and order as ALL_OPERATORS. For example, "<>" at index 2
   * maps to "!=" at index 2.
   */
  static final String[] DEFAULT_ALL_OPERATORS = {"=", "!=", "!=", "!=", "<", "<=", ">", ">="};

  ComparisonCondition(TypedExpression lhsArgument, String operator)
  {
    validateValue(lhsArgument);
    // Only the canonical form of the operator is kept, so getOperator never returns "<>" or "^=".
    m_Operator = validateEnum(operator, ALL_OPERATORS, DEFAULT_ALL_OPERATORS);
    m_LhsArgument = lhsArgument;
  }

  /**
   * Validates the left operand; the subclasses hold the condition on the stack meanwhile.
   */
  public SyntaxObject validate(ValidationContext context)
  {
    // This method does not push onto the context, so the subclasses do the push and pop around
    // this call.
    m_LhsArgument = context.validateExp(m_LhsArgument);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return getLhsArgument().isDefinitionComplete();
  }

  public TypedExpression getLhsArgument()
  {
    return m_LhsArgument;
  }

  public String getOperator()
  {
    return m_Operator;
  }

  private TypedExpression m_LhsArgument;

  private String m_Operator;
}
