package oracle.olapi.log;

import java.util.Properties;

/**
 * This class is the application interface to the OlapiLog classes.
 * It maintains an instance of the LogLocator, to maintain settings
 * and persistent objects.  It defines most of the public APIs.
 *
 * @see LogLocator
 */
public final class OlapiLog
{
    /**
     * Null until the first init; every public call except destroy lazily initializes it through
     * getSession.
     */
    private static LogLocator _instance = null;
    
    /**
     * Private so the class is used only through its static methods.
     */
    private OlapiLog()
    {
    }

    /**
     * Initializes the Java Olapi Logging library using the specified
     * properties.  If the library is already intialized, nothing is done.
     * @param properties initialization parameters to control logging behavior
     */
    public static synchronized void init( Properties properties )
    {
        // A second init is a no-op, so properties passed later are ignored once an instance
        // exists.
        if ( _instance == null )
        {
            _instance = LogLocator.createInstance( "olapi", properties );
        }
    }
    
    /**
     * Initializes the Java Olapi Logging library with the system properties.
     * If the library is already intialized, nothing is done.
     * 
     * If the protection domain does not allow access to the system properties,
     * an empty properties object is used as default.
     * 
     * @see Properties
     */
    public static synchronized void init()
    {
        Properties properties = null;
        try
        {
            // Lookup goes through the security check, so a restricted domain falls back to an
            // empty Properties.
            properties = System.getProperties();
        }
        catch ( SecurityException e )
        {
            properties = new Properties();
        }
        finally
        {
            // Runs in finally so initialization happens on both the normal and the
            // SecurityException path.
            init( properties );
        }
    }
    
    public static synchronized void destroy()
    {
        // Does nothing if called before init or twice in a row, since _instance is
        // then null.
        if ( _instance != null )
        {
            _instance.destroy();
            _instance = null;
        }
    }
    
    /**
     * Synchronized so two first callers cannot both run init and create two locators.
     */
    public static synchronized LogSession getSession()
    {
        if ( _instance == null )
        {
            init();        
        }
        return _instance.getSession();
    }
    
    /**
     * Not synchronized itself; only the session lookup is guarded, the message is delivered
     * outside the lock.
     */
    public static void addMessage( LogEvent message )
    {
        getSession().addMessage( message );
    }
    
    public static synchronized boolean hasHandlers()
    {
        return getSession().hasHandlers();
    }
    
    public static LogEvent createEvent( int priority, String text )
    {
        return getSession().createEvent( priority, text );
    }
    
    public static LogStartEvent createStartEvent( int priority, String text )
    {
        return getSession().createStartEvent( priority, text );
    }
    
    public static LogEndEvent createElapsedEvent( LogEvent start, String text )
    {
        return getSession().createElapsedEvent( start, text );
    }
    
    public static LogEndEvent createEndEvent( LogStartEvent start, String text )
    {
        return getSession().createEndEvent( start, text );
    }
    
    public static LogEndEvent createEndEvent( LogStartEvent start )
    {
        return getSession().createEndEvent( start );
    }
    
    public static LogEvent createExceptionEvent( int priority, String text, Throwable throwable)
    {
        return getSession().createExceptionEvent( priority, text, throwable );
    }
}
