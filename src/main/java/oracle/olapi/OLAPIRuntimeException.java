package oracle.olapi;

import java.util.Locale;

/**
 * The unchecked exception of the OLAP API. It carries a message key and the
 * replacement strings for that message.
 */
public class OLAPIRuntimeException extends RuntimeException implements HasLocalizedMessage
{
    private String[] m_Args;

    /**
     * Constructs an exception with a message key and its replacement strings.
     * @param messageKey the message key
     * @param args the replacement strings, may be empty or null
     */
    public OLAPIRuntimeException( String messageKey, String... args )
    {
        super( messageKey );
        m_Args = args;
    }

    public String getMessage()
    {
        return getLocalizedMessage( Locale.getDefault() );
    }

    public String getLocalizedMessage( Locale locale )
    {
        // super.getMessage() is the key given to the constructor; calling this.getMessage() here
        // would recurse without end.
        return getMessage( super.getMessage(), m_Args, locale );
    }

    /**
     * Returns the text of a message. The project has no message catalog, so the text is the key
     * followed by its replacement strings in parentheses, e.g. "MissingXMLAttr(name, <setting>)".
     * @param messageKey the message key
     * @param args the replacement strings, may be empty or null
     * @param locale the desired locale
     * @return the message text
     */
    protected static String getMessage( String messageKey, Object[] args, Locale locale )
    {
        // A null key gives "null". Each argument goes through String.valueOf, so a null argument
        // gives "null". For example, key "K" with {"a", "b"} gives "K(a, b)", and with no
        // arguments just "K".
        StringBuilder sb = new StringBuilder( String.valueOf( messageKey ) );
        if ( null != args && 0 < args.length )
        {
            sb.append( '(' );
            for ( int i = 0; i < args.length; i++ )
                sb.append( 0 == i ? "" : ", " ).append( args[i] );
            sb.append( ')' );
        }
        return sb.toString();
    }
}
