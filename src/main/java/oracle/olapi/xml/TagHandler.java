package oracle.olapi.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * TagHandler is the callback service that responds when a SAX parser recognizes a tag in an XML document.
 */
public abstract class TagHandler extends DefaultHandler
{
	 /**
	  * The current state
	  */
	private XMLState m_State = null;

	/**
	 * The initial state
	 */
	private XMLState m_InitialState = null;

    /**
    * The root exception
    */
    private XMLException m_RootException = null;

    /**
    * A flag indicating whether this tag handler needs to be reset
    */
    private boolean m_NeedsReset = false;

    /**
     * Element that caused an error.
     */
    private String m_ErrorElemName = null;

    /**
     * The SAX parser locator providing the current position
     * in the file being parsed.
     */
    private org.xml.sax.Locator m_Locator = null;

    /**
     * A list of deferred elements that still need to be run through the parser.
     */
    private java.util.ArrayList<XMLDeferredElementState> m_DeferredElements = null;

    /**
     * A flag indicating if this parser is allowed to log into a deferred element.
     */
    private boolean m_CanDeferElement = true;
    
    /**
     * A copy of the XML attributes of the current element.
     */
    private org.xml.sax.Attributes m_CurrentAttrs = null;


    // =================================================================

	/**
	 * The constructor
	 */
	protected TagHandler() { }

	/**
	 * The initial state
	 */
	public final XMLState getInitialState()
	{
		// Created once and cached. resetState clears the cache so the next parse calls
		// createInitialState again.
		if (null == m_InitialState)
		{
			m_InitialState = createInitialState();
		}
		return m_InitialState;
	}

	/**
	 * The current state
	 */
	public final XMLState getState()
	{
		return m_State;
	}

	/**
	 * The current state
	 */
	protected final void setState( XMLState state )
	{
		m_State = state;
	}

    /**
     * Does this tag handler have errors
     */
    public final boolean hasErrors()
    {
        // Decided only by the root exception's own flags. A null root means nothing has been
        // reported.
        return (null != getRootException() && !getRootException().isWarning()) ? true : false;
    }
    
    /**
     * Does this tag handler have warnings
     */
    public final boolean hasWarnings()
    {
        return (null != getRootException() && !getRootException().isError()) ? true : false;
    }

    /**
     * The root exception
     */
    public final XMLException getRootException()
    {
      // Does not create the root. Null means nothing was reported since the last reset.
      return getRootException(false);
    }
    
    /**
     * The root exception
     */
    public final XMLException getRootException(boolean instantiate)
    {
        if (null == m_RootException && instantiate)
        {
            m_RootException = createRootException();
        }
        return m_RootException;
    }
    
    // ---------------------------------------------------------------

	/**
	 * Report an error
	 * @param messageKey The message key for the error message
     */
    public final void reportError( String messageKey )
	{
        // The null slot is later filled with the current element's full tag name by
        // reportException.
        reportError(messageKey, new String[] { null });
	}

	/**
	 * Report a warning
	 * @param messageKey The message key for the warning message
     */
    public final void reportWarning( String messageKey )
	{
        reportWarning(messageKey, new String[] { null });
	}

	/**
	 * Report an error
	 * @param messageKey The message key for the error message
     * @param replacementStr A replacement string for use in the error
     */
    public final void reportError( String messageKey,
                                     String replacementStr )
    {
        // The trailing null slot becomes the element name, giving {replacementStr, tag name}.
        reportError(messageKey, new String[] { replacementStr, null });
    }

	/**
	 * Report a warning
	 * @param messageKey The message key for the warning message
     * @param replacementStr A replacement string for use in the warning
     */
    public final void reportWarning( String messageKey,
                                     String replacementStr )
    {
        reportWarning(messageKey, new String[] { replacementStr, null });
	}

	/**
	 * Report an error
	 * @param messageKey The message key for the error message
     * @param replacementStrings Replacement strings for use in the error
     */
    public final void reportError( String messageKey,
                                     String[] replacementStrings )
	{
        // These error overloads throw by default; the warning overloads never throw.
        reportError(messageKey, replacementStrings, true);
	}

