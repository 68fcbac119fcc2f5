package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Exception thrown when a metadata object can not be created.
 */
public class MetadataFactoryException extends OLAPIRuntimeException
{

  /**
   * Constructor for an {@linkplain MetadataFactoryException}
   */
  public MetadataFactoryException(String message_key)
  {
    // Thrown with a message key plus up to three substitution strings for the localized text.
    super(message_key);
  }

  /**
   * Constructor for an {@linkplain MetadataFactoryException}
   */
  public MetadataFactoryException(String message_key, String substitution1)
  {
    super(message_key, substitution1);
  }

  /**
   * Constructor for an {@linkplain MetadataFactoryException}
   */
  public MetadataFactoryException(String message_key, String substitution1,
    String substitution2)
  {
    super(message_key, substitution1, substitution2);
  }

  /**
   * Constructor for an {@linkplain MetadataFactoryException}
   */
  public MetadataFactoryException(String message_key, String substitution1,
    String substitution2, String substitution3)
  {
    super(message_key, substitution1, substitution2, substitution3);
  }
}
