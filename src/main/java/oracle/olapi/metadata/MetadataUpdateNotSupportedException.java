package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Runtime exception signalling that a metadata update is not supported.
 */
public class MetadataUpdateNotSupportedException
  extends OLAPIRuntimeException
{
  /**
   * The key is passed unchanged to the base runtime exception.
   */
  public MetadataUpdateNotSupportedException(String key)
  {
    super(key);
  }

  public MetadataUpdateNotSupportedException(String key, String arg)
  {
    super(key, arg);
  }
}
