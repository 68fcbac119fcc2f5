package oracle.express.idl.ExpressConnectionModule;

/**
 * The server did not accept the credentials of a connect or openDatabase.
 */
public class RemoteAuthenticationException extends Exception {
    /**
     * Checked, and declared by ServerInterface.connect.
     */
    public RemoteAuthenticationException(String message) {
        super(message);
    }
}
