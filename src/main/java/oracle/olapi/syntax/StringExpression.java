package oracle.olapi.syntax;

/**
 * A text literal, printed in single quotes.
 */
public final class StringExpression extends LiteralExpression
{
  public StringExpression(String value)
  {
    // Null is rejected here because toSyntax calls replace on the value.
    validateValue(value);
    m_Value = value;
    setDataType(DataType.VARCHAR2);
  }

  /**
   * Doubles each quote in the text, e.g. "it's" prints as 'it''s'.
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    context.append('\'');
    // Every quote is doubled, and an empty value prints as ''.
    context.append(m_Value.replace("'", "''"));
    context.append('\'');
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitStringExpression(this, userData);
  }

  private final String m_Value;
}
