package oracle.olapi.syntax;

/**
 * Base class for solve commands that run a model.
 */
public abstract class ModelCommand extends SyntaxObject implements ConsistentSolveCommand
{
}
