package oracle.express.idl.reconciliation;

/**
 * A cursor or parameter value independent of the server version. Discriminators and members are
 * those of CursorValueUnion, with dates always as DATE2 (a java.util.Date).
 */
public class TxsOqCursorValueUnion
{
  private short _discriminator;
  private Object _value;

  /**
   * The value's type must fit the discriminator, because the converters cast it: DATE2 to Date,
   * DATE to Integer.
   */
  public TxsOqCursorValueUnion(short discriminator, Object value)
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
