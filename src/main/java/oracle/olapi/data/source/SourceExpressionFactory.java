/*
 * Builds date arithmetic Sources: each method takes function and parameter IDs from a new
 * ExpressFundamentalIdProvider, applies that function to a date Source with a number argument, and
 * types the result as the provider's date data type.
 */
package oracle.olapi.data.source;

/**
  Builds the Sources of the functions of a DataProvider, such as date arithmetic.
*/
public abstract
class SourceExpressionFactory
{
  private DataProvider m_DataProvider;

  protected SourceExpressionFactory(DataProvider provider)
  {
    m_DataProvider = provider;
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  /**
   * The dates fill the left parameter and the day counts the right one; the result type is read
   * from the provider's fundamental metadata on each call, and the result is cast to DateSource.
   */
  public DateSource plusDays(DateSource dates, NumberSource days)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (DateSource)dates.applyFunction(ids.getPlusDaysFunctionId(), ids.getPlusDaysLhsParameterId(),
                                           ids.getPlusDaysRhsParameterId(), days,
                                           getDataProvider().getFundamentalMetadataProvider().getDateDataType());
  }

  /**
   * Same steps as plusDays, with the plus-months function and its parameter IDs.
   */
  public DateSource plusMonths(DateSource dates, NumberSource months)
  {
    ExpressFundamentalIdProvider ids = new ExpressFundamentalIdProvider();
    return (DateSource)dates.applyFunction(ids.getPlusMonthsFunctionId(), ids.getPlusMonthsLhsParameterId(),
                                           ids.getPlusMonthsRhsParameterId(), months,
                                           getDataProvider().getFundamentalMetadataProvider().getDateDataType());
  }
}
