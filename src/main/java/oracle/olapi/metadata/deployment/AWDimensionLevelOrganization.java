package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Deployment object pairing a dimension level with its level member name and surrogate dimension
 * name; each value is a property keyed by a tag from LOCAL_TAGS.
 */
public final class AWDimensionLevelOrganization extends BaseMetadataObject
{
    /**
     * The XMLTags of the local properties used by
     * an instance of this class.
     *
     * @see XMLTag
     */
    private final static XMLTag[] LOCAL_TAGS = { DeploymentXMLTags.DIMENSION_LEVEL_REF,
                                                 DeploymentXMLTags.LEVEL_MEMBER_NAME,
                                                 DeploymentXMLTags.SURROGATE_DIMENSION_NAME,
                                                 DeploymentXMLTags.NAME };

    /**
     * Constructs an empty AWDimensionLevelOrganization.
     *
     * @param iMetadataProvider an instance of MdmMetadataProvider
     * @see MdmMetadataProvider
     */
    AWDimensionLevelOrganization(MdmMetadataProvider iMetadataProvider)
    {
        super(iMetadataProvider);
    }
    
    /**
    * Constructs a new AWDimensionLevelOrganization that
    * is a <code>child</code> of the specified
    * <code>parent</code>.
    *
    * @param iName the name for this object or null
    * @param iOrigin the origin of this object
    * @param iParent the parent (owner) of this object.
    */
   public AWDimensionLevelOrganization( String iName, short iOrigin, BaseMetadataObject iParent )
   {
      // iParent must not be null, as its metadata provider is read to build this object, which
      // then shares that provider.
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
        return DeploymentXMLTags.AW_DIMENSION_LEVEL_ORGANIZATION_TAG;
    }


    /**
     * Looks up the tag of the named property among the local
     * tags, falling back to the inherited ones.
     *
     * @see XMLTag
     */
    protected XMLTag getPropertyXMLTag(String iNamespace, String iLocalName)
    {
        // Local tags are searched before the inherited ones, so a local tag shadows an inherited
        // tag with the same namespace and local name.
        XMLTag retval = findXMLTag(iNamespace, iLocalName, LOCAL_TAGS);

        if ( null == retval )
           return super.getPropertyXMLTag(iNamespace, iLocalName);
        else
           return retval;
    }


     /**
      * Used to set the containing dimension organization.
     */
    final void setAWDimensionOrganization( AWPrimaryDimensionOrganization iDimensionOrganization )
    {
        // The container is kept as the contained-by object rather than as a tagged property, so it
        // has no entry in LOCAL_TAGS.
        setContainedByObject ( iDimensionOrganization );
    }

    /**
     *  Used to set the dimension level.
     *
     * @param iLevel the new dimension level
      * @see oracle.olapi.metadata.mdm.MdmDimensionLevel
     */
    final void setDimensionLevel( MdmDimensionLevel iLevel )
    {
        setPropertyObjectValue(DeploymentXMLTags.DIMENSION_LEVEL_REF, iLevel);
    }




    /**
     * Used to get the containing AWPrimaryDimensionOrganization.
     *
     * @return the dimension organization.
     */
    public final AWPrimaryDimensionOrganization getAWDimensionOrganization()
    {
      // The cast holds only while the container was set through setAWDimensionOrganization;
      // another container type throws ClassCastException here.
      return(AWPrimaryDimensionOrganization)getContainedByObject();
    }

    /**
     *  Used to get the dimension level.
     *
     * @return the dimension level
      * @see oracle.olapi.metadata.mdm.MdmDimensionLevel
     */
    public final MdmDimensionLevel getDimensionLevel()
    {
      return(MdmDimensionLevel)getPropertyObjectValue(DeploymentXMLTags.DIMENSION_LEVEL_REF);
    }


    public final String getLevelMemberName()
    {
      return getPropertyStringValue(DeploymentXMLTags.LEVEL_MEMBER_NAME);
    }

    public final String getSurrogateDimensionName()
    {
        return getPropertyStringValue(DeploymentXMLTags.SURROGATE_DIMENSION_NAME);
    }
}
