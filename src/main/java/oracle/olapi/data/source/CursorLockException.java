package oracle.olapi.data.source;

import oracle.olapi.OLAPIRuntimeException;

/**
   Exception thrown when a SourceDefinition cannot be locked for a cursor manager.
*/
public
class CursorLockException
  extends OLAPIRuntimeException
{
  public CursorLockException()
  {
    super("CursorLock");
  }
}
