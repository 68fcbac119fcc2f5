package oracle.express;

/**
 * The connection or server object used is closed.
 */
public class ObjectClosedException extends RuntimeException
{
    /**
     * Without a message, getMessage returns null.
     */
    public ObjectClosedException()
    {
    }

    public ObjectClosedException(String message)
    {
        super(message);
    }
}
