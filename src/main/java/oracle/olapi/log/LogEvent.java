package oracle.olapi.log;

import java.io.Serializable;

/**
 * A message to the log: its priority, text, time, thread and an optional Throwable.
 */
public class LogEvent implements Serializable
{
    private int _priority;
    private String _text;
    private long _time;
    private String _threadName;
    /**
     * Null except for exception events; Formatter writes a stack trace only when it is set.
     */
    private Throwable _throwable;

    LogEvent( int priority, String text, Throwable throwable )
    {
        _priority = priority;
        _text = text;
        // Time and thread are those at which the event was created, not those at which it is
        // handled or formatted.
        _time = System.currentTimeMillis();
        _threadName = Thread.currentThread().getName();
        _throwable = throwable;
    }

    /**
     * Calls the visitor method of the formatter for this kind of event.
     * @param context passed on to the visitor method
     * @return the result of the visitor method
     */
    public Object acceptVisitor( Formatter formatter, Object context )
    {
        return formatter.visitLogEvent( this, context );
    }

    public int getPriority()
    {
        return _priority;
    }

    public String getText()
    {
        return _text;
    }

    public long getTime()
    {
        return _time;
    }

    public String getThreadName()
    {
        return _threadName;
    }

    public Throwable getThrowable()
    {
        return _throwable;
    }
}
