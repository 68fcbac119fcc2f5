/*
 * Signals an invalid value through a message key plus up to three substitution strings. Each
 * constructor passes its arguments unchanged to the matching OLAPIRuntimeException constructor,
 * which builds the message.
 */
package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Exception used to indicate that a value is invalid.
 */
public class InvalidValueException extends OLAPIRuntimeException {
    /**
     * Constructor.
     */
    public InvalidValueException(String message_key) {
        // Only the key is given, so the message has no substitutions.
        super(message_key);
    }

    /**
     * Constructor.
     */
    public InvalidValueException(String message_key,
                              String substitution) {
        super(message_key, substitution);
    }

    /**
     * Constructor.
     */
    public InvalidValueException(String message_key,
                              String substitution,
                              String substitution1) {
        // The substitutions go to the superclass in the order given.
        super(message_key, substitution, substitution1);
    }

    /**
     * Constructor.
     */
    public InvalidValueException(String message_key,
                              String substitution,
                              String substitution1,
                              String substitution2) {
        // Three substitutions is the most any constructor here takes.
        super(message_key, substitution, substitution1, substitution2);
    }

}
