package oracle.olapi.metadata;

import java.io.IOException;

import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.olapi.data.source.DataProvider;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is responsible for fetching a set of Metadata that has been uniquely identified by
 * the ID returned from the server.
 */
public final class MetadataFetcher
{

  /**
   * PERSISTENCE_TYPE_NONE indicates that the fetcher supports persisting any type of Metadata.
   */
  public final static short
      PERSISTENCE_TYPE_NONE = -1;

  /**
   * TRANSIENT_METADATA indicates that the fetcher does not support persisting any Metadata.
   */
  public final static short
      TRANSIENT_METADATA = 0;

  /**
   * SERVER_PERSISTENT_METADATA indicates that the fetcher supports persisting Metadata on the server only
   */
  public final static short
      SERVER_PERSISTENT_METADATA = 1;

  /**
   * CLIENT_PERSISTENT_METADATA indicates that the fetcher supports persisting Metadata  on the client only
   */
  public final static short
      CLIENT_PERSISTENT_METADATA = 2;

  /**
   * SERVER_PERSISTENT_INCREMENTAL_METADATA indicates a persistence type one step beyond
   * SERVER_PERSISTENT_METADATA; only the shown constant value distinguishes it.
   */
  public final static short
      SERVER_PERSISTENT_INCREMENTAL_METADATA = 3;

  /**
   * The m_BaseMetadataProvider stores the generic metadata provider.  This is the parent object to
   * this object.
   */
  private BaseMetadataProvider
      m_BaseMetadataProvider = null;

  /**
   * The m_XMLFetcher stores the XML fetcher that is responsible for fetching the Metadata from the
   * data provider.
   */
  private XMLFetcher
      m_XMLFetcher = null;

  private boolean
      m_SupportsMetadataUpdate = false;

  private int m_maxFetchSize = 10;

  /**
   * This constructor instantiates a new fetcher instance.
   * @param gmp The parent BaseMetadataProvider of this fetcher.
   * @param a11gdfetcher is the fetcher to use, or null to choose one from the data provider
   */
  MetadataFetcher( BaseMetadataProvider gmp,
                   ClientXMLMetadataFetcher a11gdfetcher )
  {
    setBaseMetadataProvider( gmp );
    initialize(a11gdfetcher);
  }

  private void initialize( ClientXMLMetadataFetcher a11gdfetcher ) {
    // The XMLFetchSize property overrides the default batch size of 10; a missing property leaves
    // the default untouched.
    String xmlFetchSize = getBaseMetadataProvider().getDataProvider().getProperty("XMLFetchSize");
    if (null != xmlFetchSize) {
      try {
        // A non-numeric value such as "ten" throws NumberFormatException, which is swallowed
        // below, so a bad property never stops construction.
        m_maxFetchSize = Integer.valueOf(xmlFetchSize);
      } catch (Exception e) {
        //Value not a number. Keep the default value.
      }
    }


    DataProvider baseDataProvider = getBaseMetadataProvider().getDataProvider();
    MetadataProviderInterface mdi = baseDataProvider.getMetadataProviderInterface();
    XMLFetcher aFetcher = null;

    if (null != a11gdfetcher)
    {
      aFetcher = a11gdfetcher;
    }
    else if (baseDataProvider.read11gMetadata())
    {
      aFetcher = new XMLFetcher11g(mdi, baseDataProvider);
    }
    else if(baseDataProvider.isServerVersionLaterThan(new int[]{9, 2, 0, 3, 0}))
    {
      aFetcher = new XMLFetcher9203(mdi);
    }

    setXMLFetcher( aFetcher );
    // Metadata update support is switched on even when no XML fetcher was chosen.
    setSupportsMetadataUpdate( true );
  }

  /**
   * This method creates a new MetadataXMLReader instance that will be used to parse the results
   * fetched from the provider.
   * @return A reader that is responsible for parsing the fetched results.
   */
  private MetadataXMLReader createXMLReader()
  {
    // The reader takes its persistence type from the current XML fetcher, so a fresh reader is
    // built per parse rather than shared.
    return new MetadataXMLReader(  getXMLFetcher().getPersistenceType(), getBaseMetadataProvider()  );
  }

  /**
   * This method gets the MetadataObjects with the given Internal IDs from the Server.
   * @param ids is an array containing the Internal IDs of the objects that should be fetched from the Server
   */
  void fetchBaseMetadataObjects( String[] ids )
      throws ObjectClosedException
  {
    MetadataXMLReader aReader = createXMLReader();
    // Nothing is returned; parsing the fetched XML feeds the results into the base metadata
    // provider through the reader.
    processXML( getXMLFetcher().fetchXML(ids), aReader);
  }

  /**
   * This method returns the base metadata provider.
   * @return The base metadata provider.
   */
  public BaseMetadataProvider getBaseMetadataProvider()
  {
    return m_BaseMetadataProvider;
  }

  /**
   * This method returns the XML fetcher ID supported by this fetcher.
   * @return the XML fetcher id.
   */
  String getID()
  {
    return getXMLFetcher().getID();
  }

  /**
   * This method returns the XML fetcher instance that is capable of fetching Metadata for this metadata provider.
   * @return The XML fetcher instance.
   */
  private XMLFetcher getXMLFetcher()
  {
    return m_XMLFetcher;
  }

  /**
   * This method parses the specified sax input source using the specified reader.
   * @param sourceToParse The source to parse into an XML document.
   * @param xmlReader the reader to use to parse the expression
   */
  private void processXML( InputSource sourceToParse, MetadataXMLReader xmlReader )
  {
    // A null source means there is no document, and it is silently ignored rather than treated as
    // an error.
    if (null == sourceToParse)
    {
      return;
    }

    try
    {
      // The session's server XML parser callback must be installed before parse, because the
      // reader invokes it during parsing.
      xmlReader.setUserCallback(
        getBaseMetadataProvider().getDataProvider().getCurrentSession()
        .getServerXMLParserCallback() );
      xmlReader.parse( sourceToParse );
    }
    catch( SAXException saxe )
    {
      // Checked parse and IO failures are rethrown unchecked with only their text, so the original
      // cause chain is not kept.
      throw new RuntimeException( saxe.toString() );
    }
    catch( IOException ioe )
    {
      throw new RuntimeException( ioe.toString() );
    }
  }

  /**
   * This method enables processing a XML document input source.
   * @param sourceToParse is the XML document represented by an input source or null there is no document
   */
  void processXML( InputSource sourceToParse )
  {
    processXML( sourceToParse, createXMLReader());
  }


  /**
   * This method set the base metdata provider for this fetcher.
   * @param gmp The parent of this fetcher
   */
  private void setBaseMetadataProvider( BaseMetadataProvider gmp )
  {
    m_BaseMetadataProvider = gmp;
  }

  /**
   * This method registers the fetcher that supports a particular version of fetching Metadata
   * @param xmlfetcher The fetcher that is capable and supported.
   */
  private void setXMLFetcher( XMLFetcher xmlfetcher )
  {
    m_XMLFetcher = xmlfetcher;
  }

  /**
   * This method supports giving us the option of not updating the Metadata.
   * Updating the Metadata refers to fetching more of an object from the Server.
   * @param suppMetUpd indicates if updates of MetadataObjects should supported.
   */
  private void setSupportsMetadataUpdate( boolean suppMetUpd )
  {
    m_SupportsMetadataUpdate = suppMetUpd;
  }

  /**
   * This method determines if the current fetcher supports updating Metadata
   * @return true if this provider supports updating the current Metadata, false otherwise.
   */
  private boolean supportsMetadataUpdate()
  {
    return m_SupportsMetadataUpdate;
  }

}
