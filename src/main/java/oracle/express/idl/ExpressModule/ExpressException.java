package oracle.express.idl.ExpressModule;

/**
 * A failure reported by the server: its error stack as parallel arrays of error types and messages.
 */
public class ExpressException extends Exception {
    public int[] errorTypes;
    public String[] errorMessages;

    /**
     * errorTypes[i] and errorMessages[i] describe one error; ErrorStack loops over errorTypes'
     * length.
     */
    public ExpressException(String message, int[] errorTypes, String[] errorMessages) {
        super(message);
        this.errorTypes = errorTypes;
        this.errorMessages = errorMessages;
    }
}
