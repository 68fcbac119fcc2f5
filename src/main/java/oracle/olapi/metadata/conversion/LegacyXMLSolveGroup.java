package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Legacy group of solves contained by an AW; validation always reports it as an unsupported
 * conversion.
 */
final class LegacyXMLSolveGroup extends LegacyXMLBaseObject
{
  /**
   * List of local XML tags.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    LegacyXMLTags.SOLVES,
  };

  /**
   * Constructor.
   */
  protected LegacyXMLSolveGroup(BaseMetadataProvider provider) {
    super(provider);
  }

  /**
   * Returns the Solves property.
   */
  List<LegacyXMLSolve> getSolves() {
    return getPropertyListValues(LegacyXMLTags.SOLVES);
  }

  /**
   * Returns the AW that contains this object.
   */
  LegacyXMLAW getAW() {
    // The cast assumes the containing object is an AW; another container type would throw
    // ClassCastException.
    return (LegacyXMLAW)getContainedByObject();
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
    // Local tags are checked first, then the parent's.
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
    return LegacyXMLTags.SOLVE_GROUP_TAG;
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

    // Reported unconditionally once base validation passes, yet the method still returns true.
    converter.reportError(
                          "UnsupportedTypeConversion",
                          new String[] { "SolveGroup", getID() });
    return true;
  }
}
