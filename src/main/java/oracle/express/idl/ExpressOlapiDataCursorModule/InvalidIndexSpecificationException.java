package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Reported by the server when a fetch asks for positions outside the cursor.
 */
public class InvalidIndexSpecificationException extends Exception
{
  /**
   * Carries no message or positions. Only the throwing fetch call identifies the request.
   */
  public InvalidIndexSpecificationException()
  {
  }
}
