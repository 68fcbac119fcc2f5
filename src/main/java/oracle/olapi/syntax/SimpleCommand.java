package oracle.olapi.syntax;

/**
 * Base class for the single-step build commands: LOAD, ANALYZE and SET.
 */
public abstract class SimpleCommand extends BuildCommand
{
}
