package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Exception denoting a call to rename on a MetadataObject that 
 * does not support renaming.
 */
public class MetadataRenameNotSupportedException extends OLAPIRuntimeException
{
  /**
   * The message key is fixed, so no parameters can be supplied.
   */
  public MetadataRenameNotSupportedException()
  {
    super("MetadataRenameNotSupported");
  }
}
