package oracle.olapi.log;

/**
 * The generic behaviors defined for a Queue of log events.
 *
 */
abstract class Queue
{
    private boolean _running;
    public Queue()
    {
        // Starts running; only interruptGet clears it and nothing sets it back, so an interrupted
        // queue stays interrupted.
        _running = true;
    }
    
    public abstract void put( LogEvent logEvent );
    public abstract LogEvent get();
    public abstract boolean isEmpty();
    
    
    public synchronized boolean isInterrupted()
    {
        return ( !_running );    
    }
    
    public synchronized void interruptGet()
    {
        _running = false;
        // Wakes threads blocked in waitWhileEmpty or waitUntilEmpty so they can see the stop.
        notifyAll();
    }
    
    /**
     * Wait while this queue is empty, or until the get thread has been interrupted.  
     * If the get thread has been interrupted, false is returned, indicating 
     * waiting has been interrupted. 
     * @return true if the wait ended because the event queue is non-empty, 
     *         false if the wait ended because it was interrupted
     */
    public boolean waitWhileEmpty()
    {
        try {
            // Calls wait on this, so callers must already hold this queue's monitor, as the
            // synchronized get methods do.
            while ( ! ( isInterrupted() ) ) // Assures us that data was added during our wait
            {
                if ( isEmpty() ) 
                {
                    // Released by notifyAll from put or interruptGet; the loop rechecks both
                    // conditions after each wakeup.
                    wait();      
                } 
                else 
                {
                    break; // Jump out of the while loop to process those events
                }          
            }        
        }
        catch ( InterruptedException x ) {
            return false;
        }
        // Even with data present, an interrupted queue reports false so get returns null and
        // pending events are not delivered.
        return ( ! isInterrupted() ); 
    }

    
    /**
     * Wait until this queue is empty, or until the get thread has been interrupted.
     * If the get thread has been interrupted, false is returned, indicating
     * waiting has been interrupted.
     * @return true if the wait ended because the event queue is empty, false
     *         if the wait ended because it was interrupted
     */
    public synchronized boolean waitUntilEmpty()
    {
        try {
            while ( ! ( isInterrupted() ) ) // Assures us that all data has been saved
            {
                if ( isEmpty() ) 
                {
                    break; // No data remains; jump out of the while loop.
                } 
                else 
                {
                    // Needs notifyAll on removal to wake up, which is why get notifies after
                    // taking an element.
                    wait();
                }
            }   
        }
        catch ( InterruptedException e ) {
            return false;
        }
        return ( ! isInterrupted() ); 
    }
}
