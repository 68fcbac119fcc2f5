package oracle.olapi.log;

/**
 * Receives the LogEvents of a LogSession between start and stop.
 */
public interface LogHandler
{
    public void start();
    public void stop();
    /**
     * Receives every event passed to the LogSession that holds this handler.
     */
    public void addMessage( LogEvent message );
}
