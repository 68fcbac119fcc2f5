package oracle.express.idl.util;

/**
 * Convenience class for OUT parameters.
 */
public class StringHolder
{
    /**
     * Null until assigned; the caller reads it back after the call.
     */
    public String value;

    public StringHolder() {}
}
