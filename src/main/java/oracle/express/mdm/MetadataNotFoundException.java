package oracle.express.mdm;

/**
 * Thrown when a requested metadata object cannot be found.
 */
public class MetadataNotFoundException extends RuntimeException
{
  /**
   * Unchecked, so methods may throw it without declaring it.
   */
  public MetadataNotFoundException(String message)
  {
    super(message);
  }
}
