package oracle.olapi.data.source;

import oracle.olapi.OLAPIRuntimeException;

/**
   Exception thrown when a CursorManagerSpecification is used after it has expired.
*/
public
class CursorManagerSpecificationExpiredException
  extends OLAPIRuntimeException
{
  /**
   * Takes no arguments; the message is always the fixed string below.
   */
  public CursorManagerSpecificationExpiredException()
  {
    super("CursorManagerSpecificationExpired");
  }
}
