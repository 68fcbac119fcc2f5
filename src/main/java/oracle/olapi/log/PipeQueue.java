package oracle.olapi.log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * This queue contains LogEvents, backed by a pair of
 * piped streams.  Messages are (de)serialized
 * to provide independency between puts and gets.
 *
 */
class PipeQueue extends Queue
{    
    /**
     * Reads back what objOut writes through the pipe, so each get returns a deserialized copy
     * rather than the caller's object.
     */
    private ObjectInputStream objIn;
    private ObjectOutputStream objOut;
    private boolean _running;
    private int objCount;
   
    public PipeQueue() 
        throws java.io.IOException
    {
        PipedInputStream pin = new PipedInputStream();
        PipedOutputStream pout = new PipedOutputStream(pin);
        // The output stream must exist before the input stream, because ObjectInputStream's
        // constructor blocks reading the stream header that ObjectOutputStream writes.
        objOut = new ObjectOutputStream(pout);
        objIn = new ObjectInputStream(pin);
        objCount = 0;
    }
    
    public void put( LogEvent logEvent )
    {
        try
        {
            // A write failure is printed and swallowed, so objCount stays unchanged and the event
            // is lost.
            synchronized ( objOut )
            {
                objOut.writeObject(logEvent);
                objOut.reset();
                objOut.flush();
            }
            // objCount, not the pipe, is what isEmpty and the wait loops rely on.
            synchronized ( this )
            {
                objCount++;
            }
        }
        catch( IOException x )
        {
            x.printStackTrace();
        }
        //If we were empty, we might have a waiter
        synchronized ( this )
        {
            notifyAll();
        }
    } 

    public synchronized LogEvent get()
    {
        if ( !waitWhileEmpty() ) 
        {
            return null;
        }
        try
        {
            Object o = objIn.readObject();
            objCount--;
            // Notifying on removes is necessary, as in most of the rendezvouses.
            notifyAll();
            return (LogEvent)o;
        }
        catch ( Exception x )
        {
            // Any read or cast failure returns null, which the writer thread treats as the end of
            // the queue.
            return null;
        }       
    }
    
    public synchronized boolean isEmpty()
    {
        return ( objCount == 0 );
    }
}
