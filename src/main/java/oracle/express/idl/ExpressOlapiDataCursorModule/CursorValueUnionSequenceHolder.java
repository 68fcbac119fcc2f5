package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder for a CursorValueUnion sequence; value starts as null.
 */
public class CursorValueUnionSequenceHolder
{
  /**
   * Null until assigned, so an unfilled holder gives null rather than an empty array.
   */
  public CursorValueUnion[] value = null;

  public CursorValueUnionSequenceHolder()
  {
  }
}
