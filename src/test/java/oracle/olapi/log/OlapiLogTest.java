/*
 * Checks OlapiLog's static setup from Properties: "olapi.handler" names a handler factory class,
 * keys below it configure that handler, and "olapi.handler.handler" names the handler a threaded
 * handler passes events to. Each test calls init, logs through the static addMessage, then calls
 * destroy before it reads what was written. logSome logs a start event, a plain event, an
 * exception event and the matching end event; assertLogged checks each line's time stamp and
 * thread, the stack trace and the elapsed time.
 */
package oracle.olapi.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OlapiLogTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Properties props( String... keyValues )
    {
        // Keys and values alternate in keyValues, so callers pass an even count.
        Properties p = new Properties();
        for ( int i = 0; i < keyValues.length; i += 2 )
            p.setProperty( keyValues[i], keyValues[i + 1] );
        return p;
    }

    private static void logSome()
    {
        LogStartEvent start = OlapiLog.createStartEvent( 3, "fetch" );
        OlapiLog.addMessage( start );
        OlapiLog.addMessage( OlapiLog.createEvent( 2, "hello" ) );
        OlapiLog.addMessage( OlapiLog.createExceptionEvent( 1, "failed", new IllegalStateException( "boom" ) ) );
        // The end event is built from the start event, so it carries the same level and name and
        // adds the elapsed time.
        OlapiLog.addMessage( OlapiLog.createEndEvent( start ) );
    }

    private static void assertLogged( List<String> lines )
    {
        // A time stamp to the millisecond, then the test's thread name in brackets; this also
        // holds in the threaded test, where another thread writes the lines.
        String head = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\[" + Thread.currentThread().getName() + "\\] ";
        assertTrue( lines.get( 0 ), lines.get( 0 ).matches( head + "3 start fetch" ) );
        assertTrue( lines.get( 1 ), lines.get( 1 ).matches( head + "2 hello" ) );
        assertTrue( lines.get( 2 ), lines.get( 2 ).matches( head + "1 failed" ) );
        // The exception event's line is followed by the exception's own line and then its stack
        // frames, each starting with a tab.
        assertEquals( "java.lang.IllegalStateException: boom", lines.get( 3 ) );
        assertTrue( lines.get( 4 ).startsWith( "\tat " ) );
        // The last line is the end event, with its elapsed milliseconds.
        assertTrue( lines.get( lines.size() - 1 ), lines.get( lines.size() - 1 ).matches( head + "3 end fetch \\(\\d+ ms\\)" ) );
    }

    @Test
    public void writerHandlerWritesFormattedEventsToFile() throws Exception
    {
        File f = tmp.newFile();
        OlapiLog.init( props( "olapi.handler", WriterLogHandler.class.getName(), "olapi.handler.path", f.getPath() ) );
        assertTrue( OlapiLog.hasHandlers() );
        logSome();
        // The file is read only after destroy, so the handler has finished writing by then.
        OlapiLog.destroy();
        assertLogged( Files.readAllLines( f.toPath() ) );
    }

    @Test
    public void threadedHandlerWritesOnItsThreadAndStops() throws Exception
    {
        File f = tmp.newFile();
        // The thread count is taken before init, so the check after destroy shows the writer
        // thread has ended.
        int threads = Thread.activeCount();
        OlapiLog.init( props( "olapi.handler", ThreadedLogHandler.class.getName(),
                              "olapi.handler.handler", WriterLogHandler.class.getName(),
                              "olapi.handler.handler.path", f.getPath(),
                              "olapi.handler.handler.autoflush", "true" ) );
        for ( int i = 0; i < 50; i++ )
            logSome();
        OlapiLog.destroy();
        assertEquals( threads, Thread.activeCount() );
        List<String> lines = Files.readAllLines( f.toPath() );
        assertLogged( lines );
        // Fifty rounds of logSome give one end line each.
        assertEquals( 50, lines.stream().filter( l -> l.contains( " end fetch" ) ).count() );
    }

    /** A handler that fails on every event. */
    public static class FailingHandler implements LogHandlerFactory
    {
        public LogHandler createLogHandler( Properties properties )
        {
            // Has no nested handler; every event it gets throws.
            return new LogNestedHandler( null )
            {
                public void start() {}
                public void stop() {}
                public void addMessage( LogEvent event ) { throw new IllegalStateException( "failed" ); }
            };
        }
    }

    /**
     * The timeout fails the test if destroy hangs after the writer thread has died on the failing
     * handler.
     */
    @Test( timeout = 10000 )
    public void aFailingHandlerEndsTheWriterThreadAndStopStillReturns()
    {
        OlapiLog.init( props( "olapi.handler", ThreadedLogHandler.class.getName(),
                              "olapi.handler.handler", FailingHandler.class.getName() ) );
        for ( int i = 0; i < 50; i++ )
            logSome();
        OlapiLog.destroy();
    }

    @Test
    public void unusableHandlerSettingsLeaveNoHandler()
    {
        // No handler key, a class that does not exist, a class that is not a factory, a writer
        // handler with no path, and a threaded handler whose nested factory does not exist.
        Properties[] cases = {
            props(),
            props( "olapi.handler", "no.such.Factory" ),
            props( "olapi.handler", String.class.getName() ),
            props( "olapi.handler", WriterLogHandler.class.getName() ),
            props( "olapi.handler", ThreadedLogHandler.class.getName(), "olapi.handler.handler", "no.such.Factory" ),
        };
        for ( Properties p : cases )
        {
            OlapiLog.init( p );
            assertFalse( p.toString(), OlapiLog.hasHandlers() );
            // With no handler, the message is dropped without an error.
            OlapiLog.addMessage( OlapiLog.createEvent( 1, "dropped" ) );
            OlapiLog.destroy();
        }
        // destroying again, with no log left, does nothing
        OlapiLog.destroy();
    }

    @Test( timeout = 10000 )
    public void aThreadedHandlerStartedAgainAfterStopDeliversLaterEvents() throws Exception
    {
        StringWriter out = new StringWriter();
        // Built directly, with no init: a threaded handler passing events to a writer handler on a
        // StringWriter, with autoflush on.
        LogHandler handler = new ThreadedLogHandler().new Handler( new WriterLogHandler.Handler( out, true ) );
        handler.start();
        handler.addMessage( OlapiLog.createEvent( 2, "before" ) );
        handler.stop();
        // Starting again after stop must deliver later events, which the check for "2 after"
        // confirms.
        handler.start();
        handler.addMessage( OlapiLog.createEvent( 2, "after" ) );
        handler.stop();
        // Called even though this test made no init.
        OlapiLog.destroy();
        assertTrue( out.toString(), out.toString().contains( "2 after" ) );
    }
}
