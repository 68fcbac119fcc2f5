package oracle.olapi.data.source;

/**
  The default implementation of SourceExpressionFactory for a DataProvider.
*/
public final
class DefaultSourceExpressionFactory
  extends SourceExpressionFactory
{
  /**
     Constructs a DefaultSourceExpressionFactory for a DataProvider.

     @param provider the DataProvider object.
  */
  public DefaultSourceExpressionFactory(DataProvider provider)
  {
    // Adds no behavior; every expression comes from the inherited SourceExpressionFactory.
    super(provider);
  }
}
