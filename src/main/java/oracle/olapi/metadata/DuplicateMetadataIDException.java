package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * An exception that is thrown when duplicate metadata id's are encountered
 * in a metadata provider, so the provider contains multiple objects whose 
 * ID's match.
 */
public class DuplicateMetadataIDException extends OLAPIRuntimeException
{
  /**
   * Kept apart from the message so callers can read the ID without parsing localized text.
   */
  private String m_ID;

  /**
   * Constructs a {@code DuplicateMetadataIDException} with the specified ID.
   *
   * @param id the ID of the object that has a duplicate ID
   */
  public DuplicateMetadataIDException(String id)
  {
    super("DuplicateMetadataID", id);
    m_ID = id;
  }

  /**
   * Lets subclasses or callers pick a different message key while still recording the ID.
   */
  public DuplicateMetadataIDException(String messageKey, String id)
  {
    super(messageKey, id);
    m_ID = id;
  }

  /**
   * Gets the ID of the object that has a duplicate ID in the Provider.
   * 
   * @return the ID of the object
   */
  public String getMetadataID()
  {
    return m_ID;
  }
}
