package oracle.olapi.syntax;

/**
 * An argument of a function: an expression, a keyword or a dimension argument. Every
 * implementation is a SyntaxObject.
 */
public interface FunctionArgument
{
}
