package oracle.olapi.data.cursor;

import oracle.olapi.OLAPIRuntimeException;

/**
   Thrown when a position lies outside the bounds of a cursor.
*/
public
class PositionOutOfBoundsException
  extends OLAPIRuntimeException
{
  /**
   * The message is just the key, with no replacement strings.
   */
  public PositionOutOfBoundsException()
  {
    super("PositionOutOfBounds");
  }
}
