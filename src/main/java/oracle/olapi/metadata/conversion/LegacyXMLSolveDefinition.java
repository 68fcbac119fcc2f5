package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.ConsistentSolveSpecification;

/**
 * LegacyXMLSolveDefinition is the parent of all types of Solve Definition objects.
 */
abstract class LegacyXMLSolveDefinition extends LegacyXMLBaseObject
{
  /**
   * List of local XML tags.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] { };

  /**
   * The solve specification created from this legacy object.
   */
  ConsistentSolveSpecification m_SolveSpec = null;

  /**
   * Constructor.
   */
  protected LegacyXMLSolveDefinition(BaseMetadataProvider provider) {
    // The solve specification starts null and stays null until the converter sets it.
    super(provider);
  }

  /**
   * Returns the solve specification created from this legacy object.
   */
  final ConsistentSolveSpecification getSynConsistentSolveSpecification() {
    // Returns null if no specification has been set yet.
    return m_SolveSpec;
  }

  /**
   * Sets the solve specification created from this legacy object.
   */
  final void setSynConsistentSolveSpecification(ConsistentSolveSpecification value) {
    m_SolveSpec = value;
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
    // The local tag list is empty, so every lookup is delegated to the parent.
    XMLTag result = findXMLTag(name, version, LOCAL_TAGS);
    if(null == result) {
      result = super.getPropertyXMLTag(name, version);
    }
    return result;
  }
}
