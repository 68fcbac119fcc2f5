package oracle.express.idl.ExpressModule;

/**
 * The server rejected metadata: errorMessages[i] tells what is wrong with errorObjects[i].
 */
public class InvalidMetadataException extends Exception {
    public boolean hasMoreErrors;
    public String[] errorObjects;
    public String[] errorMessages;

    /**
     * errorObjects[i] pairs with errorMessages[i], so both arrays need equal length; all arrays
     * are kept as given.
     */
    public InvalidMetadataException(String message, boolean hasMoreErrors, String[] errorObjects,
            String[] errorMessages) {
        super(message);
        this.hasMoreErrors = hasMoreErrors;
        this.errorObjects = errorObjects;
        this.errorMessages = errorMessages;
    }
}
