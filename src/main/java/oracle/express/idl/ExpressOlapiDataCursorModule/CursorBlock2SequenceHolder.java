package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Out-parameter holder for a CursorBlock2Struct sequence; value starts as null.
 */
public class CursorBlock2SequenceHolder
{
  /**
   * Stays null until it is set; the holder passes the array back through a parameter.
   */
  public CursorBlock2Struct[] value = null;

  public CursorBlock2SequenceHolder()
  {
  }
}
