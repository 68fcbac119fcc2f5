package oracle.olapi.data.cursor;

/**
  The kind of values of an input Source: number, string, boolean, date or any other value.
*/
public final
class SourceType
{
  public static final SourceType NUMBER_SOURCE = new SourceType("NUMBER_SOURCE");
  public static final SourceType STRING_SOURCE = new SourceType("STRING_SOURCE");
  public static final SourceType BOOLEAN_SOURCE = new SourceType("BOOLEAN_SOURCE");
  public static final SourceType DATE_SOURCE = new SourceType("DATE_SOURCE");
  public static final SourceType VALUE_SOURCE = new SourceType("VALUE_SOURCE");

  private String m_Name;

  /**
   * Private, so these five constants are the only instances; compare them with ==.
   */
  private SourceType(String name)
  {
    m_Name = name;
  }

  /**
   * Returns the name of the constant, such as "DATE_SOURCE".
   */
  public String toString()
  {
    return m_Name;
  }
}
