package oracle.olapi;

/**
 * Debugging checks. They are active only when Java assertions are enabled.
 */
public final class Debug
{
    private Debug()
    {
    }

    /**
     * The condition is evaluated by the caller even when assertions are off; only the check is
     * skipped.
     */
    public static void _assert( boolean condition )
    {
        assert condition;
    }

    /**
     * The message string is also built by the caller whether or not assertions are on.
     */
    public static void _assert( boolean condition, String message )
    {
        assert condition : message;
    }
}
