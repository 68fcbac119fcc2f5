/*
 * Holds a changeable Boolean for a parameterized query: the constructor stores the value through
 * setValue, getValueObject returns it untyped for code that handles any parameter, visitors are
 * sent to visitBooleanParameter, and the data type is the provider's boolean fundamental type.
 */
package oracle.olapi.data.source;

/**
   A wrapper for a Boolean. Used when a query is parameterized by boolean parameters.
*/
public
class BooleanParameter
  extends Parameter
{
  /**
   * May be null: neither the constructor nor setValue rejects null.
   */
  private Boolean m_Value = null;

  public
  BooleanParameter(DataProvider provider,
                   Boolean value)
  {
    super(provider);
    setValue(value);
  }

  public final
  Object acceptVisitor(ParameterVisitor visitor,
                       Object data)
  {
    return visitor.visitBooleanParameter(this, data);
  }

  public final Boolean getValue()
  {
    return m_Value;
  }

  public final
  Object getValueObject()
  {
    return getValue();
  }

  public final void setValue(Boolean value)
  {
    m_Value = value;
  }

  protected FundamentalMetadataObject getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getBooleanDataType();
  }
}
