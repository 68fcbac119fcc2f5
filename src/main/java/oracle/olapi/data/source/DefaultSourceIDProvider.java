package oracle.olapi.data.source;

/**
  Makes the IDs of the SourceDefinitions and Parameters of one DataProvider: a kind and a number
  unique within the provider. A hidden ID is the ID of the source in its metadata provider.
*/
final
class DefaultSourceIDProvider
  implements SourceIDProvider
{
  /**
   * One counter for every kind, so the numbers do not restart per kind: Def_1, then Dyn_2.
   */
  private long m_LastNumber = 0;

  private synchronized String createID(String kind)
  {
    // Synchronized so that no two calls get the same number; the pre-increment makes the first
    // number 1.
    return kind + "_" + (++m_LastNumber);
  }

  public String createHiddenID(String metadataProviderID,
                               String sourceID,
                               DataProvider dataProvider)
  {
    // Hidden IDs never use the counter.
    return metadataProviderID + "!" + sourceID;
  }

  /**
    The ID of an immutable definition.
  */
  public String createDistinctID()
  {
    return createID("Def");
  }

  public String createDynamicID()
  {
    return createID("Dyn");
  }

  public String createCustomModelID()
  {
    return createID("Model");
  }

  public String createParameterID()
  {
    return createID("Param");
  }
}
