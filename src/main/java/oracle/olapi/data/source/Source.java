package oracle.olapi.data.source;

/**
  A Source is the query object of the data provider, described by its SourceDefinition.
*/
public
class Source
{
  private SourceDefinition m_Definition;

  public Source(SourceDefinition sourceDefinition)
  {
    m_Definition = sourceDefinition;
  }

  public final SourceDefinition getDefinition()
  {
    return m_Definition;
  }

  public final DataProvider getDataProvider()
  {
    return getDefinition().getDataProvider();
  }

  public final String getID()
  {
    return getDefinition().getID();
  }

  public Source getType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final boolean isSubtypeOf(Source source)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }
}