	/**
	 * Report an error
	 * @param messageKey The message key for the error message
     * @param replacementStrings Replacement strings for use in the error
     * @param doThrow Indicates whether or not to throw the error
     */
    public final void reportError( String messageKey,
                                     String[] replacementStrings,
                                     boolean doThrow )
	{
        reportException(messageKey, replacementStrings, doThrow, false);
	}

	/**
	 * Report a warning
	 * @param messageKey The message key for the warning message
     * @param replacementStrings Replacement strings for use in the warning
     */
    public final void reportWarning( String messageKey,
                                     String[] replacementStrings )
	{
        reportException(messageKey, replacementStrings, false, true);
	}

	/**
	 * Report an error
	 * @param messageKey The message key for the error message
     * @param replacementStrings Replacement strings for use in the error
     * @param doThrow Indicates whether or not to throw the error
     * @param isWarning Ture if this exception represents a warning condition
     */
    public final void reportException( String messageKey,
                                       String[] replacementStrings,
                                       boolean doThrow,
                                       boolean isWarning)
    {
        // Replace any null replacement strings with the current tag name.
        String elementName = "";
        // Without a current state, as after finishObjectCreation, null replacements stay null. The
        // caller's array is filled in place.
        if (null != getState())
        {
          elementName = getState().getFullXmlTagName(this);
          
          for ( int i = 0; i < replacementStrings.length; i++ )
          {
            if ( null == replacementStrings[i] )
            {
              replacementStrings[i] = elementName;
            }
          }
        }
        XMLException e = createXMLException(messageKey, 
                                            replacementStrings, 
                                            isWarning, 
                                            getCurrentLineNumber(), 
                                            getCurrentColumnNumber());
        reportException(e, doThrow, isWarning);
    }

	/**
	 * Report an error in the form an of an Exception
	 * @param e The exception (either SAXParseException, OLAPException, or Exception)
     * @param doThrow Indicates whether or not to throw the root exception
     * @param isWarning Ture if this exception represents a warning condition
     */
    public final void reportException( Exception e,
                                         boolean doThrow,
                                         boolean isWarning )
    {
        // Foreign exceptions are wrapped with the current position. XMLExceptions keep their own
        // position.
        if (!( e instanceof XMLException) )
        {
            e = createXMLException(e,
                                 isWarning, 
                                 getCurrentLineNumber(), 
                                 getCurrentColumnNumber());
        }
        // Every report is added to the root before any throw, so the thrown root carries all
        // earlier errors and warnings. No checked exception is declared, so the root is unchecked
        // and passes straight out through the SAX callbacks and parse.
        getRootException(true).addException( e, isWarning );
        if(doThrow)
            throw getRootException();
    }

    /**
     * @return The line number of the current tag
     */
    public final int getCurrentLineNumber()
    {
      return getCurrentLocatorNumber( true );
    }

    /**
     * @return The line number of the current column
     */
    public final int getCurrentColumnNumber()
    {
      return getCurrentLocatorNumber( false );
    }

    /**
     * @return True if the tag handler needs to be reset.
     */
    protected final boolean needsReset()
    {
        return m_NeedsReset;
    }

    /**
     * Set a flag indicating whether this tag handler needs
     * to be reset.
     * @param needsReset The value to set the flag to
     */
    protected final void setNeedsReset( boolean needsReset )
    {
        m_NeedsReset = needsReset;
    }

    /**
     * @return The name of the element with the error.
     */
    final String getErrorElementName()
    {
        return m_ErrorElemName;
    }

    /**
     * @return The Locator
     */
    protected final Locator getLocator()
    {
      return m_Locator;
    }

    /**
     * Process the given exception
     * @param e The exception (either SAXParseException, OLAPException, or Exception)
     */
    protected final void processException( Exception e )
    {
        // Errors raised through reportError arrive here as the root itself, already recorded, so
        // it is not added to itself. Other exceptions are recorded as errors.
        if (getRootException() != e)
            reportException(e, false, false);
        // When stopping on the first error, this rethrow skips the caller's recovery steps, such
        // as reverting the state.
        if (stopOnFirstError())
            throw getRootException();
    }

