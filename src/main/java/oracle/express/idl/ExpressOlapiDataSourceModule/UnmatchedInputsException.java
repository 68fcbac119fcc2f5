package oracle.express.idl.ExpressOlapiDataSourceModule;

/**
 * Reported by the server when inputs of a query are not matched; ids names them.
 */
public class UnmatchedInputsException extends Exception
{
  public String[] ids;

  /**
   * The array is stored as given, not copied, and a null array is kept as null.
   */
  public UnmatchedInputsException(String[] ids)
  {
    this.ids = ids;
  }
}
