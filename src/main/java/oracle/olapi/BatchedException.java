package oracle.olapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An exception that collects the errors and warnings reported while a piece of work goes on, so
 * that they can be thrown together. One made as a warning stays one until an error is added to it.
 */
public class BatchedException extends OLAPIRuntimeException
{
    private boolean m_IsWarning = false;

    /**
     * The added errors and warnings, in the order they were added.
     */
    private List<Exception> m_Exceptions = new ArrayList<Exception>();

    private List<Exception> m_Warnings = new ArrayList<Exception>();

    public BatchedException( String messageKey )
    {
        super( messageKey );
    }

    public BatchedException( String messageKey, String[] replacementStrings )
    {
        super( messageKey, replacementStrings );
    }

    /**
     * Passing true makes the batch a warning until an error is added.
     */
    public BatchedException( String messageKey, String[] replacementStrings, boolean isWarning )
    {
        super( messageKey, replacementStrings );
        setIsWarning( isWarning );
    }

    /**
     * Adds an error or a warning to this batch. An error makes the batch an error.
     * @param e the exception
     * @param isWarning true if e is a warning
     */
    public void addException( Exception e, boolean isWarning )
    {
        // Warnings go into both lists, so the message shows every exception in order. Adding a
        // warning never turns an error batch back into a warning.
        m_Exceptions.add( e );
        if ( isWarning )
            m_Warnings.add( e );
        else
            setIsWarning( false );
    }

    public List<Exception> getWarnings()
    {
        return m_Warnings;
    }

    public boolean isWarning()
    {
        return m_IsWarning;
    }

    public boolean isError()
    {
        return !m_IsWarning;
    }

    protected void setIsWarning( boolean isWarning )
    {
        m_IsWarning = isWarning;
    }

    /**
     * Returns this exception's own message followed by the messages of the added exceptions, one
     * per line.
     */
    public String getLocalizedMessage( Locale locale )
    {
        // e.g. "Key" followed by "\nFirst" and "\nSecond", one line per added exception.
        StringBuilder sb = new StringBuilder( super.getLocalizedMessage( locale ) );
        for ( Exception e : m_Exceptions )
        {
            sb.append( '\n' ).append( e instanceof HasLocalizedMessage
                                      ? ( (HasLocalizedMessage)e ).getLocalizedMessage( locale )
                                      : e.getLocalizedMessage() );
        }
        return sb.toString();
    }
}
