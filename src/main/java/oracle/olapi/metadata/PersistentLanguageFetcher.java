/*
 * Parses the server's persistent-language XML with a three-state SAX handler and returns the
 * nls_name values in document order. fetchPersistentLanguages gets the XML from the DataProvider
 * and builds a reader whose content, entity and error handler is one new fetcher. It parses, then
 * reads the list back from that handler. The states follow depth: initial before the root, main
 * inside it, elem inside a Language element. An unexpected tag, a Language without nls_name, or a
 * nested element throws SAXException, which processXML rethrows as RuntimeException.
 */
package oracle.olapi.metadata;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.util.WstringHolder;
import oracle.olapi.data.source.DataProvider;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * This class is used to parse the persistent language information that comes from the server
 * The XML format should be something like the following:
 * <PersistentLanguages>
 *    <Language nls_name='AMERICAN_AMERICA'/>
 *    <Language nls_name='JAPANESE_JAPAN.JA16SJIS'/>
 *  </PersistentLanguages>
 */
public final class PersistentLanguageFetcher extends DefaultHandler
{
  /**
   * Raw list of the nls_name strings, filled only through addLanguage.
   */
  private List m_Languages = new ArrayList();

  /**
   * Depth of the parse: 0 outside the root, 1 inside PersistentLanguages, 2 inside a Language
   * element.
   */
  private static final int STATE_INITIAL = 0;
  private static final int STATE_MAIN = 1;
  private static final int STATE_ELEM = 2;

  private int m_State = STATE_INITIAL;

  private static final String PERSISTENT_LANGUAGES_TAG="PersistentLanguages";
  private static final String LANGUAGE_TAG = "Language";
  private static final String NLS_NAME_ATTR_TAG = "nls_name";

  PersistentLanguageFetcher() { super(); }

  public final List getLanguages() { return m_Languages; }

  public final void addLanguage(String lang) { m_Languages.add(lang); }

  public void startDocument() throws SAXException
  {

  }

  // external entities are never resolved
  public InputSource resolveEntity(String publicId, String systemId)
          throws IOException, SAXException
  {
    return new InputSource(new StringReader(""));
  }

  public void startElement (String namespaceURI,
                            String sName, // simple name
                            String qName, // qualified name
                            Attributes attrs)
          throws SAXException
  {
    switch(m_State)
    {
      case STATE_INITIAL:
      {
        // Only the root tag may open the document; anything else ends the parse.
        if(sName.equals(PERSISTENT_LANGUAGES_TAG))
          m_State = STATE_MAIN;
        else
          throw new SAXException("Unexpected XML Tag: " + qName);
        break;
      }
      case STATE_MAIN:
      {
        if(sName.equals(LANGUAGE_TAG))
        {
          // The state moves to elem before the attribute check; a missing attribute throws
          // regardless.
          m_State = STATE_ELEM;
          String lang = attrs.getValue(NLS_NAME_ATTR_TAG);
          if(lang != null)
            addLanguage(lang);
          else
            throw new SAXException("Expecting attribute " + NLS_NAME_ATTR_TAG + " for element " + qName);
        }
        else
          throw new SAXException("Unexpected XML Tag: " + qName);
        break;
      }
      case STATE_ELEM:
      {
        throw new SAXException("Not expecting sub-element for " + qName);
      }
    }
  }

  public void endElement (String namespaceURI, String sName, String qName) throws SAXException {
    // Ignores the tag name and steps back one level. For example, root, Language, end, end goes
    // 0→1→2→1→0.
    switch(m_State)
    {
      case STATE_INITIAL:
        throw new SAXException("Got endElement without startElement");
      case STATE_MAIN:
        m_State = STATE_INITIAL;
        break;
      case STATE_ELEM:
        m_State = STATE_MAIN;
        break;
    }
  }

  /**
   * Creates, initializes and returns the XMLReader that should be used to
   * process the persistent language XML.
   */
  private static XMLReader
  createXMLReader()
  {
    int[] boolValues =
      {
      2,
      3
    };

      PersistentLanguageFetcher defaultHandler = new PersistentLanguageFetcher();
      // ParserAdapter lets the SAX1 SAXParser be driven through the SAX2 XMLReader interface.
      XMLReader reader = new ParserAdapter(new SAXParser());

      reader.setContentHandler(defaultHandler);
      reader.setEntityResolver(defaultHandler);
      reader.setErrorHandler(defaultHandler);

      return reader;
  }



  /**
   *
   * @param languages the languages to look up
   * @param dp the DataProvider
   * @return the list of persistent languages
   */
  public static List
  fetchPersistentLanguages(String[] languages, DataProvider dp)
  {
    // An empty array skips the server call and returns a new empty list.
    if(languages.length > 0)
    {
      XMLReader reader = createXMLReader();
      WstringHolder outXML = dp.getPersistentLanguagesXML(languages);
      PersistentLanguageFetcher.processXML(new InputSource(new StringReader(outXML.value)), reader);
      // The content handler set in createXMLReader is the object that collected the languages.
      return ((PersistentLanguageFetcher)reader.getContentHandler()).getLanguages();
    }
    else
    {
      return new ArrayList();
    }
  }

  private static void
  processXML(InputSource xml, XMLReader reader)
  {
    if (null == xml)
    {
      return;
    }

    try
    {
      reader.parse(xml);
    }
    catch (SAXException ex)
    {
      // Parse and read failures become unchecked, keeping only the exception's text.
      throw new RuntimeException(ex.toString());
    }
    catch (IOException ex)
    {
      throw new RuntimeException(ex.toString());
    }

  }
}
