package oracle.olapi.syntax;

/**
 * A numeric literal.
 */
public final class NumberExpression extends LiteralExpression
{
  public NumberExpression(int value)
  {
    m_Value = value;
    setDataType(DataType.NUMBER);
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    context.append(Integer.toString(m_Value));
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitNumberExpression(this, userData);
  }

  private final int m_Value;
}
