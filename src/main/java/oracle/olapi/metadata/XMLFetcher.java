package oracle.olapi.metadata;

import oracle.express.ObjectClosedException;

import org.xml.sax.InputSource;

/**
 * <p>Specifies that this class is a metadata provider. A metadata provider returns
 * an XML representation of the objects in the catalog. For example, a file provider
 * returns the contents of a file, while a server provider makes a server call
 * to return an XML representation of the metadata object.</p>
 */
public abstract class XMLFetcher
{

//----------------------------------------------------------------------
  public abstract InputSource fetchXML(String[] identifiers)
    throws ObjectClosedException;
  
//----------------------------------------------------------------------
  /**
   * Returns the ID of this fetcher.
   *
   * @return  the ID.
   */
  public abstract String getID();

//----------------------------------------------------------------------
  /**
   * Returns the persistence type associated with this fetcher.
   *
   * @return  the persistence type.
   */
  public abstract short getPersistenceType();
  
}
