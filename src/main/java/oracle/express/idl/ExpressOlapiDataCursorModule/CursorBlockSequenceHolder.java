package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Out-parameter holder for a CursorBlockStruct sequence; value starts as null.
 */
public class CursorBlockSequenceHolder
{
  /**
   * Stays null until it is set; the holder passes the array back through a parameter.
   */
  public CursorBlockStruct[] value = null;

  public CursorBlockSequenceHolder()
  {
  }
}
