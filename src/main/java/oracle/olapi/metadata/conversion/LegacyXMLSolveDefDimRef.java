package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Legacy reference linking a dimension to a solve definition; it is parsed so references resolve,
 * but validation always reports it as unconvertible.
 */
final class LegacyXMLSolveDefDimRef extends LegacyXMLBaseObject
{
  /**
   * List of local XML tags.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    LegacyXMLTags.CALC_MEMBER_SOLVE_ORDER,
    LegacyXMLTags.DIMENSION_REF,
    LegacyXMLTags.SOLVE_DEFINITION_REF,
  };

  /**
   * Constructor.
   */
  protected LegacyXMLSolveDefDimRef(BaseMetadataProvider provider) {
    super(provider);
  }

  /**
   * Returns the CalcMemberSolveOrder property.
   */
  String getCalcMemberSolveOrder() {
    return getPropertyStringValue(LegacyXMLTags.CALC_MEMBER_SOLVE_ORDER);
  }

  /**
   * Returns the DimensionRef property.
   */
  LegacyXMLDimension getDimension() {
    return (LegacyXMLDimension) getPropertyObjectValue(LegacyXMLTags.DIMENSION_REF);
  }

  /**
   * Returns the SolveDefinitionRef property.
   */
  LegacyXMLSolveDefinition getSolveDefinition() {
    return (LegacyXMLSolveDefinition) getPropertyObjectValue(LegacyXMLTags.SOLVE_DEFINITION_REF);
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
    // Local tags take precedence; unmatched names fall through to the parent's tag list.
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
    return LegacyXMLTags.SOLVE_DEF_DIM_REF_TAG;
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
    // A failed base validation returns false without reporting the unsupported-type error as well.
    if(!super.validateState(converter)) {
      return false;
    }

    // This object type cannot be converted.
    converter.reportError(
                          "UnsupportedTypeConversion",
                          new String[] { "SolveDefDimRef", getID() });
    // Returns true even after reporting the error, so the error is recorded without marking the
    // object's state invalid.
    return true;
  }
}
