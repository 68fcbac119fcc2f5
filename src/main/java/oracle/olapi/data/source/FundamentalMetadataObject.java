package oracle.olapi.data.source;

import oracle.olapi.metadata.MetadataObject;

/**
  A metadata object of the data provider itself, such as a data type.
*/
public
class FundamentalMetadataObject
  implements MetadataObject
{
  public String getID()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public Source getSource()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }
}
