package oracle.olapi.xml;

import java.io.IOException;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads configuration settings from an external source. Settings
 * should be stored as XML name value pairs in the following
 * format.
 * <br>
 * <xmp>
 * <olapsettings>
 *     <setting name='aname' value='avalue'/>
 *     <setting name='bname' value='bvalue'/>
 * </olapsettings>
 * </xmp>
 */
public final class OlapSettingReader
  extends oracle.olapi.xml.XMLProcessor
{
  public static final String XML_CONFIG_TAG =         "olapsettings";
  public static final String XML_CONFIG_SETTING =     "setting";

      // setting attributes

  public static final String XML_CONFIG_NAME   =      "name";
  public static final String XML_CONFIG_VALUE =       "value";

  private java.util.Properties properties = new java.util.Properties();

  /**
   * Create the initial state of this reader.
   * @return The initial XMLState.
   */
  protected oracle.olapi.xml.XMLState createInitialState()
  {
    // Returns the same instance on every call, including after resetState, so the state objects
    // are shared across parses.
    return initialState;
  }

  /**
   * This reader stop process the settings at first error encountered.
   * @return True if reader immediately throws at first error, false if processing
   * continues until all errors are accumulated.
   */
  protected boolean stopOnFirstError()
  {
    // With true, processException rethrows the root exception at the first error, so one bad
    // setting aborts the whole read.
    return true;
  }

  /**
   * Get the OLAP settings found during parsing
   */
  public java.util.Properties getProperties()
  {
    // This is the live Properties object, not a copy. It is never cleared, so repeated reads merge
    // into it and a later duplicate name overwrites the earlier value.
    return this.properties;
  }
  
  public void add( String name, String value )
  {
    this.properties.put( name,  value );
  }

// --------------------------------------------------------------------------------

  /**
   * The initial state of this settings reader
   */
  private XMLState initialState = new XMLState() {

    // List of tags into which other tags can be placed
    private final String[] tags =
    {
      XML_CONFIG_TAG,
      XML_CONFIG_SETTING
      };
    // int codes for elements of tags
    private final int TAG = 0;
    private final int SETTING = 1;

    protected XMLState transition( String qName, Attributes atts, TagHandler handler )
      throws SAXException
    {
      // TAG and SETTING must equal the positions of their names in tags. Any other element yields
      // null, which TagHandler reports as an invalid element.
      switch ( testElement( qName, tags ) )
      {
      // olapsettings stays in this state, and setting is accepted here too, so settings are read
      // with or without the wrapper element.
      case TAG: return this;
      case SETTING: return settingState;
      default: return null;
      }
    }
  };

  /**
   * This state corresponds to a setting element
   */
  private XMLState settingState = new XMLState() {

    protected void enter( String qName, Attributes atts, TagHandler handler )
      throws SAXException
    {
      String name = atts.getValue( XML_CONFIG_NAME );
      String value = atts.getValue( XML_CONFIG_VALUE );
      // Each report below throws the root exception, because these reportError overloads throw. So
      // add is reached only when both name and value are non-empty. The null slot in the array is
      // filled with the current tag name.
      if ( null == name || 0 == name.length() )
        handler.reportError( "MissingXMLAttr", XML_CONFIG_NAME );
      else if ( null == value || 0 == value.length() )
        handler.reportError( "MissingXMLAttrPair", new String[] { XML_CONFIG_VALUE, name, null });
      ((OlapSettingReader)handler).add( name, value );
    }
    protected XMLState exit( TagHandler handler )
      throws SAXException
    {
      // Returns to the initial state so sibling settings are accepted.
      return initialState;
    }
  };

  /**
   * Constructs a new (XML) OLAP settings reader. 
   */
  public OlapSettingReader()
  {
  }

  /**
   * Parse and merge settings from the specified input source
   * @param source The input source from which the settings are read.
   * @return The setting values
   * @throws SAXException If a problem is encountered while reading the settings
   */
  public Properties readSettings( InputSource source )
    throws SAXException
  {
    try
    {
      this.parse( source );
    }
    catch ( IOException ex )
    {
      throw new SAXException( "Unable to read configuration" );
    }
    return this.getProperties();
  }
  
}
