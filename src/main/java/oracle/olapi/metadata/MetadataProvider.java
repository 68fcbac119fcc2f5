package oracle.olapi.metadata;

import oracle.olapi.data.source.Source;

/**
 * MetadataProviders are repositories of metadata objects.
 */
public interface MetadataProvider
{
  /**
   * Returns the identifier of this MetadataProvider
   * @return the identifier
   */
  public String getID();
  
  /**
   * Returns the Source with the specified sourceID
   * @param sourceID the identifier of the source
   * @return a Source
   */
  public Source getSource(String sourceID);
}
