package oracle.olapi.syntax;

import java.util.List;

/**
 * A condition expression using a boolean binary operator
 */
public final class BinaryOperatorCondition extends Condition
{
 /**
  * the boolean AND operator
  */
  public static final String OP_AND = "AND";
 /**
  * the boolean OR operator
  */
  public static final String OP_OR = "OR";
  /**
   * validateEnum limits the operator to these values.
   */
  static final String[] ALL_OPERATORS = {OP_AND,OP_OR};
  private String m_Operator;
  private Condition[] m_Arguments;

  private Condition[] getArgumentsInternal()
  {
    return m_Arguments;
  }

  //
  // Syntax generation
  //
  void toSyntax(final SyntaxPrintingContext context)
  {
    for (int i = 0; i < getArgumentsInternal().length; i++)
    {
      if (0 != i)
      {
        context.append(" ");
        context.append(getOperator());
        context.append(" ");
      }
      context.print(getArgumentsInternal()[i]);
    }
  }

  public SyntaxObject validate(final ValidationContext context)
  {
    context.validateComponents(this, getArgumentsInternal());
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(getArgumentsInternal());
  }

  /**
   * Constructs a boolean binary operator condition 
   * @param args The list of arguments in the expression
   * @param operator The operator to compare the arguments
   */
  public BinaryOperatorCondition(Condition[] args, String operator)
  {
    m_Operator = validateEnum(operator,ALL_OPERATORS);
    validateValues(args);
    if (args.length < 2)
    {
      throw new SyntaxException("TwoElementsExpected");
    }
    m_Arguments = args.clone();
    initialize();
  }

  /**
   * Constructs a boolean binary operator condition 
   * @param args The list of arguments in the expression
   * @param operator The operator to compare the arguments
   */
  public BinaryOperatorCondition(List<Condition> args, String operator)
  {
    m_Operator = validateEnum(operator,ALL_OPERATORS);
    validateValues(args);
    if (args.size() < 2)
    {
      throw new SyntaxException("TwoElementsExpected");
    }
    m_Arguments = new Condition[args.size()];
    args.toArray(m_Arguments);
    initialize();
  }
  
  /**
   * Constructs a boolean binary operator condition 
   * @param leftOperand leftOperand of the condition expression  
   * @param operator The operator to compare the arguments
   * @param rightOperand rightOperand of the condition expression 
   */
  public BinaryOperatorCondition(Condition leftOperand, String operator, Condition rightOperand)
  {
    m_Operator = validateEnum(operator,ALL_OPERATORS);
    validateValue(leftOperand);
    validateValue(rightOperand);
    m_Arguments = new Condition[] {leftOperand,rightOperand};
    initialize();
  }

  @Override
  public Object visit(final SyntaxObjectVisitor visitor, final Object param)
  {
    return visitor.visitBinaryOperatorCondition(this,param);
  }

  /**
   * Gets the operator being used to compare the arguments
   * @return The operator
   */
  public String getOperator()
  {
    return m_Operator;
  }
  
  /**
   * Returns the arguments expressions that are being compared using the operator
   * @return Condition[] The list of arguments
   */
  public Condition[] getArguments()
  {
    return getArgumentsInternal().clone();
  }
}
