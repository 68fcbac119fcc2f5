package oracle.olapi.syntax;

/**
 * Base class for syntax objects that stand for data: expressions, arguments, queries and
 * clauses, as opposed to commands.
 */
public abstract class DataObject extends SyntaxObject
{
}
