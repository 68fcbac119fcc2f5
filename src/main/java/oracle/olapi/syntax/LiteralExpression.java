package oracle.olapi.syntax;

/**
 * An expression containing only literals (numbers, text, text literals, etc.)
 * 
 * 
 */
public abstract class LiteralExpression extends TypedExpression
{
}
