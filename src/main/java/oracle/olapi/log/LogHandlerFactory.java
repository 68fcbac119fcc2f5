package oracle.olapi.log;

import java.util.Properties;

/**
 * Creates a LogHandler from its settings. LogLocator names implementations by class,
 * so they need a public constructor without arguments.
 */
public interface LogHandlerFactory
{
    /**
     * @return the handler, or null if it cannot be created from these settings
     */
    public LogHandler createLogHandler( Properties properties );
}
