package oracle.olapi.data.source;

/**
   A Qualification that selects one value of a dimension.
*/
public final
class LiteralQualification
  extends Qualification
{
  private Source m_Dimension;
  private String m_Value;

  /**
   * Kept as given; nothing checks that the value belongs to the dimension.
   */
  public LiteralQualification(Source dimension, String value)
  {
    m_Dimension = dimension;
    m_Value = value;
  }

  public Source getDimension()
  {
    return m_Dimension;
  }

  public String getValue()
  {
    return m_Value;
  }
}
