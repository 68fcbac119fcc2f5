package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * LegacyXMLSolve is the parent of all types of Solve objects.
 */
abstract class LegacyXMLSolve extends LegacyXMLBaseObject
{
  /**
   * List of local XML tags.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    LegacyXMLTags.SOLVE_ORDER,
    LegacyXMLTags.DIMENSION_MEMBER_SELECTIONS,
  };

  /**
   * Constructor.
   */
  protected LegacyXMLSolve(BaseMetadataProvider provider) {
    super(provider);
  }

  /**
   * Returns the solve order.
   */
  final int getSolveOrder() {
    // A missing solve order property yields 0 rather than null, so callers cannot tell absent from
    // an explicit zero.
    return getPropertyIntegerValue(LegacyXMLTags.SOLVE_ORDER, 0);
  }

  /**
   * Returns the DimensionMemberSelections property.
   */
  final List<LegacyXMLDimensionMemberSelection> getDimensionMemberSelections() {
    return getPropertyListValues(LegacyXMLTags.DIMENSION_MEMBER_SELECTIONS);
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
    // Local tags are searched first so a subclass or this class can shadow a tag of the same name
    // in the parent; only on a miss does lookup fall back to the superclass chain.
    XMLTag result = findXMLTag(name, version, LOCAL_TAGS);
    if(null == result) {
      result = super.getPropertyXMLTag(name, version);
    }
    return result;
  }
}
