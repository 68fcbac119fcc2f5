package oracle.olapi.log;

import java.util.Vector;

/**
 * This queue contains LogEvents, backed by 
 * an internal Vector
 *
 */
class VectorQueue extends Queue
{
    private Vector _vector;
    
    public VectorQueue()
    {
        super();
        // Starts with capacity 10 and grows by 10 at a time.
        _vector = new Vector( 10, 10 ); // Initialize with 10 spaces and increase by 10 as needed
    }
    
    public synchronized void put( LogEvent logEvent )
    {
        _vector.addElement( logEvent );

        //If we were empty, we might have a waiter
        notifyAll();
    } // put()

    public synchronized LogEvent get()
    {
        // Runs under this queue's lock, which waitWhileEmpty's wait call requires.
        if ( ! waitWhileEmpty() )
        {
            return null;
        }
        // Takes the oldest element, so delivery is first in, first out.
        Object e = _vector.firstElement();
        _vector.removeElementAt(0);

        // Notifying on removes is necessary, as in most of the rendezvouses.
        notifyAll();
        return ( (LogEvent)e );
    }
    
    public synchronized boolean isEmpty()
    {
        return ( _vector.isEmpty() );
    }
}
