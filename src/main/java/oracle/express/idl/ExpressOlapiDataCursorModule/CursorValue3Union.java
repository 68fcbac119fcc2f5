package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * A cursor or parameter value for servers past 11.0. Discriminators and members are those of
 * CursorValueUnion; dates travel as DATE2.
 */
public class CursorValue3Union
{
  private short _discriminator;
  private Object _value;

  /**
   * Nothing ties value to discriminator here. A wrongly typed value fails only when
   * CursorValueMember casts it.
   */
  public CursorValue3Union(short discriminator, Object value)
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
