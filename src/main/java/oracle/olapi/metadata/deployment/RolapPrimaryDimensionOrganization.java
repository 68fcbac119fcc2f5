package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * ROLAP primary dimension organization metadata object.
 *
 */
public class RolapPrimaryDimensionOrganization extends PrimaryDimensionOrganization
{
  /**
   * The fixed name for this object
   */
  public static final String FIXED_NAME = "$ROLAP_ORGANIZATION";

  RolapPrimaryDimensionOrganization(MdmMetadataProvider mmp)
  {
    super(mmp);
  }

  /**
   * Creates a new RolapPrimaryDimensionOrganization.
   *
   * @param internalID the ID of this new RolapPrimaryDimensionOrganization
   * @param name the name of this new RolapPrimaryDimensionOrganization. The ROLAP
   * architecture has a fixed name.
   * @param metadataStatus a short with various flags for this new RolapPrimaryDimensionOrganization
   * @param parentObject the default PrimaryDimension
   */
  public RolapPrimaryDimensionOrganization(String internalID, 
                                           String name, 
                                           short metadataStatus, 
                                           BaseMetadataObject parentObject)
  {
    // The name argument is dropped; getName always returns FIXED_NAME.
    super(internalID, metadataStatus, parentObject);
  }
  
  public static String generateIDFromXML(BaseMetadataObject parentObj, 
                                         XMLTag tag, String name,
                                         String internalID, String id, 
                                         MetadataXMLReader r)
    throws SAXException
  {
    // Uses FIXED_NAME in place of the XML name, like the cube organization, which shares the same
    // fixed name string.
    return PrimaryDimensionOrganization.generateIDFromXML(parentObj, tag,
                                              FIXED_NAME,
                                              internalID, id, r);
  }

  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.ROLAP_PRIMARY_DIMENSION_ORGANIZATION_TAG;
  }
  
  /**
   * Returns the fixed name for this object
   *
   * @return the fixed name for this object
   */
  public String getName()
  {
     return FIXED_NAME;
  }
}

// End of RolapPrimaryDimensionOrganization.java
