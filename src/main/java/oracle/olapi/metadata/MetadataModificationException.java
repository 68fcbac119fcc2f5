/*
 * Runtime exception for errors while modifying metadata. Its four constructors pass a message key
 * and up to three string parameters unchanged to OLAPIRuntimeException.
 */
package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

public class MetadataModificationException extends OLAPIRuntimeException {

  public MetadataModificationException(String messageKey) {
    super(messageKey);
  }

  public MetadataModificationException(String messageKey, String param1) {
    super(messageKey, param1);
  }

  public MetadataModificationException(String messageKey, String param1, String param2) {
    super(messageKey, param1, param2);
  }

  public MetadataModificationException(String messageKey, String param1, String param2,
                                       String param3) {
    super(messageKey, param1, param2, param3);
  }

}
