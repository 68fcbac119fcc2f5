package oracle.express.idl.ExpressModule;

/**
 * The call was interrupted before the server finished it.
 */
public class RemoteTaskInterruptedException extends Exception {
    /**
     * ServerInterfaceStub.connect throws this without a message for SQLException error code 1013.
     */
    public RemoteTaskInterruptedException() {
    }

    public RemoteTaskInterruptedException(String message) {
        super(message);
    }
}
