package oracle.olapi;

import java.util.Locale;

/**
 * The checked exception of the OLAP API. It carries a message key and the
 * replacement strings for that message.
 */
public class OLAPIException extends Exception implements HasLocalizedMessage
{
    private String[] m_Args;

    /**
     * Constructs an exception with a message key and its replacement strings.
     * @param messageKey the message key
     * @param args the replacement strings
     */
    public OLAPIException( String messageKey, String... args )
    {
        super( messageKey );
        m_Args = args;
    }

    public String getMessage()
    {
        // Uses the default locale. super.getMessage() below returns the raw key, which avoids
        // recursing back into this method.
        return getLocalizedMessage( Locale.getDefault() );
    }

    public String getLocalizedMessage( Locale locale )
    {
        // Formatting is shared with OLAPIRuntimeException, so both exceptions give the same text.
        return OLAPIRuntimeException.getMessage( super.getMessage(), m_Args, locale );
    }
}
