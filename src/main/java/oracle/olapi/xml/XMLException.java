package oracle.olapi.xml;

import java.util.Locale;

import oracle.olapi.BatchedException;
import oracle.olapi.HasLocalizedMessage;

import org.xml.sax.Locator;

/**
 * Represents an XML exception that occurred while processing a request.
 *
 * The message key and replacement strings point to the message you wish
 * to pass to the user.
 */
public class XMLException extends BatchedException
{
  /**
   * -1 means no position is known. getLocalizedMessage then omits the line and column prefix.
   */
  private int m_LineNum = -1;
  private int m_ColumnNum = -1;

	/**
	 * Constructs a new XMLException with the specified detail message key.
	 * @param messageKey the detail message key
	 */
    public XMLException( String messageKey )
	{
    super( messageKey );
	}

	/**
	 * Constructs a new XMLException with the specified detail message key 
     * and replacement strings.
	 * @param messageKey the detail message key
	 * @param replacementStrings the replacements for the replacement tokens in the detail message corresponding to messageKey
	 */
	public XMLException( String messageKey,
                         String[] replacementStrings )
	{
		super( messageKey, replacementStrings );
	}

	/**
	 * Constructs a new XMLException with the specified detail message key, 
     * replacement strings and the warning flag.
	 * @param messageKey the detail message key
	 * @param replacementStrings the replacements for the replacement tokens in the detail message corresponding to messageKey
	 * @param isWarning the warning flag
	 */
	public XMLException( String messageKey,
                         String[] replacementStrings,
                         boolean isWarning )
	{
		super( messageKey, replacementStrings, isWarning );
	}

	/**
	 * Constructs a new XMLException with the specified detail message key, 
     * replacement strings, the warning flag and the parse location.
	 * @param messageKey the detail message key
	 * @param replacementStrings the replacements for the replacement tokens in the detail message corresponding to messageKey
	 * @param isWarning the warning flag
	 * @param parseLocator the locator providing the line and column number
	 */
	public XMLException( String messageKey,
                         String[] replacementStrings,
                         boolean isWarning,
                         Locator parseLocator )
	{
		super( messageKey, replacementStrings, isWarning );
	    // A null locator leaves both numbers at -1.
	    if ( null != parseLocator )
	    {
            // getting line position from parseLocator
            setLineNumber( parseLocator.getLineNumber() );
            setColumnNumber( parseLocator.getColumnNumber() );
	    }
	}

	/**
	 * Constructs a new XMLException with the specified detail message key, 
     * replacement strings, the warning flag, the line number, and column number.
	 * @param messageKey the detail message key
	 * @param replacementStrings the replacements for the replacement tokens in the detail message corresponding to messageKey
	 * @param isWarning the warning flag
     * @param lineNumber the line number
     * @param columnNumber the column number
	 */
	public XMLException( String messageKey,
                         String[] replacementStrings,
                         boolean isWarning, 
                         int lineNumber, 
                         int columnNumber )
	{
		super( messageKey, replacementStrings, isWarning );
	      setLineNumber( lineNumber );
	      setColumnNumber( columnNumber );
	}

	/**
	 * Constructs a new XMLException with the specified exception, the warning flag, the line number, and column number.
	 * @param exception the exception
     * @param isWarning the warning flag
     * @param lineNumber the line number
     * @param columnNumber the column number
	 */
	public XMLException( Exception exception, 
                         boolean isWarning, 
                         int lineNumber, 
                         int columnNumber )
	{
    // The cast selects the message-key constructor. This wrapper has no key of its own, and its
    // text comes from the cause.
    super((String)null);
    initCause(exception);
    setIsWarning(isWarning);
    setLineNumber( lineNumber );
    setColumnNumber( columnNumber );
	}
    
    /**
     * Sets the line number of the XMLException.
     * @param lineNum the line number
     */
    private void setLineNumber(int lineNum)
	{
	    m_LineNum = lineNum;
	}
    
	/**
     * Sets the column number of the XMLException.
     * @param columnNumber the column number
     */
    private void setColumnNumber(int columnNumber)
	{
	    m_ColumnNum = columnNumber;
	}
	  
    /**
     * Returns the localized detail message of this exception corresponding to the specified locale.
     * If no suitable localization is found, the default locale is used.
	 * @param locale the desired locale
	 * @return the localized detail message of this exception corresponding to the specified locale.
     */
    public String getLocalizedMessage( Locale locale )
	{

	  String msg = null;
	  // The message comes from, in order: a cause that has localized messages, this exception's
	  // own key when there is no cause, otherwise the cause's plain message, which ignores the
	  // locale.
	  if (getCause() instanceof HasLocalizedMessage)
	  {
	    msg = ((HasLocalizedMessage)getCause()).getLocalizedMessage( locale );
	  }
	  else
	  {
	    if (null == getCause())
	    {
	      // This instance is the Cause
	      msg = super.getLocalizedMessage( locale );
	    }
	    else
	    {
	      // treat non-localised client exceptions as JDK exceptions
	      // and thus grab the message from the exception
	      msg = getCause().getLocalizedMessage(  );
	    }
	  }
     	// Only the line is checked, so the prefix may show a column of -1. Example: line 12,
     	// column 5 puts the XMLLineColumn text built from "12" and "5" in front of the message.
     	if ( -1 != getLineNumber() )
	    {
	      String lineColumn =
          getMessage("XMLLineColumn",
                     new String[] { Integer.toString(getLineNumber() ),
                                    Integer.toString(getColumnNumber())},
                     locale);
          msg = lineColumn + msg;
		}

    return msg;
	}

    /**
     * Returns the line number of the XMLException.
     * @return the line number of the XMLException.
     */
    public final int getLineNumber()
	{
	    return m_LineNum;
	}

    /**
     * Returns the column number of the XMLException.
     * @return the column number of the XMLException.
     */
    public final int getColumnNumber()
	{
	    return m_ColumnNum;
	}
	
}
