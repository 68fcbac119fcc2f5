package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Legacy column reference whose text is expected to carry a table prefix, such as
 * SCHEMA.TABLE.COLUMN.
 */
final class LegacyXMLSourceColumn extends LegacyXMLBaseObject
{
  /**
   * List of local XML tags.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    LegacyXMLTags.COLUMN,
  };

  /**
   * Constructor.
   */
  protected LegacyXMLSourceColumn(BaseMetadataProvider provider) {
    super(provider);
  }

  /**
   * Returns the column property.
   */
  String getColumn() {
    String column = getPropertyStringValue(LegacyXMLTags.COLUMN);
    // Surrounding whitespace is removed so the table prefix parse and required-property check see
    // trimmed text.
    return null == column ? null : column.trim();
  }

  /**
   * Returns the table identifier prefix for the column.
   */
  String getTableID() {
    // Parse the column id to extract the portion prior to the second (literal)
    // occurrence of a period.
    String column = getColumn();

    // Null or empty column text has no table prefix.
    if(null == column || 0 == column.length()) {
      return null;
    }

    String result = null;
    boolean first = true;
    boolean inQuote = false;

    // Dots inside double quotes are skipped; each quote toggles the quoted state. Example:
    // S."A.B".C gives S."A.B", while S.T with only one dot gives null.
    for(int i = 0; i < column.length(); i++) {
      char c = column.charAt(i);

      if('"' == c) {
        inQuote = !inQuote;
      } else if('.' == c && !inQuote) {
        if(first) {
          first = false;
        } else {
          // Found the second (literal) dot
          return column.substring(0, i);
        }
      }
    }

    // Reached only when fewer than two unquoted dots exist, so this is always null.
    return result;
  }

  /**
   * Return the XMLTag for a property name.
   *
   * @param name XML tag name
   * @param version is the version of the XML format
   *
   * @return the XMLTag for the given property name.
   */
  @Override
  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag result = findXMLTag(name, version, LOCAL_TAGS);
    if(null == result) {
      result = super.getPropertyXMLTag(name, version);
    }
    return result;
  }

  /**
   * Returns the tag used for XML representation of this object.
   *
   * @return the XMLTag used to represent this object.
   */
  protected XMLTag getXMLTag()
  {
    return LegacyXMLTags.SOURCE_COLUMN_TAG;
  }

  /**
   * Validate the current state of the object.
   *
   * @param converter is the LegacyXMLConverter used for reporting validation errors.
   *
   * @return `true' if this object if valid; otherwise `false'
   */
  protected boolean validateState(LegacyXMLConverter converter)
  {
    if(!super.validateState(converter)) {
      return false;
    }

    converter.validateRequiredProperty(
                                       LegacyXMLTags.COLUMN,
                                       getColumn(),
                                       this);

    // The column is checked as required first; a missing table prefix is then reported as ignored
    // rather than as an error.
    String s = getTableID();


    if(null == s || 0 == s.length()) {
      converter.reportIgnoredProperty(
                                      LegacyXMLTags.COLUMN,
                                      getColumn(),
                                      this,
                                      false);
    }

    return true;
  }
}
