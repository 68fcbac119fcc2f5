package oracle.olapi.syntax;

/**
 * An expression using a binary operator
 */
public final class BinaryOperatorExpression extends RowExpression
{
 /**
  * the sum operator
  */
  public static final String PLUS = "+";
 /**
  * the difference operator
  */
  public static final String MINUS = "-";
 /**
  * the division operator
  */
  public static final String DIVIDE = "/";
 /**
  * the multiplication operator
  */
  public static final String TIMES = "*";
 /**
  * the concatenation operator
  */
  public static final String CONCAT = "||";
  /**
   * Only PLUS, TIMES and CONCAT may take more than two arguments; MINUS and DIVIDE need exactly
   * two.
   */
  static final String[] ALL_OPERATORS = {PLUS,MINUS,DIVIDE,TIMES,CONCAT};
  static final String[] ALL_MULTI_OPERATORS = {PLUS,TIMES,CONCAT};
  static final int[] CATEGORY_LIST = {16, 8, 4};
  private String m_Operator;
  private TypedExpression[] m_Arguments = null;

  private TypedExpression[] getArgumentsInternal()
  {
    return m_Arguments;
  }

  /**
   * CONCAT checks each argument's type with validateType(31) and always yields category 65. Other
   * operators map the type through CATEGORY_LIST, passing 3 as the second argument.
   */
  private int getArgumentCategory(DataType argumentDataType)
  {
    if (getOperator() == CONCAT)
    {
      argumentDataType.validateType(31);
      return 65;
    }
    return argumentDataType.getCategory(CATEGORY_LIST, 3);
  }

  /**
   * The result type is found by folding argument categories from left to right. The running
   * category starts from the first argument, and each further argument gives a new category; -1
   * means the pair is not allowed and throws BadDatatype. Example: with MINUS, 16 followed by 16
   * gives YM_INTERVAL and category 4. With PLUS, 3 followed by 16 takes the second argument's type
   * and category 16.
   */
  private void initializeDataType()
  {
    DataType type = getArgumentsInternal()[0].getDataType();
    // Combine the argument categories from left to right; an unsupported
    // combination of operator and categories is an error.
    int totalCategory = getArgumentCategory(type);
    // A starting category of 3 makes the type NUMBER. For 65, a null type or one not matching 65
    // becomes VARCHAR2.
    if (3 == totalCategory)
      type = DataType.NUMBER;
    else if (65 == totalCategory)
    {
      if ((type == DataType.NULL_TYPE) || (false == type.matchesCategory(65)))
        type = DataType.VARCHAR2;
    }
    for (int i = 1; i < getArgumentsInternal().length; i++)
    {
      DataType argumentDataType = getArgumentsInternal()[i].getDataType();
      int currentCategory = getArgumentCategory(argumentDataType);
      int newCategory = -1;
      switch (totalCategory)
      {
        case 3: 
          if (3 == currentCategory)
          {
            newCategory = 3;
          }
          else if (getOperator() == PLUS && 
            ((16 == currentCategory) || (8 == currentCategory)))
          {
            type = argumentDataType;
            newCategory = 16;
          }
          else if (getOperator() == TIMES && 4 == currentCategory)
          {
            type = argumentDataType;
            newCategory = 4;
          }
          break;
        case 4:
          if (getOperator() == PLUS)
          {
            if (16 == currentCategory)
            {
              type = argumentDataType;
              newCategory = 16;
            }
            else if (8 == currentCategory)
            {
              type = argumentDataType;
              newCategory = 8;
            }
            else if (4 == currentCategory)
            {
              argumentDataType.validateType(type);
              newCategory = 4;
            }
          }
          else if (getOperator() == TIMES && 3 == currentCategory)
          {
            newCategory = 4;
          }
          else if (getOperator() == DIVIDE && 3 == currentCategory)
          {
            newCategory = 4;
          }
          break;
        case 8:
          if ((getOperator() == PLUS) && (4 == currentCategory))
          {
            newCategory = 8;
          }
          else if (getOperator() == MINUS &&  
            ((3 == currentCategory) || (4 == currentCategory) ||
            (8 == currentCategory) || (16 == currentCategory))) 
          {
            newCategory = 8;
          }
          break;
        case 16:
          if ((getOperator() == PLUS || getOperator() == MINUS) && 
            (3 == currentCategory || 4 == currentCategory) )
          {
            newCategory = 16;
          }
          else if (getOperator() == MINUS && 
            (4 == currentCategory || 8 == currentCategory || 16 == currentCategory) )
          {
            type = DataType.YM_INTERVAL;
            newCategory = 4;
          }
          break;
        case 65:
          if (getOperator() == CONCAT)
            newCategory = 65;
          break;
        default:
          break;
      }
      if (-1 == newCategory)
        throw new SyntaxException("BadDatatype",argumentDataType.getName());
      totalCategory = newCategory;
    }
    setDataType(type);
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

  /**
   * The data type is computed only after the arguments are validated, because it reads their data
   * types.
   */
  public SyntaxObject validate(final ValidationContext context)
  {
    context.validateComponents(this, getArgumentsInternal());
    initializeDataType();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(getArgumentsInternal());
  }

  /**
   * A BinaryOperatorExpression's operator must be one of the operators:
   * <ul>
   * <li>PLUS</li>
   * <li>MINUS</li> 
   * <li>DIVIDE</li> 
   * <li>TIMES</li>
   * <li>CONCAT</li>
   * </ul>
   * @param operator The operator string to set.
   * @param args The list of TypedExpression arguments used in the operation.   
   */
  public BinaryOperatorExpression(String operator, TypedExpression[] args)
  {
    validateValues(args);
    if (args.length < 2)
    {
      throw new SyntaxException("TwoElementsExpected");
    }
    if (args.length > 2)
      m_Operator = validateEnum(operator,ALL_MULTI_OPERATORS);
    else
      m_Operator = validateEnum(operator,ALL_OPERATORS);
    m_Arguments = args.clone();
    initialize();
  }

  /**
   * Constructor
   * @param leftOperand left operand of the Expression
   * @param operator One of the operators allowed
   * @param rightOperand right operand of the Expression
   */
  public BinaryOperatorExpression(TypedExpression leftOperand, String operator, TypedExpression rightOperand)
  {
    this(operator, new TypedExpression[] {leftOperand,rightOperand});
  }

  @Override
  public Object visit(final SyntaxObjectVisitor visitor, final Object param)
  {
    return visitor.visitBinaryOperatorExpression(this,param);
  }
  
  /**
   * Gets the operator used on the arguments
   * @return The operator
   */
  public String getOperator()
  {
    return m_Operator;
  }
  
  /**
   * Returns the array of the arguments in the Expression
   * @return The arguments in this expression as multiple TypedExpressions
   */
  public TypedExpression[] getArguments()
  {
    return getArgumentsInternal().clone();
  }
}
