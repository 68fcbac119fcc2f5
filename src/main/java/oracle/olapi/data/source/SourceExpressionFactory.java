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

  public DateSource plusDays(DateSource dates, NumberSource days)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public DateSource plusMonths(DateSource dates, NumberSource months)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }
}
