package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder for a CursorValue2Union sequence; value starts as null.
 */
public class CursorValue2UnionSequenceHolder
{
  /**
   * Null until assigned, so an unfilled holder gives null rather than an empty array.
   */
  public CursorValue2Union[] value = null;

  public CursorValue2UnionSequenceHolder()
  {
  }
}
