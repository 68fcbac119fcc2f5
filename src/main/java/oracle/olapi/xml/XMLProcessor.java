package oracle.olapi.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.ParserAdapter;

/**
 * An XML data processor that receives data from an XML document,
 * parses the data, and validates the parsed data and chanages. 
 */
public abstract class XMLProcessor extends TagHandler
{
	/**
	 * Reads an XML document from a specified input source and 
     * recursively creates all of the enclosed OLAP objects and obects.
	 * After all of the OLAP objects are created, the 
     * {@link #finishObjectCreation()} and {@link #validateParsedObjects()} 
     * methods functions are invoked, which enable subclasses to perform 
     * post-creation processing on the OLAP objects.
	 * @param source the XML docuemnt input source
     * @exception IOException if application encounters a read error
	 * @exception SAXException if application cannot recover from a parsing error.
	 * @see InputSource
	 */
	public final void parse( InputSource source )
		throws IOException, SAXException
	{
        // reset tag handler if needed
        if (needsReset())
            resetState();

        // parser initialization
        XMLReader parser = createXMLReader();
        // Set before parsing, so a parse that throws still causes a reset on the next call. The
        // reset runs before getInitialState, so each parse starts from a fresh initial state.
        setNeedsReset( true ); // parse was invoked so need to reset next time

        // Errors are checked before finishObjectCreation. reportAllErrors throws, so
        // post-processing never runs on a document with errors. Warnings alone do not stop it.
        setState(getInitialState());
            
        // parse
		parser.parse( source );

		// post-parsing checks for errors
        if ( hasErrors() )
            reportAllErrors();

        // Finish object creation
        finishObjectCreation();

		// post-creation checks for errors
        validateParsedObjects();
        
        // report any post-creation errors
        if ( hasErrors() )
        	reportAllErrors();
	}
	
	/**
	 * Reads an XML document from a specified reader and 
     * recursively creates all of the enclosed OLAP objects and obects.
	 * After all of the OLAP objects are created, the 
     * {@link #finishObjectCreation()} and {@link #validateParsedObjects()} 
     * methods functions are invoked, which enable subclasses to perform 
     * post-creation processing on the OLAP objects.
	 * @param reader the XML document reader
     * @exception IOException if application encounters a read error
	 * @exception SAXException if application cannot recover from a parsing error.
	 */
	public final void parse( Reader reader )
		throws IOException, SAXException
	{
        parse( new InputSource( reader ));
	}
	
	/**
	 * Reads an XML document from a specified string and 
     * recursively creates all of the enclosed OLAP objects and obects.
	 * After all of the OLAP objects are created, the 
     * {@link #finishObjectCreation()} and {@link #validateParsedObjects()} 
     * methods functions are invoked, which enable subclasses to perform 
     * post-creation processing on the OLAP objects.
	 * @param xmlString the XML docuemnt contained in the string
     * @exception IOException if application encounters a read error
	 * @exception SAXException if application cannot recover from a parsing error.
	 */
	public final void parse( String xmlString )
		throws IOException, SAXException
	{
        parse( new StringReader( xmlString ));
	}

    // =================================================================

	/**
	 * Constructs a new (XML) OLAP data processor. This constructor is protected for use by subclasses only.
	 */
  protected XMLProcessor()
	{
    super();
	}
	

    /**
     * Subclasses override this method to perform post-creation validations and
     * resolutions on the parsed OLAP objects and code.
     */
    protected void validateParsedObjects()
    {
    }
    
    /**
     * Subclasses override this method to perform final cleanup tasks after
     * object creation is finished.
     */
    protected void finishObjectCreation()
    {
        // After this, errors reported in validateParsedObjects get position -1 and keep null
        // replacements, because state and locator are gone. Overrides that skip this call keep
        // them.
        setState(null);
        setDocumentLocator(null);
    }

    /**
     * External entities are resolved to empty content so that parsing
     * never reads files or network resources named by the document.
     */
    @Override
    public InputSource resolveEntity( String publicId, String systemId )
        throws IOException, SAXException
    {
        // Both identifiers are ignored. Every entity, including an external DTD, reads as empty.
        return new InputSource( new StringReader( "" ) );
    }

    // =================================================================
    

    // create and initialize the parser 
    private XMLReader createXMLReader()
    {
        // A new reader for every parse. This handler receives content, entity and error callbacks,
        // so fatalError throws the root out of parser.parse.
        XMLReader parser = new ParserAdapter( new SAXParser());
        parser.setContentHandler(this);
        parser.setEntityResolver(this);
        parser.setErrorHandler(this);
        return parser;
    }
    private void reportAllErrors()
    {
        // The root holds warnings as well as errors. It is reached only after hasErrors was true
        // at the call site.
        if ( null != getRootException() )
        {
            throw getRootException();
        }
    }
}
