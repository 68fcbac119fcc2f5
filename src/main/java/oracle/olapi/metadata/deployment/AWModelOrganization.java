package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Deployment object pairing a dimension calculation model with its AW model name; each value is a
 * property keyed by a tag from LOCAL_TAGS.
 */
public final class AWModelOrganization  extends BaseMetadataObject
{
    /**
     * The XMLTags of the local properties used by
     * an instance of this class.
     *
     * @see XMLTag
     */
    private final static XMLTag[] LOCAL_TAGS = { DeploymentXMLTags.DIMENSION_CALCULATION_MODEL_REF,
                                                 DeploymentXMLTags.AW_MODEL_NAME,
                                                 DeploymentXMLTags.NAME };

    /**
     * Constructs an empty AWModelOrganization.
     *
     * @param iMetadataProvider an instance of MdmMetadataProvider
     * @see MdmMetadataProvider
     */
    AWModelOrganization(MdmMetadataProvider iMetadataProvider)
    {
        super(iMetadataProvider);
    }
    
    /**
    * Constructs a new AWModelOrganization that
    * is a <code>child</code> of the specified
    * <code>parent</code>.
    *
    * @param iName the name for this object or null
    * @param iOrigin the origin of this object
    * @param iParent the parent (owner) of this object.
    */
   public AWModelOrganization( String iName, short iOrigin, BaseMetadataObject iParent )
   {
      // iParent must not be null; this object takes the parent's metadata provider.
      super(iParent.getBaseMetadataProvider(), iName, iOrigin, iParent);
   }


    /**
     * Returns the XMLTag of the element that represents
     * this class.
     *
     * @see XMLTag
     */
    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_MODEL_ORGANIZATION_TAG;
    }


    /**
     * Looks up the tag of the named property among the local
     * tags, falling back to the inherited ones.
     *
     * @see XMLTag
     */
    protected XMLTag getPropertyXMLTag(String iNamespace, String iLocalName)
    {
        // Local tags are checked first and shadow inherited tags with the same namespace and local
        // name.
        XMLTag retval = findXMLTag(iNamespace, iLocalName, LOCAL_TAGS);

        if ( null == retval )
           return super.getPropertyXMLTag(iNamespace, iLocalName);
        else
           return retval;
    }


     /**
      * Used to set the containing AWPrimaryDimensionOrganization.
     */
    final void setAWDimensionOrganization( AWPrimaryDimensionOrganization iDimensionOrganization )
    {
        // The container is kept as the contained-by object, not as a tagged property, so it has no
        // entry in LOCAL_TAGS.
        setContainedByObject ( iDimensionOrganization );
    }

    /**
     *  Used to set the Model.
     *
     * @param iModel the new Model
      * @see oracle.olapi.metadata.mdm.MdmDimensionCalculationModel
     */
    final void setModel( MdmDimensionCalculationModel iModel )
    {
        // Stored under DIMENSION_CALCULATION_MODEL_REF, the tag getModel reads back.
        setPropertyObjectValue(DeploymentXMLTags.DIMENSION_CALCULATION_MODEL_REF, iModel);
    }




    /**
     * Used to get the containing AWPrimaryDimensionOrganization.
     *
     * @return the dimension organization.
     */
    public final AWPrimaryDimensionOrganization getAWDimensionOrganization()
    {
      // The cast throws ClassCastException unless the container is an
      // AWPrimaryDimensionOrganization, as set through setAWDimensionOrganization.
      return(AWPrimaryDimensionOrganization)getContainedByObject();
    }

    /**
     *  Used to get the Model.
     *
     * @return the model
      * @see oracle.olapi.metadata.mdm.MdmDimensionCalculationModel
     */
    public final MdmDimensionCalculationModel getModel()
    {
      return(MdmDimensionCalculationModel)getPropertyObjectValue(DeploymentXMLTags.DIMENSION_CALCULATION_MODEL_REF);
    }


    public final String getAWModelName()
    {
      return getPropertyStringValue(DeploymentXMLTags.AW_MODEL_NAME);
    }
}
