package oracle.olapi.data.cursor;

import oracle.olapi.OLAPIRuntimeException;

/**
   Thrown when a cursor manager's specification must be updated before a Cursor is created.
*/
public
class SpecificationUpdateNeededException
  extends OLAPIRuntimeException
{
  /**
   * The message is just the key, with no replacement strings.
   */
  public SpecificationUpdateNeededException()
  {
    super("SpecificationUpdateNeeded");
  }
}