    /**
     * @param tagName The tag name of the element to be deferred.
     * @return A record for the element to be deferred.
     */
    public final XMLDeferredElementState deferElement( String tagName )
    {
      if ( null == m_DeferredElements )
          m_DeferredElements = new ArrayList<XMLDeferredElementState>();
      XMLDeferredElementState deferredElement =
          new XMLDeferredElementState();
      // Records are replayed by resolveDeferredElements in the order they were deferred.
      m_DeferredElements.add(deferredElement);                            
      
      return deferredElement;
    }

    /**
     * If any deferred elements exist, pump them back through the
     * parser.
     * @throws SAXException
     */
    public final void resolveDeferredElements()
            throws SAXException
    {
      if ( null == m_DeferredElements ) return;
      XMLState currentState = getState();

      // size() is read on every pass. Records deferred while replaying nested elements are
      // appended and replayed in the same loop before the list is cleared.
      for ( int i = 0; i < m_DeferredElements.size(); i++ )
      {
          XMLDeferredElementState deferredElement = (XMLDeferredElementState)m_DeferredElements.get(i);
          // Each record is replayed from the state that was current when it was deferred.
          // Deferring is off for the record's own start tag so it is processed now instead of
          // being deferred again.
          setState( deferredElement.getParentState());
          setCanDeferElement(false);
          resolveDeferredElement( deferredElement );
      }
      setState(currentState);
      m_DeferredElements.clear();
    }

    public final boolean canDeferElement()
    {
        return m_CanDeferElement;
    }

    protected final  org.xml.sax.Attributes getCurrentAttributes()
    {
      return m_CurrentAttrs;
    }

    // =================================================================

    /**
     * This method can be implemented by a superclass. It creates the
     * initial state.
     * @return The initial state.
     */
    protected abstract XMLState createInitialState();

    /**
     * This method can be implemented by a superclass. It creates the
     * root exception.
     */
    protected XMLException createRootException()
    {
        // Default root exception. Subclasses can override it to use another key or type.
        return new XMLException("InvalidXML", null, true);
    }

    /**
     * This method can be implemented by a superclass. It creates an XMLException.
     * @param messageKey The message key for the message to be created
     * @param replacementStrings Replacement strings for use in the message
     * @param isWarning Value indicating whether this exception represents a warning condition
     * @param lineNumber The line number (in the XML document) that resulted in the exception
     * @param columnNumber The column number (in the XML document) that resulted in the exception
     */
    protected XMLException createXMLException(String messageKey, 
                                              String[] replacementStrings,
                                              boolean isWarning,
                                              int lineNumber, 
                                              int columnNumber)
    {
        return new XMLException(messageKey, replacementStrings, isWarning, lineNumber, columnNumber);
    }

    /**
     * This method can be implemented by a superclass. It creates an XMLException.
     * @param e The exception (either SAXParseException, OLAPException, or Exception)
     * @param isWarning Value indicating whether this exception represents a warning condition
     * @param lineNumber The line number (in the XML document) that resulted in the exception
     * @param columnNumber The column number (in the XML document) that resulted in the exception
     */
    protected XMLException createXMLException( Exception e,
                                               boolean isWarning,
                                               int lineNumber, 
                                               int columnNumber )
    {

        return new XMLException(e, isWarning, lineNumber, columnNumber);
    }


    /**
     * This method can be implemented by a superclass. It returns whether this tag handler needs to stop on the
     * first error that occurs (when set to true), or whether it should continue processing until all errors
     * are considered.
     */
    protected boolean stopOnFirstError()
    {
        return false;
    }

    /**
     * This method can be implemented by a superclass. It is called before a repeated parse
     * so that the handler starts from a clean state.
     */
    protected void resetState()
    {
        m_State = null;
        m_InitialState = null;
        m_RootException = null;
        m_Locator = null;
        m_ErrorElemName = null;
        if(null != m_DeferredElements) m_DeferredElements.clear();
        setCanDeferElement(true);
    }    

