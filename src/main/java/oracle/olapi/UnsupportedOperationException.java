package oracle.olapi;

/**
 * Thrown when an operation is not supported by the object it is called on.
 */
public class UnsupportedOperationException extends OLAPIRuntimeException
{
    /**
     * Has the same simple name as java.lang.UnsupportedOperationException, so imports decide which
     * one is thrown.
     */
    public UnsupportedOperationException()
    {
        super( "UnsupportedOperation" );
    }

    /**
     * @param operation the name of the unsupported operation
     */
    public UnsupportedOperationException( String operation )
    {
        // For example, the message is "UnsupportedOperation(op)".
        super( "UnsupportedOperation", operation );
    }
}
