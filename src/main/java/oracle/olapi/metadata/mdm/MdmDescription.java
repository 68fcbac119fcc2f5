package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Locale;

import oracle.olapi.internal.ObjectHolder;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

/**
 * Typed, per-language text attached to a metadata object; its identity is the type plus the short
 * language code.
 */
public final class MdmDescription extends BaseMetadataObject {

	private static final XMLTag[] LOCAL_TAGS = {
		MdmXMLTags.DESC_TYPE,
		MdmXMLTags.LANGUAGE,
		MdmXMLTags.DESCRIPTION_VALUE
	};

    MdmDescription(MdmMetadataProvider mp) {
		super(mp);
    }

    public MdmDescription(String publicID,
            String name,
            short persistenceType,
			BaseMetadataObject parentObject,
            XMLTag[] active_properties,
            String[] tags_found
            ) {
		super(parentObject.getBaseMetadataProvider(),
				publicID,
				persistenceType,	
				parentObject,
				active_properties,
				tags_found);
    }

    @Override
    protected void finishObjectCreation() {
        // The superclass must finish first so that properties read from XML are already present
        // before the language check.
        super.finishObjectCreation();

        // A description created without a language takes the session's default language, so
        // getName and the ID attributes always have one.
        if (!hasProperty(MdmXMLTags.LANGUAGE))
			MdmXMLTags.LANGUAGE.initializeProperty(this, 
                getBaseMetadataProvider().getDataProvider().getCurrentSession().getDefaultLanguage(false),
				getPersistenceType());
    }
    
    @Override
    protected XMLTag getXMLTag() {
        return MdmXMLTags.DESCRIPTION_TAG;
    }
    
    @Override
    protected final XMLTag getPropertyXMLTag(String classTag, String attributeName)
	{
		XMLTag	retval = findXMLTag(classTag, attributeName, LOCAL_TAGS);
		if (null==retval)
			retval = super.getPropertyXMLTag(classTag,attributeName);
		return retval;
	}
    	
	/**
	 *  Generate a publicID for an MdmDescription object from its XML.
	 */

	public static String generateIDFromXML( BaseMetadataObject parent,
			XMLTag tag,
			String className,
			String value,
			String parentRef,
			MetadataXMLReader reader )
	throws SAXException
	{
		// The ID parts are "$DESC", the type and the stripped language, matching getName, so
		// references from XML resolve to the same object.
		String descType = reader.getAttributeValue(MdmXMLTags.DESC_TYPE);
		String language = reader.getAttributeValue(MdmXMLTags.LANGUAGE, false);
		
		// A missing language attribute falls back to the session default, the same as
		// finishObjectCreation does.
		if (language==null) {
			language = reader.getMetadataProvider().getDataProvider().getCurrentSession().getDefaultLanguage(false);
		} else {
			// Stripping here keeps IDs built from XML consistent with values normalised in
			// verifySetProperty.
			language = stripLanguage(language);
		}
        
        ArrayList allAttrs = new ArrayList();
        
        allAttrs.add("$DESC");
        allAttrs.add(descType);
        allAttrs.add(language);

		return generateIDFromXML( parent,
				tag,
				null,
				value,
				parentRef,
				reader,
                allAttrs
                );
	}
    
    @Override
    protected void appendIDAttrsForXMLObjectRef( BaseMetadataObject child,
            XMLTag tag,
            MetadataToXMLConverter converter) {

        // Type and language are written before the inherited ID attributes, because together they
        // identify this description under its parent.
        converter.appendIDAttribute(MdmXMLTags.DESC_TYPE, getType(), this);
        converter.appendIDAttribute(MdmXMLTags.LANGUAGE, getLanguage(), this);
        super.appendIDAttrsForXMLObjectRef(child,
            tag,
            converter);
    }
	
	/**
	 *  Accessor for the type property.
	 */
	public final String getType()
	{
		return ( getPropertyStringValue( MdmXMLTags.DESC_TYPE ) );
	}
	
	/**
	 *  Set the type of this description.
	 */
	final void setType( String aValue )
	{
		setPropertyStringValue( MdmXMLTags.DESC_TYPE, aValue );
	}
		
	/**
	 *  Accessor for the language property.
	 */
	public final String getLanguage()
	{
		return ( getPropertyStringValue( MdmXMLTags.LANGUAGE ) );
	}
	
	/**
	 *  Set the language of this description.
	 */
	final void setLanguage( String aValue)
	{
		setPropertyStringValue( MdmXMLTags.LANGUAGE, aValue );
	}
		
	/**
	 *  Accessor for the value property. This is the underlying value for this
	 *  MdmDescription class.
	 */
	public final String getValue()
	{
		return ( getPropertyStringValue( MdmXMLTags.DESCRIPTION_VALUE ) );
	}
	
	/**
	 *  Set the value of this description.
	 */
	public final void setValue( String aValue )
	{
		setPropertyStringValue( MdmXMLTags.DESCRIPTION_VALUE, aValue );
	}

	public final MdmObject getDescribedObject( )
	{
		return ( (MdmObject)( getContainedByObject( ) ) );
	}
	
    /**
     * Returns the name of the description, built from its type and language.
     *
     * @return the object's name
     */
	@Override
    public String getName()
	{
		// For example, type "Name" with language "EN" gives "$DESC.Name.EN".
		return("$DESC" + "." + getType() + "." + getLanguage());
	}
    
    @Override
    protected boolean verifySetProperty(XMLTag tag, ObjectHolder newValue)
	{
		//
		//	enable the contents of the language property to be mapped to a common code
		//	representation
		//
		if (MdmXMLTags.LANGUAGE==tag)
		{
			// Every language value is normalised on set, so "en_US" is stored as "EN"; a null
			// value passes through as null.
			String	shortTag = (String)newValue.getObject();
			shortTag = stripLanguage(shortTag);
			newValue.setObject(shortTag);
		}
		// The value is never rejected, only rewritten.
		return ( true );
	}

	/**
	 *	Removes everything from the first underscore on and returns the rest in
	 *	upper case, so 'en_US' becomes 'EN'.
	 */
	public static String stripLanguage( String lang )
	{
		///
		///	language can be null
		///
		if (null==lang)
			return ( null );
		
		String	shortTag = lang;
		// Only the part before the first underscore is kept; a value with no underscore is just
		// upper-cased.
		int	index = shortTag.indexOf("_");
		if (index>-1)
		{
			shortTag = shortTag.substring(0,index);
		}
		// Locale.ENGLISH keeps upper-casing independent of the default locale.
		return ( shortTag.toUpperCase(Locale.ENGLISH) );
	}

	public static final boolean classHasPrivateName() {
		return (true);
	}


}
