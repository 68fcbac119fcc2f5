package oracle.olapi.metadata.mdm;

/**
 * When MDM detects an invalid setting for a property, it throws this exception.
 */
public class MdmInvalidValueException extends RuntimeException
{
  /**
   * Thrown unchecked, so setters may throw it without declaring it.
   */
  MdmInvalidValueException(String s)
  {
    super(s);
  }
  
  MdmInvalidValueException()
  {
    super();
  }
}
