/*
 * Stores creation options as properties of a metadata object, each keyed by a deployment XML tag:
 * a rewrite flag, a refresh type, a refresh-on option, start-with and next expressions, and a
 * using-constraints clause. Each getter or setter reads or writes one property through the
 * inherited property store. The setters do not check values against VALID_REFRESH_TYPES or
 * VALID_REFRESH_ON_OPTIONS. The object always carries the fixed name $MVCREATIONOPTIONS, which
 * getName returns and which is also used when an ID is generated from XML.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

import org.xml.sax.SAXException;

public class MVCreationOptions extends PublicMetadataObject
{
  /**
   * These are the property tags this class resolves itself. getPropertyXMLTag searches this array
   * before deferring to the superclass, so a new property needs an entry here to be recognised
   * during parsing.
   */
  private static final XMLTag[] LOCAL_TAGS =
  {
    DeploymentXMLTags.ENABLE_REWRITE_MV,
    DeploymentXMLTags.REFRESH_ON_OPTION,
    DeploymentXMLTags.REFRESH_TYPE,
    DeploymentXMLTags.REFRESH_NEXT,
    DeploymentXMLTags.REFRESH_START_WITH,
    DeploymentXMLTags.USING_CONSTRAINTS_CLAUSE
  };

  public static final String FIXED_NAME = "$MVCREATIONOPTIONS";
  public static final String REFRESH_TYPE_FAST = "FAST";
  public static final String REFRESH_TYPE_COMPLETE = "COMPLETE";
  public static final String REFRESH_TYPE_FORCE = "FORCE";
  public static final String REFRESH_TYPE_DEFAULT = DeploymentXMLTags.REFRESH_TYPE_DEFAULT;

  /**
   * Both lists are taken from the tag definitions, so they match whatever values those tags
   * accept.
   */
  public static final String[] VALID_REFRESH_TYPES = DeploymentXMLTags.REFRESH_TYPE.getAcceptableValues();
  public static final String[] VALID_REFRESH_ON_OPTIONS = DeploymentXMLTags.REFRESH_ON_OPTION.getAcceptableValues();

  public static final String REFRESH_ON_DEFAULT = DeploymentXMLTags.REFRESH_ON_DEFAULT;
  public static final String REFRESH_ON_DEMAND = "DEMAND";
  public static final String REFRESH_ON_COMMIT = "COMMIT";

  /**
   * The provider comes from owningObject, so owningObject must not be null.
   */
  public MVCreationOptions(
    String internalID, 
    short metadataStatus, 
    BaseMetadataObject owningObject)
  {
    super(owningObject.getBaseMetadataProvider(), 
          internalID, metadataStatus, owningObject);
  }

  /**
   * This package-private constructor binds only the provider, with no ID, status or owner.
   */
  MVCreationOptions(MdmMetadataProvider mmp)
  {
    super(mmp);
  }

  public final boolean enableRewriteMV()
  {
    return getPropertyBooleanValue(DeploymentXMLTags.ENABLE_REWRITE_MV);
  }

  public final void setEnableRewriteMV(boolean value)
  {
    setPropertyBooleanValue(DeploymentXMLTags.ENABLE_REWRITE_MV, value);
  }

  public final String getRefreshType()
  {
    return getPropertyStringValue(DeploymentXMLTags.REFRESH_TYPE);
  }

  public final void setRefreshType(String value)
  {
    setPropertyStringValue(DeploymentXMLTags.REFRESH_TYPE, value);
  }

  public final String getRefreshStartWithExpression()
  {
    return getPropertyStringValue(DeploymentXMLTags.REFRESH_START_WITH);
  }

  public final void setRefreshStartWithExpression(String value)
  {
    setPropertyStringValue(DeploymentXMLTags.REFRESH_START_WITH, value);
  }

  public final String getRefreshNextExpression()
  {
    return getPropertyStringValue(DeploymentXMLTags.REFRESH_NEXT);
  }

  public final void setRefreshNextExpression(String value)
  {
    setPropertyStringValue(DeploymentXMLTags.REFRESH_NEXT, value);
  }

  public final String getRefreshOnOption()
  {
    return getPropertyStringValue(DeploymentXMLTags.REFRESH_ON_OPTION);
  }

  public final void setRefreshOnOption(String value)
  {
    setPropertyStringValue(DeploymentXMLTags.REFRESH_ON_OPTION, value);
  }

  public final String getUsingConstraints()
  {
    return getPropertyStringValue(DeploymentXMLTags.USING_CONSTRAINTS_CLAUSE);
  }

  public final void setUsingConstraints(String value)
  {
    setPropertyStringValue(DeploymentXMLTags.USING_CONSTRAINTS_CLAUSE, value);
  }

  public final static boolean classHasPrivateName()
  {
    return true;
  }

  /**
   * The name argument is ignored and FIXED_NAME is passed instead, so every ID generated from XML
   * is built from the fixed name, whatever name the XML holds.
   */
  public static String generateIDFromXML(BaseMetadataObject parentObj, 
                                         XMLTag tag, String name, 
                                         String internalID, String id, 
                                         MetadataXMLReader r)
    throws SAXException
  {
    return BaseMetadataObject.generateIDFromXML(parentObj, tag,
                                                FIXED_NAME,
                                                internalID, id, r);
  }

  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.MVCREATIONOPTIONS_TAG;
  }

  /**
   * If findXMLTag returns null, the tag is not local, so the superclass resolves it instead.
   */
  protected XMLTag getPropertyXMLTag(String namespace, String localName)
  {
    XMLTag propertyTag = findXMLTag(namespace, localName, LOCAL_TAGS);
    if (null == propertyTag)
    {
      return super.getPropertyXMLTag(namespace, localName);
    }
    else
      return propertyTag;
  }
  
  /**
   * The constant is returned directly, not read from a stored name property.
   */
  public String getName()
  {
     return FIXED_NAME;
  }
}

// End of MVCreationOptions.java
