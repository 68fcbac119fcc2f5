package oracle.olapi.data.source;

/**
  Makes the IDs of the SourceDefinitions of a DataProvider.
*/
public
interface SourceIDProvider
{
  /**
    The ID of a HiddenDefinition for the source sourceID of a metadata provider.
  */
  public String createHiddenID(String metadataProviderID,
                               String sourceID,
                               DataProvider dataProvider);

  /**
   * ValueDefinition takes the ID it is created with from here.
   */
  public String createDistinctID();

  public String createDynamicID();

  public String createCustomModelID();

  public String createParameterID();
}
