/*
 * Runs the ServerXMLReader command-line entry point, capturing what it prints, and checks that its
 * argument checking happens before any connection attempt.
 */
package oracle.olapi.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Test;

public class ServerXMLReaderTest
{
    @Test
    public void printsTheCatalogWithTheUsersSchemaTwice()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output goes to a buffer, and the finally block restores it even if main throws.
        System.setOut(new PrintStream(printed, true));
        try
        {
            ServerXMLReader.main(new String[] {"-url", "jdbc:standin:catalog", "-user", "scott", "-password", "tiger"});
        }
        finally
        {
            System.setOut(out);
        }
        String text = printed.toString();
        // The output must be one catalog printed twice, so its first half repeated must equal the
        // whole text. That half must show the root schema holding the user's schema.
        String catalog = text.substring(0, text.length() / 2);
        assertEquals(catalog + catalog, text);
        assertTrue(catalog, Pattern.compile("<RootSchema>\\s*<DatabaseSchema Name=\"SCOTT\"/>").matcher(catalog).find());
    }

    @Test(expected = IllegalArgumentException.class)
    public void oddArgumentCountIsRefusedBeforeConnecting()
    {
        // No driver takes this URL: a connection attempt would give a RuntimeException instead.
        ServerXMLReader.main(new String[] {"-url", "jdbc:nowhere:x", "-user"});
    }
}
