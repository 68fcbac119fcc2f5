package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder for a CursorValue3Union sequence; value starts as null.
 */
public class CursorValue3UnionSequenceHolder
{
  /**
   * Null until assigned, so an unfilled holder gives null rather than an empty array.
   */
  public CursorValue3Union[] value = null;

  public CursorValue3UnionSequenceHolder()
  {
  }
}
