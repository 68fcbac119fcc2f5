package oracle.olapi.metadata;

/**
 * This class is the server-side implementation of the XMLParserCallback
 * interface. Errors resolving the text value of a property set the property
 * to null; errors resolving identifiers cause the parent metadata object to
 * become invalid.
 */
public final class ServerXMLParserCallback
  implements XMLParserCallback
{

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
   * @return <code>
   *   XMLParserCallback.ERROR_BY_SET_TO_NULL</code>
   */
  public int processError(String metadataClass,
                          String propertyName,
                          String text)
  {
    // The constant is returned for every element and ignores all three arguments, so property text
    // errors on the server never throw and never invalidate the parent object.
    return XMLParserCallback.ERROR_BY_SET_TO_NULL;
  }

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
   * @return <code>
   *   XMLParserCallback.ERROR_BY_INVALIDATING</code>
   */
  public int processSyntaxIdentifiersError(String category,
                                           String metadataClass,
                                           String propertyName,
                                           String[] identifiers)
  {
    // Identifier errors always invalidate the parent object instead of nulling the property,
    // whatever the category, class or property name.
    return XMLParserCallback.ERROR_BY_INVALIDATING;
  }

//----------------------------------------------------------------------
  /**
   * <p>Called when the reader encounters an error resolving an identifier
   * that represents a property.</p>
   *
   * @param category The name of the category of metadata object containing the
   *   property whose value caused the error.
   * @param identifiers The identifier that caused the error
   *
   * @return <code>
   *   XMLParserCallback.ERROR_BY_INVALIDATING</code>
   */
  public int processSyntaxIdentifiersError(String category,
                                           String[] identifiers)
  {
    // This overload takes no class or property name, yet it gives the same invalidating result as
    // the four-argument form.
    return XMLParserCallback.ERROR_BY_INVALIDATING;
  }
};
