package oracle.olapi.metadata.deployment;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Base for organizations that divide a cube into dimensionalities; the cube is stored as the
 * containing object, not as a property.
 */
public abstract class CubeOrganization extends PublicMetadataObject
{

  /**
   * Creates a cubeOrganization
   * @param provider metadata provider that will search for the cubeOrganization and it will contain the
   *        cubeOrganization.
   */
  CubeOrganization(final MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Creates a CubeOrganization
   * @param id the id of the CubeOrganization
   * @param status The status of this CubeOrganization
   * @param parent The parent of this CubeOrganization
   */
  public CubeOrganization(final String id, final short status,
                          final BaseMetadataObject parent)
  {
    super(parent.getBaseMetadataProvider(), id, status, parent);
  }

  /**
   * The sparse-dimension tag is checked before the superclass so that its list properties resolve
   * to SPARSE_DIMENSION.
   */
  protected XMLTag getPropertyXMLTag(String key, String type)
  {
    if(DeploymentXMLTags.SPARSE_DIMENSION.matches(key, type))
    {
      return DeploymentXMLTags.SPARSE_DIMENSION;
    }
    return super.getPropertyXMLTag(key, type);
  }

  /**
   * Sets the Cube of this CUbeOrganization.
   * @param cube the Cube that this CubeOrganization will be organizing into dimensionalities.
   */
  public void setCube(MdmCube cube)
  {
    // The cube becomes the container of this organization, which is what getCube casts back.
    setContainedByObject(cube);
  }

  /**
   * Get the Cube that thigs CubeOrganization organizes.
   * @return MdmCube that is being organized into dimensionality by this CubeOrganization.
   */
  public final MdmCube getCube()
  {
    // Throws ClassCastException if the container was set to something other than an MdmCube.
    return (MdmCube)getContainedByObject();
  }

  /*
   * Get all of the sparse dimensions specified for this CubeOrganization.
   * @return List of MdmDimensionality objects that are specified as being a sparse dimension for this
   *         CubeOrganization
   */
  public final List getSparseDimensions()
  {
    return getPropertyListValues(DeploymentXMLTags.SPARSE_DIMENSION);
  }

  /*
   * Remove the input MdmDimensionality as a sparse dimension for this CubeOrganization.
   * @param dimdim MdmDimensionality to remove as a sparse dimension for this CubeOrganization.
   */
  public final void removeSparseDimension(MdmDimensionality dimdim)
  {
    removeFromListProperty(DeploymentXMLTags.SPARSE_DIMENSION, dimdim);
  }

  /*
   * Add a MdmDimensionality to be a sparse dimension for this CubeOrganization.
   * @param dimdim MdmDimensionality to make a sparse dimension for this CubeOrganization.
   */
  public final void addSparseDimension(MdmDimensionality dimdim)
  {
    addToListProperty(DeploymentXMLTags.SPARSE_DIMENSION, dimdim);
  }

  /*
   * Clear all of the sparse dimensions that may have been set for this CubeOrganization.
   */
  public final void clearSparseDimensions()
  {
    clearListProperty(DeploymentXMLTags.SPARSE_DIMENSION);
  }

  /**
   * Constant that idenifix whether private names are used in generating string Ids.
   *
   * @return <code>true</code> if private names are used, otherwise <code>false</code>.
   */
  public static final boolean classHasPrivateName()
  {
    return true;
  }
}
