package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Deployment object pairing a hierarchy with its hierarchy member name; each value is a property
 * keyed by a tag from LOCAL_TAGS.
 */
public final class AWHierarchyOrganization extends BaseMetadataObject
{
    /**
     * The XMLTags of the local properties used by
     * an instance of this class.
     *
     * @see XMLTag
     */
    private final static XMLTag[] LOCAL_TAGS = { DeploymentXMLTags.HIERARCHY_REF,
                                                 DeploymentXMLTags.HIERARCHY_MEMBER_NAME,
                                                 DeploymentXMLTags.NAME };

    /**
     * Constructs an empty AWHierarchyOrganization.
     *
     * @param iMetadataProvider an instance of MdmMetadataProvider
     * @see MdmMetadataProvider
     */
    AWHierarchyOrganization(MdmMetadataProvider iMetadataProvider)
    {
        super(iMetadataProvider);
    }
    
    /**
    * Constructs a new AWHierarchyOrganization that
    * is a <code>child</code> of the specified
    * <code>parent</code>.
    *
    * @param iName the name for this object or null
    * @param iOrigin the origin of this object
    * @param iParent the parent (owner) of this object.
    */
   public AWHierarchyOrganization( String iName, short iOrigin, BaseMetadataObject iParent )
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
        return DeploymentXMLTags.AW_HIERARCHY_ORGANIZATION_TAG;
    }


    /**
     * Looks up the tag of the named property among the local
     * tags, falling back to the inherited ones.
     *
     * @see XMLTag
     */
    protected XMLTag getPropertyXMLTag(String iNamespace, String iLocalName)
    {
        // Local tags win over inherited ones with the same namespace and local name; only
        // unmatched names fall through to the superclass.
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
        setContainedByObject ( iDimensionOrganization );
    }

    /**
     *  Used to set the hierarchy.
     *
     * @param iHierarchy the new hierarchy
      * @see oracle.olapi.metadata.mdm.MdmHierarchy
     */
    final void setHierarchy( MdmHierarchy iHierarchy )
    {
        // Written under HIERARCHY_REF, the same tag getHierarchy reads back; the two must stay on
        // one tag.
        setPropertyObjectValue(DeploymentXMLTags.HIERARCHY_REF, iHierarchy);
    }




    /**
     * Used to get the containing AWPrimaryDimensionOrganization.
     *
     * @return the dimension organization.
     */
    public final AWPrimaryDimensionOrganization getAWDimensionOrganization()
    {
      // Throws ClassCastException if the container was set to anything other than an
      // AWPrimaryDimensionOrganization.
      return(AWPrimaryDimensionOrganization)getContainedByObject();
    }

    /**
     *  Used to get the hierarchy.
     *
     * @return the hierarchy
      * @see MdmHierarchy
     */
    public final MdmHierarchy getHierarchy()
    {
      return(MdmHierarchy)getPropertyObjectValue(DeploymentXMLTags.HIERARCHY_REF);
    }


    public final String getHierarchyMemberName()
    {
      return getPropertyStringValue(DeploymentXMLTags.HIERARCHY_MEMBER_NAME);
    }
}
