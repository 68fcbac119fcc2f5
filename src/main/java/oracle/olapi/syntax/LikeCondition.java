package oracle.olapi.syntax;

/**
 * LIKE, NOT LIKE
 * 
 * 
 */
public final class LikeCondition extends Condition
{

  public static final String LIKE = "LIKE";

  public static final String LIKEC = "LIKEC";

  public static final String LIKE2 = "LIKE2";

  public static final String LIKE4 = "LIKE4";

  /**
   * This is the allowed set for the operator argument. Its entries are printed verbatim between
   * the operands.
   */
  static final String[] ALL_OPERATORS = {LIKE, LIKEC, LIKE2, LIKE4};

  /**
   * @see SyntaxObject#toSyntax(SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    // Output has the form "<lhs> [NOT] <op> <rhs> [ESCAPE <esc>]", for example "name NOT LIKE 'A%'
    // ESCAPE '\'".
    context.print(getLhsExpression());
    if (isNegated())
    {
      context.append(" NOT");
    }
    context.append(" " + getOperator() + " ");
    context.print(getRhsExpression());
    if (null != getEscapeExpression())
    {
      context.append(" ESCAPE ");
      context.print(getEscapeExpression());
    }
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    this.m_LhsExpression = (TypedExpression) context
        .validate(this.m_LhsExpression);
    this.m_RhsExpression = (TypedExpression) context
        .validate(this.m_RhsExpression);
    // The escape expression is optional, so it is validated only when one is present.
    if (null != this.m_EscapeExpression)
    {
      this.m_EscapeExpression = (TypedExpression) context
          .validate(this.m_EscapeExpression);
    }
    context.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // An absent escape expression does not make the condition incomplete. Only the two operands
    // are required.
    return (getLhsExpression().isDefinitionComplete()
        && getRhsExpression().isDefinitionComplete() && (null == getEscapeExpression() || getEscapeExpression()
        .isDefinitionComplete()));
  }

  public LikeCondition(TypedExpression lhsExpression, String operator,
      TypedExpression rhsExpression, TypedExpression escapeExpression,
      boolean negated)
  {
    // The operator is checked first. Only lhs and rhs go through validateValue, and the escape
    // expression may be null.
    this.m_Operator = validateEnum(operator, ALL_OPERATORS);
    validateValue(lhsExpression);
    validateValue(rhsExpression);
    this.m_Negated = negated;
    this.m_LhsExpression = lhsExpression;
    this.m_RhsExpression = rhsExpression;
    this.m_EscapeExpression = escapeExpression;
    initialize();
  }

  /**
   * Visit this component of the OLAP API syntax tree. This is an
   * implementation of the <option>Visitor pattern</option>.
   * @param visitor Object implementing the Visitor pattern
   * @param userData Contextual information the Visitor passes from one
   * visit to the next
   * @return information the Visitor wants passed back out
   * @label public Object visit(SyntaxObjectVisitor visitor, Object
   * userData)
   * @associates SyntaxObjectVisitor
   * @associates Object
   * @supplierCardinality 1
   * @clientRole visitor
   * @clientRole userData
   * @supplierRole return value
   * @preserve-argument visitor
   * @preserve-argument userData
   */
  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitLikeCondition(this, userData);
  }

  /**
   * This constructor builds a non-negated condition with no ESCAPE clause.
   */
  public LikeCondition(TypedExpression lhsExpression, String operator,
      TypedExpression rhsExpression)
  {
    this(lhsExpression, operator, rhsExpression, null, false);
  }

  /**
   * @label public boolean isNegated()
   * @supplierRole value
   * @supplierCardinality 1
   */
  public boolean isNegated()
  {
    return this.m_Negated;
  }

  /**
   * @return LIKE, LIKEC, LIKE2, LIKE4
   * @label public String getOperator()
   * @supplierCardinality 1
   * @supplierRole value
   */
  public String getOperator()
  {
    return this.m_Operator;
  }

  /**
   * @label public TypedExpression getEscapeExpression()
   * @supplierRole value
   * @supplierCardinality 1
   */
  public TypedExpression getEscapeExpression()
  {
    return this.m_EscapeExpression;
  }

  /**
   * @label public TypedExpression getLhsExpression()
   * @supplierRole value
   * @supplierCardinality 1
   */
  public TypedExpression getLhsExpression()
  {
    return this.m_LhsExpression;
  }

  /**
   * @label public TypedExpression getRhsExpression()
   * @supplierRole value
   * @supplierCardinality 1
   */
  public TypedExpression getRhsExpression()
  {
    return this.m_RhsExpression;
  }

  private boolean m_Negated = false;

  private String m_Operator;

  private TypedExpression m_LhsExpression;

  private TypedExpression m_RhsExpression;

  private TypedExpression m_EscapeExpression;
}
