package oracle.olapi.metadata.mtm;

/**
 * The data type of an Mtm value expression, written as its column data type name.
 */
public final class MtmDataType
{
  /**
   * Kept as given; the constructor accepts null and empty names without checking.
   */
  private final String m_Name;

  public MtmDataType(String name)
  {
    m_Name = name;
  }

  public String getName() {
    return m_Name;
  }
}
