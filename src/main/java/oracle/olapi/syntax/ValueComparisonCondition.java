/*
 * Compares a left and a right operand with an operator string, printed as left, operator, right
 * with single spaces. Validation validates both operands with this node pushed as their parent,
 * then checks their types against bit masks so that the right operand must fit the left one's
 * category.
 */
package oracle.olapi.syntax;

public final class ValueComparisonCondition extends ComparisonCondition
{

  private TypedExpression                            m_RhsArgument;

  /**
   * Creates an invalid ValueComparisonCondition. This convenience constructor does
   * not validate the syntax object.
   */
  public ValueComparisonCondition(TypedExpression lhsArgument,
          String oper, TypedExpression rhsArgument)
  {
    super(lhsArgument, oper);
    validateValue(rhsArgument);
    m_RhsArgument = rhsArgument;
    initialize();
  }

  protected boolean checkIfDefinitionIsComplete()
  {  return super.checkIfDefinitionIsComplete() && this.getRhsArgument().isDefinitionComplete(); }

  void toSyntax(SyntaxPrintingContext syntaxContext)
  {
    syntaxContext.print(getLhsArgument());
    syntaxContext.append(' ');
    syntaxContext.append(getOperator());
    syntaxContext.append(' ');
    syntaxContext.print(getRhsArgument());
  }

  public SyntaxObject validate(ValidationContext validContext)
  {
    validContext.push(this);
    super.validate(validContext);
    // The stored operand is replaced because validate can return a different object.
    m_RhsArgument = (TypedExpression) validContext.validate(m_RhsArgument);
    validContext.pop();
    //Validate the children exp's, then check that the operand types are comparable.
    getLhsArgument().validateType(31);
    getRhsArgument().validateType(31);
    // The category cross-check runs only when neither operand matches mask 8191; the left
    // operand's category then decides which mask the right must pass.
    if (! getLhsArgument().matchesCategory(8191) &&
          ! getRhsArgument().matchesCategory(8191))
    {
      if (getLhsArgument().matchesCategory(24))
        getRhsArgument().validateType(24);
      else if (getLhsArgument().matchesCategory(3))
        getRhsArgument().validateType(3);
    }
    return this;
  }

  public TypedExpression getRhsArgument()
  { return m_RhsArgument; }

  public Object visit(SyntaxObjectVisitor visitor, Object params)
  { return visitor.visitValueComparisonCondition(this, params); }

}
