/*
 * Server-backed fetcher that asks the metadata provider interface for a CLOB of XML and wraps it
 * in an InputSource. It translates the remote ExpressException, RemoteObjectClosedException and
 * RemoteTaskInterruptedException into their local counterparts. A per-instance counter limits each
 * fetcher to two server requests, after which every call returns null.
 */
package oracle.olapi.metadata;

import java.io.StringReader;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.WstringHolder;

import org.xml.sax.InputSource;

/**
 * <p>Fetches metadata XML from the server as a CLOB.</p>
 */
class XMLFetcher9203 extends ServerXMLMetadataFetcher
{
  private int _numberOfFetches = 0;

//----------------------------------------------------------------------
  /**
   * <p>Constructs a <code>XMLFetcher9203</code>.</p>
   *
   * @param mdp the metadata provider interface
   */
  public XMLFetcher9203(MetadataProviderInterface mdp)
  {
    super(mdp);
  }

//----------------------------------------------------------------------
  public InputSource fetchXML(String[] identifiers) throws ObjectClosedException
  {
    // Only the first two fetches return XML
    _numberOfFetches++;
    // The count rises before the request is made, so a fetch that throws still uses up one of the
    // two turns; the third call returns null without contacting the server.
    if (_numberOfFetches > 2)
      return null;
    try
    {
      WstringHolder metadataXML = new WstringHolder();
      getMetadataProviderInterface().getMetadataCLOB(identifiers, metadataXML);
      return new InputSource(new StringReader(metadataXML.value));
    }
    catch (ExpressException e)
    {
      throw new ExpressServerException(e);
    }
    catch (RemoteObjectClosedException e)
    {
      throw new ObjectClosedException(e.toString());
    }
    catch (RemoteTaskInterruptedException e)
    {
      throw new TaskInterruptedException(e.toString());
    }
  }
}
