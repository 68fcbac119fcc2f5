package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * This class represents a legacy XML 9i cube measure
 * 
 */
class LegacyXMLMeasure extends LegacyXMLBaseObject {
	
	/**
	 * Tags read by the getters below; anything else is resolved by the superclass.
	 */
	private static final XMLTag[] LOCAL_TAGS = {LegacyXMLTags.MEAS_DATA_TYPE, LegacyXMLTags.SPARSE_TYPE,
                                                LegacyXMLTags.AUTO_SOLVE, LegacyXMLTags.IS_INTERNAL, LegacyXMLTags.USE_GLOBAL_INDEX,
                                                LegacyXMLTags.FORCE_CALC, LegacyXMLTags.FORCE_ORDER, LegacyXMLTags.SOLVE_DEFINITION_LC_REF,
                                                LegacyXMLTags.CUBE_DIM_REFS};
	
	/**
	 *Creates a new LegacyXMLMeasure
	 * 
	 * @param provider - metadata provider 
	 */
	protected LegacyXMLMeasure(BaseMetadataProvider provider)
	{
		super(provider);
	}
	
	/**
	 * Gets the data type of the measure
	 * 
	 * @return the data type of the measure
	 */
	final String getDataType()
	{
		return getPropertyStringValue(LegacyXMLTags.MEAS_DATA_TYPE);
	}
	
	/**
	 * Gets the sparse type for this measure
	 * 
	 * @return the sparse type for this measure
	 */
	final String getSparseType()
	{
		return getPropertyStringValue(LegacyXMLTags.SPARSE_TYPE);
	}

	/**
	 * Gets the auto solve type for this measure
	 * 
	 * @return the auto solve type for this measure
	 */
	final String getAutoSolve()
	{
		return getPropertyStringValue(LegacyXMLTags.AUTO_SOLVE);
	}
	
	/**
	 * Returns true if this is an internal measure
	 * 
	 * @return true if this is an internal measure or false otherwise
	 */
	final boolean getIsInternal()
	{
		return getPropertyBooleanValue(LegacyXMLTags.IS_INTERNAL);
	}

	/**
	 * Gets the use global index property for this measure
	 * 
	 * @return the use global index property for this measure
	 */
	final boolean getUseGlobalIndex()
	{
		return getPropertyBooleanValue(LegacyXMLTags.USE_GLOBAL_INDEX);
	}
	
	/**
	 * Gets the force calc property for this measure
	 * 
	 * @return the force calc property for this measure
	 */
	final boolean getForceCalc()
	{
		return getPropertyBooleanValue(LegacyXMLTags.FORCE_CALC);
	}
	
	/**
	 * Gets the force order property for this measure
	 * 
	 * @return the force order property for this measure
	 */
	final boolean getForceOrder()
	{
		return getPropertyBooleanValue(LegacyXMLTags.FORCE_ORDER);
	}

	/**
	 * Gets the solve definition for this measure
	 * 
	 * @return the solve definition for this measure or null if there is none
	 */
	final LegacyXMLSolveDefinition getSolveDefinition()
	{
		return (LegacyXMLSolveDefinition)getPropertyObjectValue(LegacyXMLTags.SOLVE_DEFINITION_LC_REF);
	}
	
	/**
	 * Gets the cube dimension references owned by this measure
	 * 
	 * @return the list of cube dimension refs
	 */
	final List<LegacyXMLCubeDimRef> getCubeDimRefs()
	{
		return getPropertyListValues(LegacyXMLTags.CUBE_DIM_REFS);
	}
	
	/**
	 * Gets the cube for this measure
	 * 
	 * @return the cube
	 */
	final LegacyXMLCube getCube()
	{
		return (LegacyXMLCube)getContainedByObject();
	}
	
	/**
	 * Returns the 11g MDM measure equivalent of this 9i legacy XML measure.
	 * 
	 * @return the 11g measure
	 */
	final MdmMeasure getMdmMeasure()
	{
		return (MdmMeasure)getConvertToObject();
	}
	
	/**
	 * Reads the same convert-to object as getMdmMeasure, cast to the base measure type.
	 */
	final MdmBaseMeasure getMdmBaseMeasure()
	{
		return (MdmBaseMeasure)getConvertToObject();
	}
	/**
	 * Assigns to this object the 11g measure equivalent. 
	 * 
	 * @param measure the 11g measure equivalent
	 */
	final void setMdmMeasure(MdmMeasure measure)
	{
		setConvertToObject(measure);
	}
	
	/**
	 * Gets the tag (xml | property) associated with the argument
	 * namespace and local name
	 * 
	 * @param namespace the namespace
	 * @param localName the localname
	 * 
	 * @return the tag
	 */
	protected XMLTag getPropertyXMLTag(String namespace, String localName)
	{
		XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);
		if (null  == retval)
			retval = super.getPropertyXMLTag(namespace, localName);
		return retval;
	}

	/**
	 * Returns the tag associated with this type of object;
	 * 
	 * @return the tag
	 */
	
	protected XMLTag getXMLTag()
	{
		return LegacyXMLTags.MEASURE_TAG;
	}
	
	/**
	 * validate the state of this object
	 * 
	 * @param converter the legacy xml converter
	 * 
	 * @return true if valid, false otherwise.
	 */
	protected boolean validateState(LegacyXMLConverter converter)
	{
		if (!super.validateState(converter))
			return false;
		// Without a solve definition only the superclass checks apply; with one, the definition
		// must also be valid.
		if (null != getSolveDefinition() && !getSolveDefinition().isValid())
			return false;
		return true;
	}
	
	/**
	 * Creates equivalent 11g MDM objects
	 * 
	 * @param converter the converter
	 */
	protected void convertToMdm(LegacyXMLConverter converter)
	{
		// Creation is skipped when an MDM measure is already assigned, so a second call neither
		// creates nor changes one.
		if (null == getMdmMeasure())
		{
			// Requires the cube to be converted; the base measure is found or created by this
			// measure's name.
			MdmBaseMeasure mdmMsr = this.getCube().getMdmCube().findOrCreateBaseMeasure(this.getName());
			mdmMsr.setSQLDataType(LegacyXMLConverter.getSQLDataType(getDataType()));
			if (null != this.getSolveDefinition())
			{
				// Set only when a solve definition exists.
				mdmMsr.setConsistentSolveSpecification(this.getSolveDefinition().getSynConsistentSolveSpecification());
			}
			this.setMdmBaseMeasure(mdmMsr);
		}
		super.convertToMdm(converter);
	}

	/**
	 * Returns the convert order number
	 * 
	 * @param converter the converter
	 * 
	 * @return the convert order number
	 */
	protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
	{
		// With a solve definition the measure takes that definition's order unchanged, e.g. 4
		// stays 4.
		if (null == getSolveDefinition())
			return super.getBaseConvertOrderNumber(converter);
		return getSolveDefinition().getConvertOrderNumber(converter);
	}
	
	/**
	 * Delegates to setMdmMeasure, so getMdmMeasure and getMdmBaseMeasure return the same object.
	 */
	private void setMdmBaseMeasure(MdmBaseMeasure bmsr)
	{
		setMdmMeasure(bmsr);
	}

}
