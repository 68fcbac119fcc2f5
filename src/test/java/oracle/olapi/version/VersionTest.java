/*
 * Checks that Version parses dotted server version strings into int arrays and compares them
 * component by component, with missing components counting as zero. It also checks the metadata
 * XML version derived from a server version.
 */
package oracle.olapi.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest
{
    @Test
    public void parsesAndComparesServerVersions()
    {
        Version v = new Version( "11.2.0.2" );
        assertArrayEquals( new int[] { 11, 2, 0, 2 }, v.getVersionArray() );
        assertEquals( "11.2.0.2", v.getVersionString() );
        assertTrue( v.isSameOrLaterThan( Version.VERSION_11_2 ) );
        assertFalse( v.isSameOrLaterThan( new Version( "11.2.0.3" ) ) );
        assertFalse( v.isSameOrLaterThan( Version.VERSION_12_1_0_0 ) );
        assertEquals( "1.3", v.getMetadataXMLVersion() );
        assertEquals( "0.1", new Version( "10.2" ).getMetadataXMLVersion() );
    }

    @Test
    public void missingComponentsCountAsZero()
    {
        assertTrue( new Version( "11" ).isSameOrLaterThan( new Version( "11.0.0" ) ) );
        assertTrue( new Version( "11.0.0" ).isSameOrLaterThan( new Version( "11" ) ) );
        assertTrue( new Version( "11.0.1" ).isSameOrLaterThan( new Version( "11" ) ) );
        assertFalse( new Version( "11" ).isSameOrLaterThan( new Version( "11.0.1" ) ) );
        assertTrue( new Version( "12.2" ).getClientCompatibleVersion().isSameOrLaterThan( Version.VERSION_12_1_0_0 ) );
        assertFalse( new Version( "12.2" ).getClientCompatibleVersion().isSameOrLaterThan( new Version( "12.2" ) ) );
    }

    @Test( expected = NumberFormatException.class )
    public void rejectsNonNumericComponents()
    {
        new Version( "11.x" );
    }
}
