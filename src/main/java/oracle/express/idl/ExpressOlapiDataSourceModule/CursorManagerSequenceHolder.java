package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;

/**
 * Out-parameter holder for the cursor managers a definition manager creates; value starts as null.
 */
public class CursorManagerSequenceHolder
{
  /**
   * Null until assigned, so an unfilled holder gives null rather than an empty array.
   */
  public CursorManagerInterface[] value = null;

  public CursorManagerSequenceHolder()
  {
  }
}
