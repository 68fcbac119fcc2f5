package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Legacy where clause; only an empty or absent clause converts without an error report.
 */
final class LegacyXMLWhereClause extends LegacyXMLBaseObject
{
  /**
   * List of local XML tags.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    LegacyXMLTags.WHERE_CLAUSE_STR,
  };

  /**
   * Constructor.
   */
  protected LegacyXMLWhereClause(BaseMetadataProvider provider) {
    super(provider);
  }

  /**
   * Returns the WhereClause property.
   */
  String getWhereClause() {
    return getPropertyStringValue(LegacyXMLTags.WHERE_CLAUSE_STR);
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
    // Local tags take precedence over the parent's.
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
    return LegacyXMLTags.WHERE_CLAUSE_TAG;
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

    // We will not support non-empty where clause statements.
    if(null != getWhereClause() && 0 < getWhereClause().length()) {
      // The getter is called twice; the value is not cached.
      converter.reportError(
                            "UnsupportedTypeConversion",
                            new String[] { "WhereClause", getID() });
    }
    return true;
  }
}
