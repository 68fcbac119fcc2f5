package oracle.express;

import oracle.express.idl.ExpressModule.ExpressException;

/**
 * A failure of the server or of the call to it; the cause is the server's or the driver's exception.
 */
public class ExpressServerException extends RuntimeException
{
    public ExpressServerException(Exception cause)
    {
        super(cause);
    }

    /** The server's error stack; only for a failure the server reported (an ExpressException cause). */
    public ErrorStack getErrorStack()
    {
        // Builds a new ErrorStack on every call; a cause that is not an ExpressException fails
        // this cast.
        return new ErrorStack((ExpressException) getCause());
    }
}
