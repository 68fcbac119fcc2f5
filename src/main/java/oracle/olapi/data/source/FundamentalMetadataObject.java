package oracle.olapi.data.source;

import oracle.olapi.metadata.MetadataObject;

/**
  A metadata object of the data provider itself, such as a data type.
*/
public
class FundamentalMetadataObject
  implements MetadataObject
{
  /**
   * The ID and Source of the object are those of this definition.
   */
  private FundamentalDefinition m_Definition;

  FundamentalMetadataObject(FundamentalDefinition definition)
  {
    m_Definition = definition;
  }

  FundamentalDefinition getDefinition()
  {
    return m_Definition;
  }

  public String getID()
  {
    return m_Definition.getID();
  }

  /**
    The Source of the object's definition.
  */
  public Source getSource()
  {
    return m_Definition.getSource();
  }
}
