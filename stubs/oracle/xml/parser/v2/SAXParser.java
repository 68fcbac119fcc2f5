// Stand-in for the XML parser of the database maker's XML kit (oracle.xml.parser.v2.SAXParser),
// which can't be had here. It hands on to the JDK's SAX parser, seen as a SAX1 Parser.
package oracle.xml.parser.v2;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.XMLReaderAdapter;

/**
 * Offers only the SAX1 Parser interface, unlike the XML kit's SAXParser, which is also an
 * XMLReader.
 */
public class SAXParser extends XMLReaderAdapter
{
    public SAXParser()
    {
        super( newXMLReader() );
    }

    private static org.xml.sax.XMLReader newXMLReader()
    {
        try
        {
            return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        }
        catch ( Exception e )
        {
            throw new IllegalStateException( e );
        }
    }
}
