package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Secondary Partition Level metadata object.  This class represents information about
 * precomputing data at the specified level as a secondary partition.
 *
 */
public class SecondaryPartitionLevel extends PublicMetadataObject
{
  /**
   * NAME is listed here because the name is kept as an ordinary property, set in the constructor
   * only when one is given.
   */
  private static final XMLTag[] LOCAL_TAGS =
  {
    DeploymentXMLTags.SUB_PARTITION_LEVEL_NAME,
    DeploymentXMLTags.SUB_PARTITION_PRECOMPUTE_PERCENT,
    DeploymentXMLTags.NAME
  };

  SecondaryPartitionLevel(MdmMetadataProvider mmp)
  {
    super(mmp);
  }
  
  /**
   * Creates a new SecondaryPartitionLevel.
   *
   * @param internalID the ID of this new SecondaryPartitionLevel
   * @param name the name of this new SecondaryPartitionLevel, or null
   * @param metadataStatus a short with various flags for this new SecondaryPartitionLevel
   * @param parent the AWCubeOrganization for which this specifies secondary partitioning information
   */
  public SecondaryPartitionLevel(String internalID,
                        String name,
                        short metadataStatus,
                        BaseMetadataObject parent)
  {
    super(parent.getBaseMetadataProvider(),
          internalID, metadataStatus, parent);
    // A null name leaves the NAME property uninitialized instead of storing null.
    if (name != null)
      DeploymentXMLTags.NAME.initializeProperty(this, name, metadataStatus);
  }

  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.SUB_PARTITION_LEVEL_TAG;
  }
  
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
   * Set the parent AWCubeOrganization
   *
   * @param cubeOrg the parent AWCubeOrganization
   */
  final void setAWCubeOrganization(AWCubeOrganization cubeOrg)
  {
    setContainedByObject(cubeOrg);
  }

  /**
   * Get the parent AWCubeOrganization
   *
   * @return the parent AWCubeOrganization
   */
  public final AWCubeOrganization getAWCubeOrganization()
  {
    // The cast fails with ClassCastException if the container is not an AWCubeOrganization.
    return (AWCubeOrganization)getContainedByObject();
  }  
  
  /**
   * Set the level to store
   *
   * @param level the level to store
   */
  public final void setLevel(MdmHierarchyLevel level)
  {
    setPropertyObjectValue(DeploymentXMLTags.SUB_PARTITION_LEVEL_NAME, level);
  }
  
  /**
   * Get the level to store
   *
   * @return the level to store
   */
  public final MdmHierarchyLevel getLevel()
  {
    return (MdmHierarchyLevel)getPropertyObjectValue(DeploymentXMLTags.SUB_PARTITION_LEVEL_NAME);
  }
  
  /**
   * Get percentage of the data for this level that is precomputed.
   *
   * @return percentage of the data for this level that is precomputed.
   */
  public final int getPrecomputePercent()
  {
    // Returns 0 when the property has never been set.
    return getPropertyIntegerValue(DeploymentXMLTags.SUB_PARTITION_PRECOMPUTE_PERCENT, 0);
  }
  
  /**
   * Set percentage of the data for this level that is precomputed.
   *
   * @param percent percentage of the data for this level that is precomputed.
   */
  public final void setPrecomputePercent(int percent)
  {
    // The value is stored without any range check; nothing here limits it to 0 through 100.
    setPropertyIntegerValue(DeploymentXMLTags.SUB_PARTITION_PRECOMPUTE_PERCENT, percent);
  }
}

// End of SecondaryPartitionLevel.java