    // =================================================================

    /**
     * Receive notification of the start of an element.
     * @param uri The Namespace URI, or the empty string if the element has no Namespace URI
     * or if Namespace processing is not being performed.
     * @param name The local name (without prefix) of elements, or the empty string if
     * Namespace processing is not being performed.
     * @param qName The qualified name (with prefix) or the empty string if qualified names
     * are not available.
     * @param attributes The specified or defaulted attributes.
     */
    @Override
    public final  void startElement( String uri,
                                    String name,
                                    String qName,
                                    org.xml.sax.Attributes attributes )
        throws org.xml.sax.SAXException
    {
        // Once an element failed, its nested elements and text are skipped until endElement sees
        // its name again.
        if (null != getErrorElementName())
        {
          // Ignore elements nested inside an element that failed
          return;
        }
        XMLState currentState = getState();
        try
        {
           setCurrentAttributes(attributes);
            // The transition receives the local name, not qName.
            XMLState state = currentState.transition( name,
                                                      attributes,
                                                      this );
            // A null transition means this element is not allowed here. The report throws and is
            // handled in the catch below.
            if ( null == state )
            {
                String qualifiedName = "<" + name + ">";
                if (currentState == getInitialState())
                {
                    reportError( "InvalidXMLTopElement", new String[]{ qualifiedName } );
                }
                else
                {
                    reportError( "InvalidXMLSubElement", qualifiedName );
                }
            }
            else
            {
                // The new state is made current before enter so errors from enter carry its tag
                // name and position.
                setState(state);
                // Passing current state so that can keep the names of
                // two levels of names without inheriting from XMLState
                state.setLocationInfo( name, getLocator(), currentState );
                state.enter( name,
                             attributes,
                             this );
            }
        }
        catch(Exception e)
        {
            // If processException rethrows, parsing stops here. Otherwise the state is reverted
            // and the element is marked so its content is skipped.
            processException(e);
            // revert state before error
            setState(currentState);
            // set error startelement name
            setErrorElementName( name );
        }
        // SAX attributes are valid only during this callback, so they are cleared once the element
        // is handled.
        setCurrentAttributes(null);
    }

    /**
     * Receive notification of the end of an element.
     * @param uri The Namespace URI, or the empty string if the element has no Namespace URI
     * or if Namespace processing is not being performed.
     * @param name The local name (without prefix) of elements, or the empty string if
     * Namespace processing is not being performed.
     * @param qName The qualified name (with prefix) or the empty string if qualified names
     * are not available.
     */
    @Override
    public final void endElement( String uri,
                                    String name,
                                    String qName )
        throws org.xml.sax.SAXException
    {
        XMLState currentState = getState();
        try
        {
          // The failed element never became the current state, so its end tag only clears the skip
          // marker and exit is not called.
          if(name.equals( getErrorElementName() ))
          {
            // we have reached the endElem for the Elem on which
            // an error was detected in startElem and next state determination failed
            setErrorElementName( null );
          }
          else if ( null == getErrorElementName())
          {
            // there is no current error
            XMLState state = getState();
            // exit decides which state to resume, normally the parent.
            setState(state.exit( this ));
          }
        }
        catch (Exception e)
        {
            processException(e);
            // After a failed exit, resume at the parent of the state that failed.
            setState(currentState.getParentState());
        }
    }

    /**
     * Receive notification of character data.
     * @param ch The characters from the XML document.
     * @param start The start position in the array.
     * @param length The number of characters to read from the array.
     */
    @Override
    public final void characters( char[] ch,
                                     int start,
                                     int length )
        throws org.xml.sax.SAXException
    {
        if (null != getErrorElementName())
        {
          // ignore character data inside an element that failed
          return;
        }
        XMLState currentState = getState();
        try
        {
            // SAX may split one run of text into several calls. Each chunk is passed to the state
            // on its own.
            StringBuffer cdata = new StringBuffer();
            for ( int i = 0; i < length; i++ )
                cdata.append( ch[ start + i ] );
            // A false result means text is not allowed in this element.
            if (!currentState.processCharData( cdata.toString(), this ))
            {
                String tag = "<" + currentState.getElementName()+ ">";
                if (currentState == getInitialState())
                {
                    reportError( "InvalidXMLTopElement", new String[]{ tag } );
                }
                else
                {
                    reportError( "InvalidXMLSubElement", tag );
                }
            }
        }
        catch (Exception e)
        {
            processException(e);
            // The element is already the current state, so resume at its parent before its end tag
            setState(currentState.getParentState());
            // Non root element error so set start element name in error
            setErrorElementName( currentState.getElementName());
        }
    }

