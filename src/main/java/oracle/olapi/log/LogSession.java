package oracle.olapi.log;

/**
 * Creates LogEvents and passes them to the handler of its log.
 */
public final class LogSession
{
    /**
     * Null when the log has no handler.
     */
    private LogHandler _handler;

    LogSession( LogHandler handler )
    {
        _handler = handler;
    }

    public void addMessage( LogEvent message )
    {
        // Without a handler, events are dropped; hasHandlers lets a caller skip building them.
        if ( _handler != null )
        {
            _handler.addMessage( message );
        }
    }

    public boolean hasHandlers()
    {
        return _handler != null;
    }

    public LogEvent createEvent( int priority, String text )
    {
        // Creating an event does not log it; it has to be passed to addMessage.
        return new LogEvent( priority, text, null );
    }

    public LogStartEvent createStartEvent( int priority, String text )
    {
        return new LogStartEvent( priority, text );
    }

    /**
     * @return an end event for start that records the time elapsed since start
     */
    public LogEndEvent createElapsedEvent( LogEvent start, String text )
    {
        // Any event can serve as the start, not only a LogStartEvent, and the end event takes its
        // priority.
        return new LogEndEvent( start, text );
    }

    public LogEndEvent createEndEvent( LogStartEvent start, String text )
    {
        // The end event gets the text given here, not the text of the start event.
        return createElapsedEvent( start, text );
    }

    /**
     * @return an end event for start with the text of start
     */
    public LogEndEvent createEndEvent( LogStartEvent start )
    {
        return createElapsedEvent( start, start.getText() );
    }

    public LogEvent createExceptionEvent( int priority, String text, Throwable throwable )
    {
        return new LogEvent( priority, text, throwable );
    }
}
