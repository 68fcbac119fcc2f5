package oracle.express.idl.ExpressOlapiDataSourceModule;

/**
 * An input of crtCurMgrWthInputTypes that is sent apart from the id list (servers past 9.2): the
 * discriminator names its kind, the member is its text.
 */
public class DefinitionPost92Union
{
  private short _discriminator;
  private String _value;

  /**
   * This class defines no discriminator values, and none is checked before sending.
   */
  public DefinitionPost92Union(short discriminator, String value)
  {
    _discriminator = discriminator;
    _value = value;
  }

  public short discriminator()
  {
    return _discriminator;
  }

  public String value()
  {
    return _value;
  }
}
