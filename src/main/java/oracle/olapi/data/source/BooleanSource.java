package oracle.olapi.data.source;

/**
  A BooleanSource is a Source of Boolean values.

  @see Source
*/
public final
class BooleanSource
  extends Source
{
  public BooleanSource(SourceDefinition sourceDefinition)
  {
    super(sourceDefinition);
  }

  /**
   * Makes a BooleanSource, so derived Sources keep the Boolean type.
   */
  Source createInstance(SourceDefinition sourceDefinition)
  {
    return new BooleanSource(sourceDefinition);
  }

  /**
    {@inheritDoc}
  */
  public Source getDataType()
  {
    // The data type is looked up through the data provider on every call.
    return getDataProvider().getFundamentalMetadataProvider().getBooleanDataType().getSource();
  }
}