    /**
     * Receive notification of a warning.
     * @param exception The warning information encapsulated in a SAX parse exception.
     */
    @Override
    public final void warning( SAXParseException exception )
        throws org.xml.sax.SAXException
    {
        // Parser warnings and recoverable errors are only recorded. fatalError below throws the
        // root and ends the parse.
        reportException(exception, false, true);
    }

    /**
     * Receive notification of a parser recoverable error.
     * @param exception The error information encapsulated in a SAX parse exception.
     */
    @Override
    public final void error( SAXParseException exception )
        throws org.xml.sax.SAXException
    {
        reportException(exception, false, false);
    }

    /**
     * Report a fatal parser error.
     * @param exception The error information encapsulated in a SAX parse exception.
     */
    @Override
    public final void fatalError( SAXParseException exception )
        throws org.xml.sax.SAXException
    {
        reportException(exception, true, false); // we throw here ...
    }

    /**
     * Receive an object for locating the origin of SAX document events.
     * @param locator An object that can return the location of any SAX document event.
     */
    @Override
    public final void setDocumentLocator( Locator locator )
    {
      m_Locator = locator;
    }
    
    /**
     * Set the name of the element in which an error was found. Done to detect events like
     * end of element for a failed start elem /
     * @param name The errorneous name.
     */
     final void setErrorElementName( String name )
     {
         m_ErrorElemName = name;
    }

    /**
     * @return The locator's line or column number or -1 if none found.
     */
    private int getCurrentLocatorNumber( boolean getLineNum )
    {
      // The position recorded by the current state is preferred over the live locator. It is -1
      // when neither exists, as after finishObjectCreation.
      if (null != getState())
      {
        return getLineNum ?
          getState().getLineNumber() :
          getState().getColumnNumber();
      }
      if ( null != getLocator())
      {
          return getLineNum ?
            getLocator().getLineNumber() :
            getLocator().getColumnNumber();
      }
      return -1;
    }

    /**
     * Push a deferred element back through the parsing process.
     * @param deferredElement The deferred element.
     * @throws SAXException
     */
    private void resolveDeferredElement( XMLDeferredElementState deferredElement )
            throws SAXException
    {
      Locator currentLocator = getLocator();
      // Replay reports positions from the recorded locator so errors point at the original text.
      // The live locator is restored at the end.
      setDocumentLocator( deferredElement.getLocator() );

      if(null != deferredElement.getCharData())
      {
        String str = deferredElement.getCharData();
        characters( str.toCharArray(), 0, str.length());
      }
      else
      {
        String uri = "";
        String elemName = deferredElement.getElementName();
        String qName = "";
        // Replayed elements carry an empty URI and qName. States only use the local name.
        startElement( uri, elemName, qName, deferredElement.getAttributes());
        // Nested elements of a replayed element may be deferred again.
        setCanDeferElement(true);

        java.util.ArrayList<XMLDeferredElementState> subElements =deferredElement.getSubElements();
        if(null != subElements)
        {
          for ( XMLDeferredElementState subElement : subElements )
          {
            resolveDeferredElement( subElement );
          }
        }
        // The end tag follows all sub-elements, so exit runs after the nested replay, in document
        // order.
        endElement( uri, elemName, qName );
      }
      setDocumentLocator( currentLocator );
    }

    private void setCanDeferElement( boolean canDefer )
    {
      m_CanDeferElement = canDefer;
    }

  private void setCurrentAttributes( org.xml.sax.Attributes attributes )
  {
    m_CurrentAttrs = attributes;
  }
}
