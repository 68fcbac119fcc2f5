package oracle.olapi.log;

/**
 * Marks the start of a piece of work; a LogEndEvent marks its end.
 */
public class LogStartEvent extends LogEvent
{
    LogStartEvent( int priority, String text )
    {
        // This event carries no Throwable, and its priority is passed on to the matching end
        // event.
        super( priority, text, null );
    }

    public Object acceptVisitor( Formatter formatter, Object context )
    {
        return formatter.visitLogStartEvent( this, context );
    }
}
