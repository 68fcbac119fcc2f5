package oracle.olapi.syntax;

/**
 * The SQL text of a data type, such as "VARCHAR2(256)", with the DataType it names.
 */
public final class SQLDataType
{
  public static SQLDataType getSQLDataType(String sqlText)
  {
    return new SQLDataType(sqlText);
  }

  /**
   * @param sqlText  The SQL text; lengths and precisions in parentheses are kept in the text
   *                 and left out when the type is looked up
   */
  public SQLDataType(String sqlText)
  {
    m_SQLText = sqlText.trim();
    // For example, " timestamp(6)  with time zone" is looked up as TIMESTAMP WITH TIME ZONE, and
    // "VARCHAR2(256)" as VARCHAR2. Unknown names throw BadDatatype, and a null text throws
    // NullPointerException at trim.
    m_DataType = DataType.getDataType(
        m_SQLText.replaceAll("\\([^)]*\\)", " ").trim().replaceAll("\\s+", " ").toUpperCase());
  }

  public DataType getDataType()
  {
    return m_DataType;
  }

  public String getSQLText()
  {
    return m_SQLText;
  }

  private final String m_SQLText;

  private final DataType m_DataType;
}
