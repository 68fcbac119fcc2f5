package oracle.olapi.data.source;

import oracle.olapi.OLAPIRuntimeException;

/**
   Exception thrown when the server's API version does not match the client's.
*/
public
class ServerVersionException
  extends OLAPIRuntimeException
{
  public ServerVersionException(String message)
  {
    // Only the message is kept; no cause is attached.
    super(message);
  }
}
