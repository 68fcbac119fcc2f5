package oracle.olapi.syntax;

/**
 * Base class for expressions that have a data type.
 */
public abstract class TypedExpression extends Expression
{
  /**
   * Returns the data type; NULL_TYPE while it is not known.
   */
  public DataType getDataType()
  {
    return m_DataType;
  }

  void setDataType(DataType dataType)
  {
    m_DataType = dataType;
  }

  /**
   * Checks that the data type belongs to one of the categories in the mask.
   */
  public void validateType(int categoryMask)
  {
    getDataType().validateType(categoryMask);
  }

  public boolean matchesCategory(int categoryMask)
  {
    return getDataType().matchesCategory(categoryMask);
  }

  /**
   * Starts as NULL_TYPE, so getDataType returns null only after setDataType(null).
   */
  private DataType m_DataType = DataType.NULL_TYPE;
}
