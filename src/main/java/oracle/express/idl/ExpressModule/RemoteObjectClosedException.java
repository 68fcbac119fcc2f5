package oracle.express.idl.ExpressModule;

/**
 * The server object a call was made on is closed.
 */
public class RemoteObjectClosedException extends Exception {
    /**
     * Checked; every ConnectionInterface call except close declares it.
     */
    public RemoteObjectClosedException(String message) {
        super(message);
    }
}
