package oracle.express.olapi.data.full;

/**
 * Thrown when the server version is not known.
 */
public class UnknownServerVersionException extends RuntimeException
{

    public UnknownServerVersionException()
    {
    }

    /**
     * The string becomes the exception's detail message.
     */
    public UnknownServerVersionException(String string)
    {
        super(string);
    }
    
}
