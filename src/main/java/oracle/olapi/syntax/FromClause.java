/*
 * Holds the queries a map reads from in an array copied from the list, and prints them joined by
 * ", ": Q1 and Q2 give "Q1, Q2", and no queries give nothing. It is complete only when every query
 * is.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * The queries a map reads from, printed separated by commas.
 */
public final class FromClause extends DataObject
{
  public FromClause(List<Query> queries)
  {
    // A null list or a null element throws SyntaxException "NullValue".
    validateValues(queries);
    m_Queries = new Query[queries.size()];
    queries.toArray(m_Queries);
    initialize();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    for (int i = 0; i < m_Queries.length; i++)
    {
      if (0 != i)
      {
        context.append(", ");
      }
      context.print(m_Queries[i]);
    }
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.validateComponents(this, m_Queries);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Queries);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitFromClause(this, userData);
  }

  private final Query[] m_Queries;
}
