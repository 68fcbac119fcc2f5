package oracle.olapi.syntax;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when a syntax object is built, validated or parsed with invalid content.
 */
public class SyntaxException extends OLAPIRuntimeException
{
  /**
   * @param messageKey  The message key
   * @param args  The replacement strings of the message
   */
  public SyntaxException(String messageKey, String... args)
  {
    // args may be empty, as with "NullValue".
    super(messageKey, args);
  }
}
