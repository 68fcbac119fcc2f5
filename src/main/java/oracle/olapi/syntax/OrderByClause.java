/*
 * Holds ordering items copied from a list, prints them with Expression.printArguments, and
 * validates them in place while this object is on the context's stack.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * An ordering, a sequence of expressions and keywords, e.g. "OWNER.DIM.ATTR DESC NULLS LAST".
 */
public final class OrderByClause extends DataObject
{
  public OrderByClause(List<FunctionArgument> items)
  {
    validateValues(items);
    m_Items = getFunctionArgumentArrayClone(items);
    initialize();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    // Keywords are joined by spaces and other items by ", ": ATTR, DESC and NULLS LAST print as
    // "ATTR DESC NULLS LAST" when the last two are keyword arguments.
    Expression.printArguments(m_Items, context);
  }

  public SyntaxObject validate(ValidationContext context)
  {
    Expression.validateArguments(this, m_Items, m_Items, context);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Items);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitOrderByClause(this, userData);
  }

  private final FunctionArgument[] m_Items;
}
