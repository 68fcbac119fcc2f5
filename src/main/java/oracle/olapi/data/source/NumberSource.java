package oracle.olapi.data.source;

/**
  A NumberSource is a Source of Number values.

  @see Source
*/
public final
class NumberSource
  extends Source
{
  public NumberSource(SourceDefinition sourceDefinition)
  {
    super(sourceDefinition);
  }

  Source createInstance(SourceDefinition sourceDefinition)
  {
    // Lets SourceDefinition.createSource make a NumberSource for every definition whose type's
    // Source is a NumberSource.
    return new NumberSource(sourceDefinition);
  }

  /**
    {@inheritDoc}
  */
  public Source getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getNumberDataType().getSource();
  }
}
