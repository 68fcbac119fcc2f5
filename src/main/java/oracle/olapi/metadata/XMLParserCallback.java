package oracle.olapi.metadata;

/**
 * <p>Callback interface that supplies an <code>XMLReader</code> with context specific information
 * about an object being resolved with an XML element.</p>
 */
public interface XMLParserCallback
{
  /**
   * Default action
   */
  int DEFAULT_ERROR_BY = 0;

  /**
   * Report the error by throwing an exception.
   */
  int ERROR_BY_EXCEPTION = 1;

  /**
   * Set the property to null.
   */
  int ERROR_BY_SET_TO_NULL = 2;

  /**
   * Invalidate the parent metadata object.
   */
  int ERROR_BY_INVALIDATING = 3;

//----------------------------------------------------------------------
  /**
   * <p>Called when the reader encounters an error resolving the text
   * value of an XML element that represents a property.</p>
   *
   * @param metadataClass the metadata class of the <code>MetadataObject</code>
   *   having the property whose value caused the error
   * @param propertyName the property name of the property whose text value
   *   caused the error
   * @param text the text value that caused the error
   * @return one of the <code>ERROR_BY</code> constants
   */
  int processError(String metadataClass, String propertyName, String text);

//----------------------------------------------------------------------
  /**
   * <p>Called when the reader encounters an error resolving a syntax
   * representation of an identifier that represents a property.</p>
   *
   * @param category The name of the category of metadata object containing the
   *   property whose value caused the error.
   * @param metadataClass the metadata class of the <code>MetadataObject</code>
   *   having the property whose value caused the error
   * @param propertyName the property name of the property whose value
   *   caused the error
   * @param identifiers The identifiers that caused the error
   * @return one of the <code>ERROR_BY</code> constants
   */
  int processSyntaxIdentifiersError(String category,
                                    String metadataClass,
                                    String propertyName,
                                    String[] identifiers);

//----------------------------------------------------------------------
  /**
   * <p>Called when the reader encounters an error resolving an identifier
   * that represents a property.</p>
   *
   * @param category The name of the category of metadata object containing the
   *   property whose value caused the error.
   * @param identifiers The identifier that caused the error
   *
   * @return one of the <code>ERROR_BY</code> constants
   */
  int processSyntaxIdentifiersError(String category, String[] identifiers);
}
