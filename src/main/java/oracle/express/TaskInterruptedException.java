package oracle.express;

/**
 * A server task was interrupted before it finished.
 */
public class TaskInterruptedException extends RuntimeException
{
    /**
     * Unchecked, unlike RemoteTaskInterruptedException, so callers need not declare it.
     */
    public TaskInterruptedException(String message)
    {
        super(message);
    }
}
