package oracle.olapi.metadata;

/**
 * A <code>MetadataObject</code> is the base interface for the objects 
 * maintained by a MetadataProvider.
 */
public interface MetadataObject
{
  /**
   * Returns the identifier of this <code>MetadataObject</code>.
   */
  public String getID();
}
