/*
 * Round-trip tests for VarrayStream. Values are written with the helpers' Java2SQL methods, and
 * setParams packs them into one raw sequence and one wide-string sequence, as a call would send
 * them. A new VarrayStream built from those two sequences then reads the values back with
 * SQL2Java, in the same order they were written. The last test checks how the stub compares server
 * version strings.
 */
package oracle.express.idl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Properties;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceHelper;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.sql.NUMBER;

import org.junit.Test;

public class VarrayStreamTest
{
    /**
     * Builds an interface stub for the given server version string and RPC properties, with remote
     * pointer 0. The tests use it only for the helpers' encoding calls, its RPC properties and its
     * version checks.
     */
    private static InterfaceStub stub(String version, Properties props)
    {
        return new InterfaceStub(null, version, new NUMBER(0), "ExpressConnectionModule::ConnectionInterface",
                                 new RpcProperties(props), Locale.US);
    }

    /** Sends what was written the way a call does and returns the stream that reads it. */
    private static VarrayStream sent(VarrayStream out, int minRawSegs, int minTextSegs)
    {
        // setParams fills element 0 of each one-element array. The minimum lengths assert that the
        // written data was split into at least that many segments of each kind.
        GenRawSequence[] raws = new GenRawSequence[1];
        GenWstringSequence[] texts = new GenWstringSequence[1];
        out.setParams(raws, texts);
        assertTrue(raws[0].getArray().length >= minRawSegs);
        assertTrue(texts[0].getArray().length >= minTextSegs);
        return new VarrayStream(raws[0], texts[0]);
    }

    private static String text(int length)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++)
        {
            sb.append(0 == i % 2 ? '\u00e9' : (char) ('a' + i % 26));
        }
        return sb.toString();
    }

    @Test
    public void requestReadsBackEqual()
    {
        InterfaceStub stub = stub("ORAOLAP11.2.0.4.0", new Properties());
        ConnectionInterfaceStub target = new ConnectionInterfaceStub(null, stub.getServerVsnnum(), new NUMBER(42),
            "ExpressOlapiDataSourceModule::DataProviderInterface", stub.getRpcProperties(), Locale.US);
        // 25000 chars, that is 37500 UTF-8 bytes. The null written before it checks that null
        // reads back as null and not as an empty string.
        String longText = text(25000);
        VarrayStream out = new VarrayStream();
        ConnectionInterfaceHelper.Java2SQL(stub, out, target);
        WstringHelper.Java2SQL(stub, out, (String) null);
        WstringHelper.Java2SQL(stub, out, longText);
        for (int i = 0; i < 5000; i++)
        {
            // For larger i the product overflows and wraps. The read loop computes the expected
            // value with the same expression, so the wrapped values match.
            LongHelper.Java2SQL(stub, out, i * 0x0102030405060708L);
        }
        // Has more errors set, and one error object and one message, each checked field by field
        // after reading.
        OlapiExceptionHelper.Java2SQLHelper(stub, out, new InvalidMetadataException("bad", true,
            new String[] {"CUBE1"}, new String[] {"ORA-12345: no such cube"}));

        // At least two raw segments and three text segments are required for this payload.
        VarrayStream in = sent(out, 2, 3);
        ConnectionInterfaceStub read = (ConnectionInterfaceStub) ConnectionInterfaceHelper.SQL2Java(stub, in);
        assertEquals(42, read.getRemoteObjectPointer().longValue());
        assertEquals("ExpressOlapiDataSourceModule::DataProviderInterface", read.getRealInterfaceName());
        assertNull(WstringHelper.SQL2Java(stub, in));
        assertEquals(longText, WstringHelper.SQL2Java(stub, in));
        for (int i = 0; i < 5000; i++)
        {
            assertEquals(i * 0x0102030405060708L, LongHelper.SQL2Java(stub, in));
        }
        InvalidMetadataException e = (InvalidMetadataException) OlapiExceptionHelper.SQL2JavaHelper(stub, in);
        assertEquals("bad", e.getMessage());
        assertTrue(e.hasMoreErrors);
        assertArrayEquals(new String[] {"CUBE1"}, e.errorObjects);
        assertArrayEquals(new String[] {"ORA-12345: no such cube"}, e.errorMessages);
    }

    @Test
    public void compressedStringsReadBackEqual()
    {
        Properties props = new Properties();
        // The RpcCompression property reaches the stub only through RpcProperties, so both helpers
        // below see it.
        props.setProperty("RpcCompression", "0");
        InterfaceStub stub = stub("ORAOLAP11.2.0.4.0", props);
        // 60000 UTF-8 bytes: a two-byte char straddles the first 31744-byte block
        String value = text(40000);
        XMLWriter xml = new XMLWriter(stub, "<?xml version=\"1.0\"?>");
        xml.beginElement("A");
        // The "<&>" tail must come back escaped as &lt;&amp;&gt;, as the expected document shows.
        // closeTag and then endElement give "></A>".
        xml.appendAttribute("v", value.substring(0, 15000) + "<&>");
        xml.closeTag();
        xml.endElement("A");
        VarrayStream out = new VarrayStream();
        WstringHelper.Java2SQL(stub, out, value);
        ClobStreamHelper.Java2SQL(stub, out, xml);

        // Only one raw segment is required here, and no text segment.
        VarrayStream in = sent(out, 1, 0);
        assertEquals(value, WstringHelper.SQL2Java(stub, in));
        assertEquals("<?xml version=\"1.0\"?><A v=\"" + value.substring(0, 15000) + "&lt;&amp;&gt;\"></A>",
                     ClobStreamHelper.SQL2Java(stub, in));
    }

    @Test
    public void varrayStyleNeedsALaterServer()
    {
        InterfaceStub stub = stub("ORAOLAP9.2.0.6.0", new Properties());
        assertEquals(2, stub.getRpcProperties().getRpcStyle());
        // 9.2.0.6.0 counts as later than 9.2.0.5.1 under the (short) 1 overload, but not as later
        // than 10.1.0.3.0.
        assertTrue(stub.isPostServerVsnnum((short) 1, "9.2.0.5.1"));
        assertFalse(stub.isPostServerVsnnum("10.1.0.3.0"));
        // A 10.1.0.2.0 stub is not later for the same (short) 1 query, so that overload does more
        // than a plain version order. A short "11.2" string still compares as later than
        // 10.1.0.3.0.
        assertFalse(stub("ORAOLAP10.1.0.2.0", new Properties()).isPostServerVsnnum((short) 1, "9.2.0.5.1"));
        assertTrue(stub("ORAOLAP11.2", new Properties()).isPostServerVsnnum("10.1.0.3.0"));
    }
}
