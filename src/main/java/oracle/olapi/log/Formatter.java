package oracle.olapi.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Formats LogEvents as text lines: time, thread, priority and text, e.g.
 * <pre>
 * 2024-05-01 12:00:00.000 [main] 3 start fetch
 * 2024-05-01 12:00:00.042 [main] 3 end fetch (42 ms)
 * </pre>
 * An exception event is followed by the stack trace of its Throwable.
 */
public class Formatter
{
    /**
     * Times use the zone that is the default when the class loads; the formatter is immutable, so
     * one instance serves all threads.
     */
    private static final DateTimeFormatter TIME_FORMAT =
        DateTimeFormatter.ofPattern( "yyyy-MM-dd HH:mm:ss.SSS" ).withZone( ZoneId.systemDefault() );

    public Object visitLogEvent( LogEvent event, Object context )
    {
        String line = format( event, event.getText() );
        if ( event.getThrowable() == null )
        {
            return line;
        }
        StringWriter trace = new StringWriter();
        event.getThrowable().printStackTrace( new PrintWriter( trace ) );
        // The trailing line break of the stack trace is stripped, so the result ends the way a
        // plain line does.
        return line + System.lineSeparator() + trace.toString().stripTrailing();
    }

    public Object visitLogStartEvent( LogStartEvent event, Object context )
    {
        return format( event, "start " + event.getText() );
    }

    public Object visitLogEndEvent( LogEndEvent event, Object context )
    {
        // For example, an elapsed time of 42 is written as "end fetch (42 ms)".
        return format( event, "end " + event.getText() + " (" + event.getElapsed() + " ms)" );
    }

    private String format( LogEvent event, String text )
    {
        return TIME_FORMAT.format( Instant.ofEpochMilli( event.getTime() ) ) + " [" + event.getThreadName() + "] "
            + event.getPriority() + " " + text;
    }
}
