package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.XMLParserCallback;

/**
 * Parser callback that records the identifiers rejected during syntax validation so the caller can
 * read them after parsing.
 */
final class MetadataLegacyXMLParserCallback implements XMLParserCallback
{
  /**
   * An array of invalid identifiers.
   */
  String[] m_Identifiers = null;

  /**
   * Returns the array of invalid identiifers encountered during parsing.
   */
  String[] getInvalidIdentifiers()
  {
    // Null until the two-argument identifier error callback has run; a later call replaces earlier
    // values.
    return m_Identifiers;
  }

  /**
   * Called when an error occurs during parsing.
   *
   * @param source is the source being read when the error occured, for example,
   *        the file or stream name.
   * @param encoding is the encoding scheme for the source
   * @param errorID is the errorID of the error.
   *
   * @return int the action to take.
   */
  public int processError(String source, String encoding, String errorID)
  {
    // Parse errors return action code 0 and record nothing.
    return 0;
  }

  /**
   * Called when syntax identifiers failed validation during parsing.
   *
   * @return int the action to take when syntax identifiers fail validation.
   */
  public int processSyntaxIdentifiersError(String stringValue, String encoding,
                                           String errorID, String invalidIdentifiers[])
  {
    // This overload records nothing, unlike the two-argument form.
    return 0;
  }

  /**
   * Called when syntax identifiers failed validation during parsing.
   * Records the invalid identifiers.
   *
   * @return int the action to take when syntax identifiers fail validation.
   */
  public int processSyntaxIdentifiersError(String stringValue, String[] invalidIdentifiers)
  {
    m_Identifiers = invalidIdentifiers;
    // Returns action code 3, unlike the other callbacks, which return 0.
    return 3;
  }
}
