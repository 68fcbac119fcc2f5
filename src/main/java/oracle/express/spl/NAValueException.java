/*
 * Signals that an evaluated SPL expression returned NA rather than a value.
 */
package oracle.express.spl;

public class NAValueException
    extends Exception
{
    public NAValueException() {
        super();
    }

    public NAValueException(String message) {
        super(message);
    }
}
