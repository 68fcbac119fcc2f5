package oracle.express;

/**
 * One error of an ErrorStack: the server's error type and its message.
 */
public class ErrorDescription
{
    private final int _errorType;
    private final String _message;

    public ErrorDescription(int errorType, String message)
    {
        _errorType = errorType;
        _message = message;
    }

    public int getErrorType()
    {
        return _errorType;
    }

    public String toString()
    {
        return _message;
    }
}
