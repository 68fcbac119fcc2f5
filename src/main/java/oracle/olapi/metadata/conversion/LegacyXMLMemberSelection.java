package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * This class encapsulates all of the methods that are needed to
 * process levels and attributes, which are both considered member 
 * selections in 9i.
 *
 */
abstract class LegacyXMLMemberSelection extends LegacyXMLAWObject {
	   
    /**
     * Shared by levels and attributes; subclasses look here after their own tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {LegacyXMLTags.IS_DIMENSIONED};

     /**
     * Creates a new LegacyXMLMemberSelection
     * 
     * @param provider - metadata provider 
     */
    protected LegacyXMLMemberSelection(BaseMetadataProvider provider)
    {
        super(provider);
    }
     
    /**
     * returns the is dimensioned property of this object
     * 
     * @return the is dimensioned property
     */
    boolean getIsDimensioned()
    {
    	return getPropertyBooleanValue(LegacyXMLTags.IS_DIMENSIONED);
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
    	// A true is-dimensioned flag is not converted. It is reported as ignored, with its value
    	// as text, and the object stays valid.
    	if (getIsDimensioned())
    		converter.reportIgnoredProperty(LegacyXMLTags.IS_DIMENSIONED, new Boolean(getIsDimensioned()).toString(), this);
    	return true;
    }
}
