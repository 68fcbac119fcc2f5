/*
 * Holds a syntax Expression as a Source definition that never changes, belongs to the transaction
 * it was made in, and lets a visitor handle it through visitExpressionDefinition.
 */
package oracle.olapi.data.source;

import oracle.olapi.syntax.Expression;
import oracle.olapi.transaction.Transaction;

/**
  ExpressionDefinition represents a Source given by a syntax Expression.
*/
public final
class ExpressionDefinition
  extends ImmutableDefinition
{
  private Expression m_Expression;

  ExpressionDefinition(String id,
                       Expression expression,
                       DataProvider dataProvider,
                       Transaction transaction)
  {
    super(id, dataProvider, transaction);
    m_Expression = expression;
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    // Double dispatch: the visitor's own result for this definition is returned as is, with target
    // passed through unchanged.
    return visitor.visitExpressionDefinition(this, target);
  }

  public final Expression getExpression()
  {
    return m_Expression;
  }
}
