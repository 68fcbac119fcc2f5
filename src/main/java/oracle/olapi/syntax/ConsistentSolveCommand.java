package oracle.olapi.syntax;

/**
 * A command of a consistent solve specification. Every implementation is a SyntaxObject.
 */
public interface ConsistentSolveCommand
{
}
