package oracle.olapi.data.cursor;

import oracle.olapi.OLAPIRuntimeException;

/**
   Thrown when the server has no data for a cursor specification.
*/
public
class NoDataAvailableException
  extends OLAPIRuntimeException
{
  /**
   * The message is just the key, with no replacement strings.
   */
  public NoDataAvailableException()
  {
    super("NoDataAvailable");
  }
}
