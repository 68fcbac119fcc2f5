package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;

/**
 * This class represents a restricted measure source expression in legacy (9i) XML format.
 * 
 */
final class LegacyXMLMeasureSourceExpression extends LegacyXMLRestrictedSourceExpression {
		
	/**
	 * Adds the relational operator tag; other tags resolve through the restricted source
	 * expression classes.
	 */
	private static final XMLTag[] LOCAL_TAGS = {LegacyXMLTags.RELATIONAL_OPERATOR};
	
	/**
	 * Creates a new LegacyXMLMeasureSourceExpression
	 * 
	 * @param provider - metadata provider 
	 */
	protected LegacyXMLMeasureSourceExpression(BaseMetadataProvider provider)
	{
		super(provider);
	}

	/**
	 * returns the relational operator between source columns and target measure
	 * 
	 * @return the relational operator
	 */
	String getRelationalOperator()
	{
		return getPropertyStringValue(LegacyXMLTags.RELATIONAL_OPERATOR);
	}

	/**
	 * Gets the measure map group this source expression belongs to
	 * 
	 * @return the measure map group
	 */
	LegacyXMLCubeMapGroup getCubeMapGroup()
	{
		return (LegacyXMLCubeMapGroup)getContainedByObject();
	}

	/**
	 * Gets the measure target of this source expression
	 * 
	 * @return the measure target
	 */
	LegacyXMLMeasure getTargetMeasure()
	{
		return (LegacyXMLMeasure)getTargetObject();
	}

	/**
	 * Returns the 11g MDM measure map equivalent of this source expression.
	 * 
	 * @return the measure map
	 */
	MeasureMap getMdmMeasureMap()
	{
		return (MeasureMap)getConvertToObject();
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
		return LegacyXMLTags.MEASURE_SOURCE_EXPRESSION_TAG;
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
		// The target is required, and an invalid target measure makes this expression invalid.
		converter.validateRequiredProperty(LegacyXMLTags.TARGET_OBJECT_REF, getTargetObject(), this);
		if (!getTargetMeasure().isValid())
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
		// The target's base measure and the group's cube map must both exist here.
		// getBaseConvertOrderNumber places this after the target.
		MdmBaseMeasure td = this.getTargetMeasure().getMdmBaseMeasure();
    	MeasureMap mdmMsrMp =  this.getCubeMapGroup().getMdmCubeMap().findOrCreateMeasureMap(td);
		mdmMsrMp.setExpression(this.getSourceColumnsDataExpression());
		setMdmMeasureMap(mdmMsrMp);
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
		if (null == this.getTargetObject())
			return super.getBaseConvertOrderNumber(converter);
		// One after the target, e.g. a target at 5 gives 6. Without a target the base order
		// applies.
		return getTargetObject().getConvertOrderNumber(converter) + 1;
	}
	
	private void setMdmMeasureMap(MeasureMap mdmMsrMp)
	{
		setConvertToObject(mdmMsrMp);
	}

}
