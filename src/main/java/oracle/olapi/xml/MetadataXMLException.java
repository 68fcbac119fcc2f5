package oracle.olapi.xml;

import java.util.Locale;

/**
 * Represents an XML exception that occurred while processing an 
 * EAS metadata XML file.  A MetadataXMLException is used when errors or 
 * warnings occur during the processing of EAS metadata XML files.
 */
public final class MetadataXMLException extends XMLException
{ 
    /** 
     * The qualified name of the object whose declaration or reference caused the exception
     */    
    private String m_ObjectID = null;
		
	/**
	 * Constructs a new MetadataXMLException with the specified detail message key,
     * replacement strings, the warning flag, the line number, the column number, and the qualified name 
     * of the offending object.
	 * @param messageKey the detail message key
     * @param replacementStrings the replacements for the replacement tokens in the detail message corresponding to messageKey
     * @param isWarning the warning flag
     * @param lineNumber the line number
     * @param columnNumber the column number
     * @param objectID the qualified name of the offending object
	 */
    public MetadataXMLException( String messageKey,
                                 String[] replacementStrings,
                                 boolean isWarning,
                                 int lineNumber, 
                                 int columnNumber, 
                                 String objectID )
	{
        // The superclass records the key, replacements, warning flag and position. The object name
        // is kept separately and only added to the localized text.
        super( messageKey, replacementStrings, isWarning, lineNumber, columnNumber );
        setObjectID( objectID );
	}
		
	/**
	 * Constructs a new MetadataXMLException with the specified exception, the warning flag,
     * the line number, the column number, and the qualified name of the offending object.
	 * @param exception the exception
     * @param isWarning the warning flag
     * @param lineNumber the line number
     * @param columnNumber the column number
     * @param objectID the qualified name of the offending object
	 */
    public MetadataXMLException( Exception exception, 
                                 boolean isWarning,
                                 int lineNumber, 
                                 int columnNumber,
                                 String objectID )
	{
        super( exception, isWarning, lineNumber, columnNumber );
        setObjectID( objectID );
	}

    /**
     * Sets the qualified name of the offending EAS Object.
     * @param objectID the qualified name of the offending EAS Object
     */
    private void setObjectID( String objectID )
    {
        // Empty names are stored as null, so getObjectID never returns an empty string and
        // getLocalizedMessage adds no object text for them.
        if ( null == objectID || 0 == objectID.length() )
            m_ObjectID = null;
        else
            m_ObjectID = objectID;
    }
    /**
     * Returns the localized detail message of this exception corresponding to the specified locale.
     * If no suitable localization is found, the default locale is used.
     * @param locale the desired locale
     * @return the localized detail message of this exception corresponding to the specified locale.
     */
	public String getLocalizedMessage( Locale locale )
    {
        // The base text already starts with the line and column text when a line is known. The
        // object name text is appended after it.
        String msg = super.getLocalizedMessage( locale );
        if ( null != getObjectID() )
        {
            String offendingObjectText = getMessage( "XMLObjectID",
                                                    new String[] { getObjectID() },
                                                    locale );
            msg += offendingObjectText;
        }
        return msg;
    }

    /**
     * Returns the qualified name of the EAS Object being defined when this error occured.
     * @return the qualified name of the EAS Object being defined when this error occured.
     */
	public String getObjectID()
    {
        return m_ObjectID;
    }
	
}
