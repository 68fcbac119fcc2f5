package oracle.olapi.data.source;

import oracle.olapi.OLAPIRuntimeException;

/**
   Exception thrown when a method is called with an argument that is
   from a DataProvider other than the current one.
*/
public
class DataProviderMismatchException 
  extends OLAPIRuntimeException
{
  public DataProviderMismatchException()
  {
    // The fixed text is used as the message when no other message is given.
    super("DataProviderMismatch");
  }

  public DataProviderMismatchException(String message)
  {
    super(message);
  }
}
