package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Index<br>
 * Conversion of an index is not supported; validating it reports an error.<br>
 */
final class LegacyXMLIndex extends LegacyXMLBaseObject
{

	/**
	 * The attribute reference is the only tag this class adds; other tags resolve through the
	 * superclass.
	 */
	private static final XMLTag[] LOCAL_TAGS = {LegacyXMLTags.ATTRIBUTE_REF};
	
	/**
	 * Creates a new LegacyXMLIndex
	 * 
	 * @param provider - metadata provider 
	 */
	protected LegacyXMLIndex(BaseMetadataProvider provider)
	{
		super(provider);
	}
		
	/**
	 * Gets the attribute for this index
	 * 
	 * @return the attribute
	 */
	LegacyXMLAttribute getAttribute()
	{
		return (LegacyXMLAttribute)getPropertyObjectValue(LegacyXMLTags.ATTRIBUTE_REF);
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
		return LegacyXMLTags.INDEX_TAG;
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
		// The error is reported, but validation still returns true, so the index counts as valid
		// after the message.
		converter.reportError("UnsupportedTypeConversion", new String[] {"Index", getID()});
		return true;
	}
	
}
