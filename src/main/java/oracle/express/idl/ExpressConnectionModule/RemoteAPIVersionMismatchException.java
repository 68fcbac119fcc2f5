package oracle.express.idl.ExpressConnectionModule;

/**
 * The server does not support the client's version of the interface.
 */
public class RemoteAPIVersionMismatchException extends Exception {
    /**
     * Checked; ServerInterface.connect declares it, so its callers must handle it.
     */
    public RemoteAPIVersionMismatchException(String message) {
        super(message);
    }
}
