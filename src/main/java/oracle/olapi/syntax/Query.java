package oracle.olapi.syntax;

/**
 * A query whose result columns can be used as column expressions.
 */
public abstract class Query extends DataObject
{
  public abstract String getName();

  /**
   * Returns the column expression of the named result column, or null if there is none.
   */
  public abstract ColumnExpression getColumnExpression(String name);
}
