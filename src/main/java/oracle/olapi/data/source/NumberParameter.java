package oracle.olapi.data.source;

/**
   A wrapper for a Number. Used when a query is parameterized by numeric parameters.
*/
public
class NumberParameter
  extends Parameter
{
  /**
   * Null until the constructor sets it; a null value also gives the number type.
   */
  private Number m_Value = null;

  public
  NumberParameter(DataProvider provider,
                  Number value)
  {
    super(provider);
    // The data type is not fixed here; it follows whatever value is held when asked.
    setValue(value);
  }

  public final
  Object acceptVisitor(ParameterVisitor visitor,
                       Object data)
  {
    return visitor.visitNumberParameter(this, data);
  }

  public final Number getValue()
  {
    return m_Value;
  }

  public final
  Object getValueObject()
  {
    return getValue();
  }

  public final void setValue(Number value)
  {
    m_Value = value;
  }

  /**
     The data type follows the class of the value held: Short, Integer, Float and Double have
     their own types, any other number has the number type.
  */
  protected FundamentalMetadataObject getDataType()
  {
    FundamentalMetadataProvider fmp = getDataProvider().getFundamentalMetadataProvider();
    Number value = getValue();
    // Checked by exact boxed class: Long, BigDecimal or null fall through to the number type.
    if (value instanceof Short)
      return fmp.getShortDataType();
    if (value instanceof Integer)
      return fmp.getIntegerDataType();
    if (value instanceof Float)
      return fmp.getFloatDataType();
    if (value instanceof Double)
      return fmp.getDoubleDataType();
    return fmp.getNumberDataType();
  }
}
