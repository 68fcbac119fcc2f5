package oracle.olapi.data.source;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
  The definition of a Source that stands for an object of a metadata provider, known by the
  object's persistent ID.
*/
public abstract
class HiddenDefinition
  extends SourceDefinition
{
  private BaseMetadataProvider m_MetadataProvider;
  private String m_PersistentID;

  /**
   * The persistent ID can later be changed through setPersistentID; the definition's ID cannot.
   */
  protected HiddenDefinition(BaseMetadataProvider metadataProvider,
                             String persistentID,
                             String id,
                             DataProvider dataProvider)
  {
    super(id, dataProvider);
    m_MetadataProvider = metadataProvider;
    m_PersistentID = persistentID;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object data)
  {
    return visitor.visitHiddenDefinition(this, data);
  }

  public final String getPersistentID()
  {
    return m_PersistentID;
  }

  public final BaseMetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  /**
    The type is the type definition of the metadata object.
  */
  protected SourceDefinition getType()
  {
    // Subclasses give the type through getTypeDefinition.
    return getTypeDefinition();
  }

  protected abstract SourceDefinition getTypeDefinition();

  protected final void setPersistentID(String persistentID)
  {
    // Only the persistent ID changes; the definition keeps its ID.
    m_PersistentID = persistentID;
  }
}
