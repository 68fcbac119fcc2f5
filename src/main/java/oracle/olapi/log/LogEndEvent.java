package oracle.olapi.log;

/**
 * Marks the end of a piece of work, with the time elapsed since its start event.
 * It has the priority of the start event.
 */
public class LogEndEvent extends LogEvent
{
    private long _elapsed;

    LogEndEvent( LogEvent start, String text )
    {
        // An end event carries no Throwable and takes the priority of its start event.
        super( start.getPriority(), text, null );
        // Both times are in milliseconds; an event made 42 ms after its start has 42 elapsed.
        _elapsed = getTime() - start.getTime();
    }

    public Object acceptVisitor( Formatter formatter, Object context )
    {
        return formatter.visitLogEndEvent( this, context );
    }

    /**
     * @return the elapsed time in milliseconds
     */
    public long getElapsed()
    {
        return _elapsed;
    }
}
