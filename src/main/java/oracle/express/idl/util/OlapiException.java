package oracle.express.idl.util;

/**
 * Unchecked failure of the remote-call layer, either local or reported by the server.
 */
public class OlapiException extends RuntimeException
{
    public OlapiException(String message)
    {
        super(message);
    }

    public OlapiException(Exception e)
    {
        // e becomes the cause, and the message is e.toString().
        super(e);
    }
}
