package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * The PrimaryDimensionOrganization class is an abstract superclass used for
 * all PrimaryDimensionOrganization implementations.
 *
 */
public abstract class PrimaryDimensionOrganization extends PublicMetadataObject
{
  PrimaryDimensionOrganization(MdmMetadataProvider mmp)
  {
    super(mmp);
  }

  /**
   * Creates a new PrimaryDimensionOrganization.
   *
   * @param internalID the ID of this new PrimaryDimensionOrganization
   * @param metadataStatus a short with various flags for this
   *        new PrimaryDimensionOrganization
   * @param owningObject the parent object of this new PrimaryDimensionOrganization
   */
  public PrimaryDimensionOrganization(String internalID,
                                      short metadataStatus,
                                      BaseMetadataObject owningObject)
  {
    super(owningObject.getBaseMetadataProvider(), internalID,
          metadataStatus, owningObject);
  }
  
  /**
   * The primary dimension is stored as the containing object, so setting it also changes what
   * getContainedByObject returns.
   */
  public void setPrimaryDimension(MdmPrimaryDimension dim)
  {
    setContainedByObject(dim);
  }

  /**
   * Get the primary dimension which this organization applies to.
   * 
   * @return the primary dimension.
   */
  public final MdmPrimaryDimension getPrimaryDimension()
  {
    // The cast fails with ClassCastException if the container was set to something other than an
    // MdmPrimaryDimension.
    return (MdmPrimaryDimension)getContainedByObject();
  }
  
  public final static boolean classHasPrivateName()
  {
    return true;
  }
}

// End of PrimaryDimensionOrganization.java
