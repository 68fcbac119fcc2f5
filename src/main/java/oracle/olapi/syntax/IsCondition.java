package oracle.olapi.syntax;

/**
 * IS NULL, IS NAN, etc.
 * 
 */
public final class IsCondition extends Condition
{

  /**
   * Each of these strings is printed as-is after IS or IS NOT, so it must be valid syntax text.
   */
  public static final String IS_NULL = "NULL";

  public static final String IS_NAN = "NAN";

  public static final String IS_INFINITE = "INFINITE";

  /**
   * This is the set of allowed values for the comparison passed to the constructor. A new kind of
   * IS test must be added here, or validateEnum will refuse it.
   */
  public static final String[] ALL_COMPARISONS = {
      IS_NULL
      , IS_NAN
      , IS_INFINITE
      };

  /**
   * @see SyntaxObject#toSyntax(SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    // Output has the form "<expr> IS [NOT] <comparison>", for example "x IS NOT NAN".
    context.print(getBaseExpression());
    if (isNegated())
    {
      context.append(" IS NOT ");
    }
    else
    {
      context.append(" IS ");
    }
    context.append(getComparison());
  }

  public SyntaxObject validate(ValidationContext context)
  {
    // The push and pop bracket the child validation, so the base expression is validated with this
    // condition as its parent. The validated result replaces the old child.
    context.push(this);
    this.m_BaseExpression = (TypedExpression) context
        .validate(this.m_BaseExpression);
    context.pop();
    return this;
  }

  public IsCondition(TypedExpression baseExpression, String comparison,
      boolean negated)
  {
    // The base expression is checked before any field is set, so a refused argument leaves no
    // half-built object.
    validateValue(baseExpression);
    this.m_Comparison = validateEnum(comparison, ALL_COMPARISONS);
    this.m_Negated = negated;
    this.m_BaseExpression = baseExpression;
    // This runs last because it may read the fields set above.
    initialize();
  }

  /**
   * This and the next constructor give an IS NULL test.
   */
  public IsCondition(TypedExpression baseExpression, boolean negated)
  {
    this(baseExpression, IS_NULL, negated);
  }

  public IsCondition(TypedExpression baseExpression)
  {
    this(baseExpression, IS_NULL, false);
  }

  /**
   * Visit this component of the OLAP API syntax tree. This is an implementation
   * of the <option>Visitor pattern</option>.
   * @param visitor Object implementing the Visitor pattern
   * @param userData Contextual information the Visitor passes from one visit to
   *          the next
   * @return information the Visitor wants passed back out
   * @label public Object visit(SyntaxObjectVisitor visitor, Object userData)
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
    return visitor.visitIsCondition(this, userData);
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // Completeness depends only on the base expression, because the comparison and the negation
    // flag are fixed at construction.
    return getBaseExpression().isDefinitionComplete();
  }

  /**
   * Get the comparison. Will be IS_NULL, IS_NAN, or IS_INFINITE.
   * @label public String getComparison()
   * @supplierRole value
   * @supplierCardinality 1
   */
  public String getComparison()
  {
    return this.m_Comparison;
  }

  /**
   * Determine if the boolean value should be negated.
   * @label public boolean isNegated()
   * @supplierRole value
   * @supplierCardinality 1
   */
  public boolean isNegated()
  {
    return this.m_Negated;
  }

  /**
   * Get the base expression of the comparison.
   * @label public TypedExpression getBaseExpression()
   * @supplierCardinality 1
   * @supplierRole value
   */
  public TypedExpression getBaseExpression()
  {
    return this.m_BaseExpression;
  }

  private boolean m_Negated = false;

  private TypedExpression m_BaseExpression = null;

  private String m_Comparison = null;
}
