package oracle.olapi.log;

import java.util.Properties;

/**
 * Holds the LogSession of a named log and the LogHandler its settings select.
 * The handler is named by the setting "name.handler", whose value is the class
 * name of a LogHandlerFactory; the factory gets the settings under "name.handler."
 * with that prefix removed. For example:
 * <pre>
 * olapi.handler=oracle.olapi.log.ThreadedLogHandler
 * olapi.handler.handler=oracle.olapi.log.WriterLogHandler
 * olapi.handler.handler.path=/tmp/olapi.log
 * </pre>
 * Without a handler (none set, or one that cannot be created) events are dropped.
 */
public final class LogLocator
{
    static final String HANDLER_KEY = "handler";

    private LogHandler _handler;
    private LogSession _session;

    private LogLocator( LogHandler handler )
    {
        _handler = handler;
        _session = new LogSession( handler );
    }

    /**
     * Creates the log of the given name and starts its handler.
     */
    public static LogLocator createInstance( String name, Properties properties )
    {
        // For the name olapi, the factory class is the value of olapi.handler.
        LogHandler handler = createHandler( properties, name + "." + HANDLER_KEY );
        if ( handler != null )
        {
            // The handler is started here and stopped by destroy; with no handler, the session
            // drops every event.
            handler.start();
        }
        return new LogLocator( handler );
    }

    /**
     * Creates the handler whose factory class is the value of key, from the settings
     * under key + "." with that prefix removed.
     * @return the handler, or null if key is not set or the factory fails
     */
    static LogHandler createHandler( Properties properties, String key )
    {
        String className = properties.getProperty( key );
        if ( className == null )
        {
            return null;
        }
        // Only keys below key plus a period are passed on, with the prefix cut:
        // olapi.handler.handler.path becomes handler.path, which a nested handler reads under its
        // own handler key.
        String prefix = key + ".";
        Properties handlerProperties = new Properties();
        for ( String name : properties.stringPropertyNames() )
        {
            if ( name.startsWith( prefix ) )
            {
                handlerProperties.setProperty( name.substring( prefix.length() ), properties.getProperty( name ) );
            }
        }
        try
        {
            // The class needs a public constructor without arguments and must implement
            // LogHandlerFactory.
            LogHandlerFactory factory =
                (LogHandlerFactory)Class.forName( className ).getDeclaredConstructor().newInstance();
            return factory.createLogHandler( handlerProperties );
        }
        catch ( ReflectiveOperationException | ClassCastException x )
        {
            // A class that is not found, a constructor that fails or a class of the wrong type
            // gives null, so events are dropped and no exception is thrown.
            return null;
        }
    }

    public LogSession getSession()
    {
        return _session;
    }

    /**
     * Stops the handler.
     */
    public void destroy()
    {
        if ( _handler != null )
        {
            _handler.stop();
        }
    }
}
