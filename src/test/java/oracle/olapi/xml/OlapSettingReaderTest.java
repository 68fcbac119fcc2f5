/*
 * Checks that OlapSettingReader turns an olapsettings document into Properties, one entry per
 * setting name and value. It also checks that malformed documents throw an XMLException, flagged
 * as an error, whose message names the fault.
 */
package oracle.olapi.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Properties;

import org.junit.Test;
import org.xml.sax.InputSource;

public class OlapSettingReaderTest
{
    private static Properties read( String xml ) throws Exception
    {
        // Reads the XML text from a string through a SAX InputSource, so no file is needed.
        return new OlapSettingReader().readSettings( new InputSource( new StringReader( xml ) ) );
    }

    @Test
    public void readsSettingsIntoProperties() throws Exception
    {
        Properties p = read( "<olapsettings><setting name='a' value='1'/><setting name='b' value='2'/></olapsettings>" );
        // Exactly two entries, so the reader adds nothing besides the two settings.
        assertEquals( 2, p.size() );
        assertEquals( "1", p.getProperty( "a" ) );
        assertEquals( "2", p.getProperty( "b" ) );
    }

    @Test
    public void badDocumentsThrowTheRootException() throws Exception
    {
        // Each row pairs a bad document with part of the expected message: an unclosed setting
        // element, a setting with no value attribute (the message names the attribute, the setting
        // and its path), and an unknown child element.
        String[][] cases = {
            { "<olapsettings><setting name='a' value='1'></olapsettings>", "InvalidXML" },
            { "<olapsettings><setting name='a'/></olapsettings>", "MissingXMLAttrPair(value, a, <olapsettings><setting>)" },
            { "<olapsettings><other/></olapsettings>", "InvalidXMLTopElement(<other>)" },
        };
        for ( String[] c : cases )
        {
            try
            {
                read( c[0] );
                fail( c[0] );
            }
            catch ( XMLException e )
            {
                // Passes the message as the assertion text, so a failure shows what the reader
                // actually reported.
                assertTrue( e.getMessage(), e.isError() && e.getMessage().contains( c[1] ) );
            }
        }
    }
}
