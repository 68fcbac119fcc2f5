/*
 * A placeholder query that stands for an unresolved identifier: every accessor returns null and
 * printing appends nothing.
 */
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

public final class UnresolvedQuery extends Query implements UnresolvedIdentifier
{

  public UnresolvedQuery()
  {    super();   }

  public List<ColumnExpression> getColumnExpressions()
  { return null; }

  public ColumnExpression getColumnExpression(String alias)
  { return null; }

  public String getName()
  { return null; }

  public Identifier getIdentifier()
  { return null; }

  public IdentifierResolver getIDResolver()
  { return null; }

  /**
   * Returns null without calling the visitor, so a tree walk gets no result for this node.
   */
  public Object visit(SyntaxObjectVisitor visitor, Object params)
  { return null; }

  public void toSyntax(SyntaxPrintingContext syntaxContext)
  { }

}
