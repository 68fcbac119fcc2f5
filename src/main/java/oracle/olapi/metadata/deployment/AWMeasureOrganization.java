package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Deployment object tying a measure to its AW object name, measure dimension member name and
 * consistent aggregation definition name, all held as properties keyed by LOCAL_TAGS.
 */
public final class AWMeasureOrganization extends BaseMetadataObject
{
    /**
     * The XMLTags of the local properties used by
     * an instance of this class.
     *
     * @see XMLTag
     */
    private final static XMLTag[] LOCAL_TAGS = { DeploymentXMLTags.MEASURE_REF,
                                                 DeploymentXMLTags.AW_OBJECT_NAME,
                                                 DeploymentXMLTags.MEASURE_DIM_MEMBER_NAME,
                                                 DeploymentXMLTags.CONSISTENT_AGG_DEF_NAME,
                                                 DeploymentXMLTags.NAME };

    /**
     * Constructs an empty AWMeasureOrganization.
     *
     * @param iMetadataProvider an instance of MdmMetadataProvider
     * @see MdmMetadataProvider
     */
    AWMeasureOrganization(MdmMetadataProvider iMetadataProvider)
    {
        super(iMetadataProvider);
    }
    
    /**
    * Constructs a new AWMeasureOrganization that
    * is a <code>child</code> of the specified
    * <code>parent</code>.
    *
    * @param iName the name for this object or null
    * @param iOrigin the origin of this object
    * @param iParent the parent (owner) of this object.
    */
   public AWMeasureOrganization( String iName, short iOrigin, BaseMetadataObject iParent )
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
        return DeploymentXMLTags.AW_MEASURE_ORGANIZATION_TAG;
    }


    /**
     * Looks up the tag of the named property among the local
     * tags, falling back to the inherited ones.
     *
     * @see XMLTag
     */
    protected XMLTag getPropertyXMLTag(String iNamespace, String iLocalName)
    {
        // Local tags are checked first, so they shadow inherited tags with the same namespace and
        // local name.
        XMLTag retval = findXMLTag(iNamespace, iLocalName, LOCAL_TAGS);

        if ( null == retval )
           return super.getPropertyXMLTag(iNamespace, iLocalName);
        else
           return retval;
    }


     /**
      * Used to set the containing CubeOrganization.
     */
    final void setAWCubeOrganization( AWCubeOrganization iCubeOrganization )
    {
        // Unlike the dimension-side organizations, this one is contained by an AWCubeOrganization,
        // and getAWCubeOrganization casts to that type.
        setContainedByObject ( iCubeOrganization );
    }

    /**
     *  Used to set the Measure.
     *
     * @param iMeasure the new Measure
      * @see oracle.olapi.metadata.mdm.MdmMeasure
     */
    final void setMeasure( MdmMeasure iMeasure )
    {
        // Written under MEASURE_REF, the same tag getMeasure reads, so changing one means changing
        // both.
        setPropertyObjectValue(DeploymentXMLTags.MEASURE_REF, iMeasure);
    }




    /**
     * Used to get the containing AWCubeOrganization.
     *
     * @return the cube organization.
     */
    public final AWCubeOrganization getAWCubeOrganization()
    {
      // The cast throws ClassCastException if the container was set to another type.
      return(AWCubeOrganization)getContainedByObject();
    }

    /**
     *  Used to get the Measure.
     *
     * @return the measure
      * @see MdmMeasure
     */
    public final MdmMeasure getMeasure()
    {
      return(MdmMeasure)getPropertyObjectValue(DeploymentXMLTags.MEASURE_REF);
    }


    public final String getAWObjectName()
    {
      return getPropertyStringValue(DeploymentXMLTags.AW_OBJECT_NAME);
    }

    public final String getMeasureDimensionMemberName()
    {
        return getPropertyStringValue(DeploymentXMLTags.MEASURE_DIM_MEMBER_NAME);
    }

    public final String getConsistentAggregationDefinitionName()
    {
        return getPropertyStringValue(DeploymentXMLTags.CONSISTENT_AGG_DEF_NAME);
    }
}
