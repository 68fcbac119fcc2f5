/*
 * Server-backed fetcher that asks its DataProvider for the metadata XML of a list of identifiers
 * at a fetch level, then wraps the returned string in a SAX InputSource for parsing. The
 * one-argument fetchXML uses the level held in the instance. That level starts at 20 and can be
 * changed with setFetchLevel before later calls. The two-argument form bypasses the stored level.
 */
package oracle.olapi.metadata;

import java.io.StringReader;

import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.express.idl.util.WstringHolder;
import oracle.olapi.data.source.DataProvider;

import org.xml.sax.InputSource;

/**
 * <p>Fetches metadata XML from the server through a <code>DataProvider</code>.</p>
 */
class XMLFetcher11g extends ServerXMLMetadataFetcher
{
  private DataProvider m_DataProvider;
  private int m_FetchLevel = 20;

//----------------------------------------------------------------------
  /**
   * <p>Constructs a <code>XMLFetcher11g</code>.</p>
   *
   * @param mdp the metadata provider interface
   * @param dp the data provider used to fetch the XML
   */
  public XMLFetcher11g(MetadataProviderInterface mdp, DataProvider dp)
  {
    super(mdp);
    m_DataProvider = dp;
  }

//----------------------------------------------------------------------
  public DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

//----------------------------------------------------------------------
  public int getFetchLevel()
  {
    return m_FetchLevel;
  }

//----------------------------------------------------------------------
  public void setFetchLevel(int fetchLevel)
  {
    m_FetchLevel = fetchLevel;
  }

//----------------------------------------------------------------------
  public InputSource fetchXML(String[] identifiers) throws ObjectClosedException
  {
    return fetchXML(identifiers, getFetchLevel());
  }

//----------------------------------------------------------------------
  public InputSource fetchXML(String[] identifiers, int fetchLevel) throws ObjectClosedException
  {
    WstringHolder metadataXML = m_DataProvider.getMetadataXML(identifiers, fetchLevel);
    // When the data provider's dump flag is on, the raw XML is echoed to standard output before it
    // is wrapped, so the printed text is exactly what the parser will read.
    if (m_DataProvider.getDumpServerXML())
      System.out.println(metadataXML.value);

    return new InputSource(new StringReader(metadataXML.value));
  }
}
