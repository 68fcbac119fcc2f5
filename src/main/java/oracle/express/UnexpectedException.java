package oracle.express;

/**
 * The server answered in a way the client does not expect at that point.
 */
public class UnexpectedException extends RuntimeException
{
    /**
     * Unchecked, so it passes through methods without a throws clause.
     */
    public UnexpectedException(String message)
    {
        super(message);
    }
}
