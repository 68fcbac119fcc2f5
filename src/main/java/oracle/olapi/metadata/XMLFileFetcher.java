/*
 * Client-side fetcher that reads metadata XML from the file named at construction. It ignores the
 * identifiers passed to fetchXML and opens the whole file again each time it is called.
 */
package oracle.olapi.metadata;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.express.ObjectClosedException;

import org.xml.sax.InputSource;

public class XMLFileFetcher extends ClientXMLMetadataFetcher
{
  private String m_FileName;

//----------------------------------------------------------------------
  public XMLFileFetcher(String fileName)
  {
    super();
    m_FileName = fileName;
  }

//----------------------------------------------------------------------
  public String getFileName()
  {
    return m_FileName;
  }
  
//----------------------------------------------------------------------
  public InputSource fetchXML(String[] identifiers) throws ObjectClosedException
  {
    try
    {
      FileInputStream fis = new FileInputStream(getFileName());
  
      return new InputSource(fis);
    }
    catch (FileNotFoundException e)
    {
      // A missing file surfaces as an ObjectClosedException carrying the original message, which
      // is the one checked exception fetchXML declares.
      throw new ObjectClosedException(e.toString());
    }
    catch (IOException e)
    {
      throw new ObjectClosedException(e.toString());
    }
  }
}
