package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The MeasureMap contains the necessary meta-data for mapping a Measure
 *  to a database column.  Each CubeMap is made up of zero or more MeasureMaps.
 * 
 *@see MdmBaseMeasure
 *@see CubeMap
 */
public final class MeasureMap extends ValueMap
{
    /**
     * Only the measure reference is owned here; other properties come from ValueMap.
     */
    private static final XMLTag[] LOCAL_TAGS = {MappingXMLTags.MEASURE_REF};

    /**
     * Reflection constructor found by MappingMetadataXMLFactory through its MdmMetadataProvider
     * parameter.
     */
    MeasureMap(MdmMetadataProvider provider)
    {
        super(provider);
    }


    /**
     * Construct a new MeasureMap
     *
     *@param id
     *@param parent is the Measure which maps to a Dimensionality
     *@param containerID
     *@param cm is the CubeMap which contains this MeasureMap
     */
    public MeasureMap(String id, MdmBaseMeasure parent, short containerID, CubeMap cm)
    {
        // The containing object is the CubeMap; the measure is a separate property and not the
        // container.
        super(id, containerID, cm);

        // Set after the superclass constructor has initialized the property store.
        setMeasure(parent);
    }


    /**
     * Gets the Tag for this class of object
     *
     *@return a Tag object
     */
    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.MEASURE_MAP_TAG;
    }


    /**
     * Gets the XML Tag associated with the provided property
     *
     *@param pName
     *@param pNamespace
     *@return the XML Tag associated with the provided property
     */
    protected XMLTag getPropertyXMLTag(String pName, String pNamespace)
    {
        // see if we own the tag
        XMLTag temp = findXMLTag(pName, pNamespace, LOCAL_TAGS);

        // if we don't own it check our parent's
        if (null == temp)
        {
            temp = super.getPropertyXMLTag(pName, pNamespace);
        }

        // return the tag
        return temp;
    }


    /**
     * Set the Measure for this MeasureMap
     *
     *@param pMeas
     */
    public void setMeasure(MdmBaseMeasure pMeas)
    {
        setPropertyObjectValue(MappingXMLTags.MEASURE_REF, pMeas);
    }


    /**
     * Get the Measure for this MeasureMap
     *
     *@return the Measure for this MeasureMap
     */
    public MdmBaseMeasure getMeasure()
    {
        return (MdmBaseMeasure) getPropertyObjectValue(MappingXMLTags.MEASURE_REF);
    }


    /**
     * Get the CubeMap which holds this MeasureMap
     *
     *@return the CubeMap which holds this MeasureMap
     */
    public CubeMap getCubeMap()
    {
        // The cast fails if the container was set to something other than a CubeMap.
        return (CubeMap) getContainedByObject();
    }


    /**
     * Set the CubeMap which holds this MeasureMap
     *
     *@param pCMap
     */
    public void setCubeMap(CubeMap pCMap)
    {
        setContainedByObject(pCMap);
    }
}
