package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.InvalidMetadataException;

/**
 * Thrown when a metadata object cannot be given an Mtm data type.
 */
public class MtmInvalidMetadataException extends InvalidMetadataException
{
  /**
   * Carries no message or cause, so callers learn only the exception type.
   */
  public MtmInvalidMetadataException()
  {
    super();
  }
}
