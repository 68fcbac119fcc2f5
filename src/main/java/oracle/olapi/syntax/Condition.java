package oracle.olapi.syntax;

/**
 * Base class for boolean expressions.
 */
public abstract class Condition extends Expression
{
}
