/*
 * Holds one String as a query parameter, lets a ParameterVisitor dispatch on its kind, and reports
 * the provider's string data type as its type.
 */
package oracle.olapi.data.source;

/**
   A wrapper for a String. Used when a query is parameterized by string parameters.
*/
public
class StringParameter
  extends Parameter
{
  private String m_Value = null;

  public
  StringParameter(DataProvider provider,
                  String value)
  {
    super(provider);
    // Stores the value through the same setter later changes use; a null value is kept as given.
    setValue(value);
  }

  public final
  Object acceptVisitor(ParameterVisitor visitor,
                       Object data)
  {
    return visitor.visitStringParameter(this, data);
  }

  public final String getValue()
  {
    return m_Value;
  }

  public final
  Object getValueObject()
  {
    return getValue();
  }

  public final void setValue(String value)
  {
    m_Value = value;
  }

  protected FundamentalMetadataObject getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getStringDataType();
  }
}
