/*
 * Holds a Date, replaceable through setValue, as a Parameter bound to a DataProvider; visitors
 * reach it through visitDateParameter, and its data type is the provider's date data type.
 */
package oracle.olapi.data.source;

import java.util.Date;

/**
   A wrapper for a date. Used when a query is parameterized by date parameters.
   
*/

public
class DateParameter
  extends Parameter
{
  private Date m_Value=null;

  public
  DateParameter(DataProvider provider,
                Date value)
  {
    super(provider);
    setValue(value);
  }

  public final
  Object acceptVisitor(ParameterVisitor visitor,
                       Object data)
  {
    return visitor.visitDateParameter(this, data);
  }

  public final Date getValue()
  {
    return m_Value;
  }

  public final
  Object getValueObject()
  {
    return getValue();
  }

  /**
   * Stores the reference as given, so null or later changes to the same Date are what getValue and
   * getValueObject return.
   */
  public final void setValue(Date date)
  {
    m_Value = date;
  }

  protected FundamentalMetadataObject getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getDateDataType();
  }
}
