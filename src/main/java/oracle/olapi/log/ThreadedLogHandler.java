package oracle.olapi.log;

import java.io.IOException;
import java.util.Properties;

/**
 * The ThreadedLogHandler uses a queue in conjunction with
 * a LogHandler to provide efficient handling of log messages.
 *
 */
public class ThreadedLogHandler implements LogHandlerFactory
{
    // This implements the LogHandlerFactory
    public LogHandler createLogHandler( Properties properties )
    {
        try {
            LogHandler handler = LogNestedHandler.createNestedInstance( properties );
            // A null nested handler yields null rather than a wrapper around nothing.
            return ( handler != null ) ? new Handler( handler ) : null;
        }
        catch ( Exception x )
        {
            // Any failure, including the IOException from the Handler constructor, becomes a null
            // factory result.
            return null;
        }
    }
    
    /**
     * This class is a LogNestedHandler, with a thread that pulls
     * messages out of the queue and passes them on to the handler it
     * contains.  This removes all of the overhead of log handling
     * from the main thread that produces the messages.
     *
     */
    public class Handler extends LogNestedHandler
    {
        private Thread writer;
        private volatile Queue queue;
        
        public Handler( LogHandler handler )
            throws java.io.IOException    
        {
            super(handler);
            writer = null;
            // Messages are buffered in memory without bound until the writer thread takes them.
            queue = new VectorQueue();
        }
        
        /**
         * This implementation of addMessage() causes all messages to be
         * enqueued, rather than handled directly.
         */
        public void addMessage( LogEvent message )
        {
            // Enqueues even before start or after stop; such messages wait until a writer thread
            // drains them.
            queue.put( message );
        }
        
        /**
         * This implementation of start spawns a thread to deliver messages from the
         * queue to the LogHandler contained withing. Running in this thread, if a
         * runtime exception is raised from an API call to the LogHandler, the thread
         * should die without crashing the system.
         * If start is called twice, only one thread should be created.
         */
        public synchronized void start()
        {
            // Creates a new thread only if none exists or the previous one has ended, so repeated
            // start calls share one writer.
            if ( ( writer == null ) || ( ! writer.isAlive() ) ) 
            {
                writer = new Thread( 
                    new Runnable() { public void run() { execute(); } } );
                // Non-daemon, so the JVM does not exit until stop interrupts the queue and the
                // thread ends.
                writer.setDaemon( false );
                writer.start();
            }
            return;
        }
        
        /**
         * This implementation of stop waits until the queue is empty, interrupts it and
         * waits for the writer thread to end.  If the thread is already closed, this method does nothing.
         */
        public synchronized void stop()
        {
            if ( writer == null ) 
            {
                return; // The thread is already dead, so we don't need to do anything.
            }                      
            try
            {               
                // Let the writer thread deliver what is queued, interrupt the queue and wait for the thread
                queue.waitUntilEmpty();
                queue.interruptGet();               
                // Holds this handler's lock while joining; the writer thread must not need that
                // lock to finish.
                writer.join();
                // The interrupted queue cannot be read again; a later start needs a fresh one.
                queue = new VectorQueue();
            }
            catch (Exception x)
            {
                x.printStackTrace();
            }
            // Cleared so another stop returns early.
            writer = null;
            return;
        }
        
        /**
         * This method is the implementation of the writer thread.  It starts
         * the contained handler, passes on queued messages until the queue is
         * interrupted, and then stops the contained handler.
         */
        private void execute()
        {
            try { 
                // Start the contained handler
                super.start();

                // Loops until get returns null, which happens on interruption or a failed read.
                for( LogEvent logEvent ; ( logEvent = ( queue.get() ) ) != null; )
                {
                    // Calls the nested handler directly, bypassing the overridden addMessage that
                    // would enqueue again.
                    super.addMessage( logEvent );
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
            // Outside the try, so the contained handler is stopped even if start or delivery
            // threw; the interruption then ends a stop waiting for the queue to empty.
            queue.interruptGet();
            super.stop();
        }
    }            
}
