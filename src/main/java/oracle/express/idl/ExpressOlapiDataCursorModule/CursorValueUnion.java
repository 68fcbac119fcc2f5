package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * A value in a cursor block or a parameter value, as sent to servers up to 10.1.0.5. The
 * discriminator selects the member; the value is the boxed member (a String, Boolean, Short,
 * Integer, Long, Float or Double, an Integer of seconds for DATE, a java.util.Date for DATE2, null
 * for NULL). These servers take dates as DATE; later unions take them as DATE2.
 */
public class CursorValueUnion
{
  /**
   * These numbers are the wire discriminators used by all three union versions, so renumbering one
   * changes what is sent.
   */
  public static final short NULL = 0;
  public static final short WSTRING = 1;
  public static final short BOOLEAN = 2;
  public static final short SHORT = 3;
  public static final short LONG = 4;
  public static final short LONGLONG = 5;
  public static final short FLOAT = 6;
  public static final short DOUBLE = 7;
  public static final short DATE = 8;
  public static final short DATE2 = 9;

  private short _discriminator;
  private Object _value;

  /**
   * value must be the boxed type the discriminator names. Nothing checks this until marshalling.
   */
  public CursorValueUnion(short discriminator, Object value)
  {
    _discriminator = discriminator;
    _value = value;
  }

  public short discriminator()
  {
    return _discriminator;
  }

  public Object value()
  {
    return _value;
  }
}
