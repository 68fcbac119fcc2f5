package oracle.express.idl.util;

/**
 * Trace of the remote-call layer on System.err, on when the system property "OlapiTrace" is true at init().
 */
public class OlapiTracer
{
    private static boolean _enabled = false;

    private OlapiTracer()
    {
    }

    public static void init()
    {
        // The property is read only here, so later changes take effect only after init() runs
        // again. It is false when unset.
        _enabled = Boolean.getBoolean("OlapiTrace");
    }

    public static boolean isTracingEnabled()
    {
        return _enabled;
    }

    /**
     * The string is built even when tracing is off; check isTracingEnabled first before building
     * costly messages.
     */
    public static void enter(String name)
    {
        log("enter " + name);
    }

    public static void leave(String name)
    {
        log("leave " + name);
    }

    public static void log(Object message)
    {
        if (_enabled)
        {
            System.err.println(message);
        }
    }

    public static void log(Exception e)
    {
        if (_enabled)
        {
            e.printStackTrace();
        }
    }
}
