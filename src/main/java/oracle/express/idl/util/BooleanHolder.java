package oracle.express.idl.util;

/**
 * Convenience class for OUT parameters.
 */
public class BooleanHolder
{
    /**
     * Holds the OUT result; it is false until set.
     */
    public boolean value;

    public BooleanHolder() {}
}
