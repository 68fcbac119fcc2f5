package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Out-parameter holder for a CursorBlock3Struct sequence; value starts as null.
 */
public class CursorBlock3SequenceHolder
{
  /**
   * Stays null until it is set; the holder passes the array back through a parameter.
   */
  public CursorBlock3Struct[] value = null;

  public CursorBlock3SequenceHolder()
  {
  }
}
