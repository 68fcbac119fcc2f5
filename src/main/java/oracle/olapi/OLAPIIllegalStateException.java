package oracle.olapi;

/**
 * Thrown when an operation is not allowed in the current state of an object.
 */
public class OLAPIIllegalStateException extends OLAPIRuntimeException
{
    /**
     * The message is just the key, with no replacement strings.
     */
    public OLAPIIllegalStateException( String messageKey )
    {
        super( messageKey );
    }
}
