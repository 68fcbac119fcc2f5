package oracle.olapi.log;

import java.util.Properties;

/**
 * A LogHandler that passes everything on to the LogHandler it contains.
 */
public class LogNestedHandler implements LogHandler
{
    private LogHandler _handler;

    /**
     * The handler must not be null, since every call is passed to it without a check.
     */
    public LogNestedHandler( LogHandler handler )
    {
        _handler = handler;
    }

    /**
     * Creates the contained handler named by the "handler" setting.
     * @see LogLocator#createHandler(Properties, String)
     */
    public static LogHandler createNestedInstance( Properties properties )
    {
        // These settings already have the outer prefix removed, so the key here is just handler;
        // the result is null when it is not set.
        return LogLocator.createHandler( properties, LogLocator.HANDLER_KEY );
    }

    public void start()
    {
        _handler.start();
    }

    public void stop()
    {
        _handler.stop();
    }

    public void addMessage( LogEvent message )
    {
        _handler.addMessage( message );
    }
}
