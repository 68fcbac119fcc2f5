/*
 * Checks that LegacyXMLConverter, given a live metadata provider, refuses to import legacy XML and
 * reports this as an XMLUpgradeException.
 */
package oracle.olapi.metadata.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;

public class LegacyXMLConverterTest
{
    @Test
    public void importOfLegacyXMLIsRefused() throws Exception
    {
        MdmMetadataProvider mp = MdmMetadataProviderTest.open("legacy", "scott").getMdmMetadataProvider();
        // The refusal is checked with null as the second constructor argument.
        LegacyXMLConverter converter = new LegacyXMLConverter(mp, null);
        try
        {
            converter.importXML(new StringReader("<AWXML version=\"1.0\"/>"));
            fail("importXML must refuse");
        }
        catch (XMLUpgradeException e)
        {
            // The message holds only the name UpgradeNotSupportedException, so the test matches it
            // exactly.
            assertEquals("UpgradeNotSupportedException", e.getMessage());
        }
    }
}
