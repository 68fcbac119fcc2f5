package oracle.olapi.syntax;

import java.util.List;

/**
 * The OVER clause of an aggregation function, a sequence of keywords, dimension arguments and
 * expressions, e.g. "HIERARCHY OWNER.TIME.CAL BETWEEN UNBOUNDED PRECEDING AND CURRENT MEMBER".
 */
public final class AggregateOverClause extends SyntaxObject
{
  public AggregateOverClause(List<FunctionArgument> items)
  {
    // The items are checked before they are stored, and the clause keeps them in list order.
    validateValues(items);
    m_Items = getFunctionArgumentArrayClone(items);
    initialize();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    // The items are printed in order, so the keywords, dimensions and expressions must be given in
    // clause order.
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
    return visitor.visitAggregateOverClause(this, userData);
  }

  private final FunctionArgument[] m_Items;
}
