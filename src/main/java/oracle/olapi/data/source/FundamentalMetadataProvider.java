package oracle.olapi.data.source;

/**
  Gives the data provider's own metadata objects, such as its data types.
*/
public
class FundamentalMetadataProvider
{
  public FundamentalMetadataObject getMetadataObject(String id)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getValueDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getBooleanDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getStringDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getNumberDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getShortDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getIntegerDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getFloatDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getDoubleDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public FundamentalMetadataObject getDateDataType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }
}
