/*
 * Holds the server metadata provider interface given at construction and answers provider queries
 * through it. getID forwards to the server. getPersistenceType returns 1 without consulting the
 * server.
 */
package oracle.olapi.metadata;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;

/**
   This class fetches metadata XML through a server MetadataProviderInterface.
 */
abstract class ServerXMLMetadataFetcher 
  extends XMLFetcher
{
  private MetadataProviderInterface m_MetadataProviderInterface = null;

  protected ServerXMLMetadataFetcher(MetadataProviderInterface metadataProviderInterface)
  {
    setMetadataProviderInterface(metadataProviderInterface);
  }

  protected MetadataProviderInterface
  getMetadataProviderInterface()
  {
    return m_MetadataProviderInterface;
  }

  private void
  setMetadataProviderInterface(MetadataProviderInterface metadataProviderInterface)
  {
    m_MetadataProviderInterface = metadataProviderInterface;
  }

  /**
     @return the ID of this MetadataProvider
   */
  public final String getID()
  {
    try
    {
      // The server exception becomes ExpressServerException, and a closed remote object becomes
      // ObjectClosedException carrying only its text. Both propagate without a throws clause on
      // getID.
      return getMetadataProviderInterface().getID();
    }
    catch (ExpressException ex)
    {
      throw new ExpressServerException(ex);
    }
    catch (RemoteObjectClosedException ex)
    {
      throw new ObjectClosedException(ex.toString());
    }
  }

  /**
     @return the persistence type of this MetadataProvider
   */
  public final short getPersistenceType()
  {
    // A fixed value that does not depend on the server interface.
    return 1;
  }
}
