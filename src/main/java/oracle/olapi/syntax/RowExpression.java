package oracle.olapi.syntax;

/**
 * Base class for expressions computed from other expressions of the same row.
 */
public abstract class RowExpression extends TypedExpression
{
}
