package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Reported by the server when the cursor manager's specification must be updated before fetching.
 */
public class RemoteSpecificationUpdateNeededException extends Exception
{
  /**
   * Carries no data. The recovery is updateSpecification on the same cursor manager.
   */
  public RemoteSpecificationUpdateNeededException()
  {
  }
}
