package oracle.olapi.metadata;

/**
 * The base class for client-wide XML fetchers.
 *
 * The id is {@code ""} to indicate that this is a client-wide
 * interface, rather than something associated with a particular
 * metadata object.
 */
abstract public class ClientXMLMetadataFetcher extends XMLFetcher
{
  /**
   * Every client-wide fetcher reports the same persistence type and the same empty ID, so neither
   * can be overridden.
   */
  @Override
  public final short getPersistenceType()
  {
    return 2;
  }

  @Override
  public final String getID()
  {
    return "";
  }
}
