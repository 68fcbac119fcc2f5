/*
 * Wraps a BigDecimal typed NUMBER and prints it with BigDecimal.toString.
 */
package oracle.olapi.syntax;

import java.math.BigDecimal;

/**
 * A numeric literal, printed as written: an integer or a decimal.
 */
public final class NumberExpression extends LiteralExpression
{
  public NumberExpression(int value)
  {
    // valueOf keeps scale 0, so 42 prints as "42".
    this(BigDecimal.valueOf(value));
  }

  public NumberExpression(BigDecimal value)
  {
    m_Value = value;
    setDataType(DataType.NUMBER);
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    // BigDecimal.toString may use exponent form; for example, a value built from "1E+3" prints as
    // "1E+3".
    context.append(m_Value.toString());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitNumberExpression(this, userData);
  }

  private final BigDecimal m_Value;
}
