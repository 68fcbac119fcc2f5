package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

/**
 * This is a ROLAP Cube Organization for a cube object.
 */
public class RolapCubeOrganization extends CubeOrganization
{
  /**
   * The fixed name for this object
   */
  public static final String FIXED_NAME = "$ROLAP_ORGANIZATION";
  /**
   * Short codes for the grouping form; the accepted set is VALID_GROUPING_FORMS, taken from the
   * tag definition.
   */
  public static final String ROLLUP_FORM = "ROLLUP";
  public static final String GROUPING_SET_FORM = "GS";
  public static final String ET_FORM = "ET";
  public static final String[] VALID_GROUPING_FORMS = 
    DeploymentXMLTags.GROUPING_FORM.getAcceptableValues();

  RolapCubeOrganization(MdmMetadataProvider mmp)
  {
    super(mmp);
  }

  /**
   * Creates a new RolapCubeOrganization.
   *
   * @param internalID the ID of this new RolapCubeOrganization
   * @param name the name of this new RolapCubeOrganization, or null if the
   *        name has not yet been assigned. (The ROLAP architecture has a
   *        fixed name)
   * @param metadataStatus a short with various flags for this new RolapCubeOrganization
   * @param owningObject the Cube that this organization is being created for
   */
  public RolapCubeOrganization(
    String internalID, 
    String name, 
    short metadataStatus, 
    BaseMetadataObject owningObject)
  {
    // The name argument is dropped because this organization always uses FIXED_NAME.
    super(internalID, metadataStatus, owningObject);
  }
  
  public static String generateIDFromXML(BaseMetadataObject parentObj, 
                                         XMLTag tag, String name, 
                                         String internalID, String id, 
                                         MetadataXMLReader r)
    throws SAXException
  {
    // The incoming name is replaced with FIXED_NAME, so the generated ID never depends on the XML
    // name.
    return CubeOrganization.generateIDFromXML(parentObj, tag,
                                              FIXED_NAME,
                                              internalID, id, r);
  }
    
  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.ROLAP_CUBE_ORGANIZATION_TAG;
  }

  /**
   * GROUPING_FORM is the only property this class adds; every other tag is resolved by
   * CubeOrganization.
   */
  protected XMLTag getPropertyXMLTag(String namespace, String localName)
  {
    if (DeploymentXMLTags.GROUPING_FORM.matches(namespace, localName))
    {
      return DeploymentXMLTags.GROUPING_FORM;
    }
    return super.getPropertyXMLTag(namespace, localName);
  }
  
  /**
   * get the grouping form for this organization, must be one of VALID_GROUPING_FORMS[]
   * 
   * @return the grouping form for this organization
   */
  public final String getGroupingForm()
  {
    return getPropertyStringValue(DeploymentXMLTags.GROUPING_FORM);
  }
  
  /**
   * Set the grouping form for this organization, must be one of VALID_GROUPING_FORMS[]
   * 
   * @param form  the grouping form for this organization
   */
  public final void setGroupingForm(String form)
  {
    // The value is stored as given; nothing here checks it against VALID_GROUPING_FORMS.
    setPropertyStringValue(DeploymentXMLTags.GROUPING_FORM, form);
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

// End of RolapCubeOrganization.java
