package oracle.olapi.syntax;

/**
 * Base class for build commands.
 */
public abstract class BuildCommand extends SyntaxObject
{
}
