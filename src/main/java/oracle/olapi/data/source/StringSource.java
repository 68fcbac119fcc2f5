package oracle.olapi.data.source;

/**
  A StringSource is a Source of String values.

  @see Source
*/
public final
class StringSource
  extends Source
{
  public StringSource(SourceDefinition sourceDefinition)
  {
    super(sourceDefinition);
  }

  /**
   * Gives a StringSource over another definition, so the new Source is of this class too.
   */
  Source createInstance(SourceDefinition sourceDefinition)
  {
    return new StringSource(sourceDefinition);
  }

  /**
    {@inheritDoc}
  */
  public Source getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getStringDataType().getSource();
  }
}
