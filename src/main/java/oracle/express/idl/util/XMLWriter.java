package oracle.express.idl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * Builds an XML document to be sent to the server, in text segments. It is sent compressed when the
 * server and the stub's RPC properties allow it and the text is longer than the RpcCompression limit
 * (the rule WstringHelper applies to strings); then each segment is sent as its own gzip of UTF-8.
 * A writer holds the whole document, so it is the last writer of its chain.
 */
public class XMLWriter
{
    private final InterfaceStub _stub;
    private final SegmentedStringWriter _writer = new SegmentedStringWriter(true);
    /**
     * Counts every char written, so isCompressed and getStringLength need no pass over the
     * segments.
     */
    private int _length = 0;
    /**
     * Names of the open elements, the innermost on top; endElement pops from here.
     */
    private final Stack _openElements = new Stack();
    private boolean _startTagOpen = false;
    /**
     * Null until compressLast runs; getCompressedBytesSegLengths needs it set.
     */
    private byte[][] _compressedBytes = null;

    public XMLWriter(InterfaceStub stub)
    {
        _stub = stub;
    }

    public XMLWriter(InterfaceStub stub, String prolog)
    {
        this(stub);
        write(prolog);
    }

    /**
     * All text must go through here so that _length stays equal to the chars written.
     */
    private void write(String s)
    {
        _writer.write(s);
        _length += s.length();
    }

    /**
     * Escapes the five XML special chars, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A
     * null s throws NullPointerException.
     */
    public static String escapeString(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Opens the start tag of an element; attributes may follow until closeTag or endElement. */
    public void beginElement(String name)
    {
        write("<" + name);
        _openElements.push(name);
        _startTagOpen = true;
    }

    public void appendAttribute(String name, String value)
    {
        appendAttribute(name, value, true);
    }

    /**
     * With escape false the value is written as given, so it must already be valid attribute text.
     */
    public void appendAttribute(String name, String value, boolean escape)
    {
        write(" " + name + "=\"" + (escape ? escapeString(value) : value) + "\"");
    }

    /** Ends the start tag, so that content can follow. */
    public void closeTag()
    {
        write(">");
        _startTagOpen = false;
    }

    /** Ends the innermost open element: as an empty element if its start tag is still open. */
    public void endElement()
    {
        String name = (String) _openElements.pop();
        // An element with no content gives <a/>; after closeTag it gives <a>...</a>. With no open
        // element, pop throws EmptyStackException.
        write(_startTagOpen ? "/>" : "</" + name + ">");
        _startTagOpen = false;
    }

    /** Ends the innermost open element, which is named name. */
    public void endElement(String name)
    {
        // The name is not checked; the name popped from the stack is the one written.
        endElement();
    }

    public void newLine()
    {
        write("\n");
    }

    public void appendCData(String cdata)
    {
        // The text is not escaped, so it must not contain ]]>.
        write("<![CDATA[" + cdata + "]]>");
    }

    /** Begins a DOCTYPE with an internal subset; systemId may be null. */
    public void beginDocType(String name, String systemId)
    {
        write("<!DOCTYPE " + name + (null == systemId ? "" : " SYSTEM \"" + systemId + "\"") + " [");
    }

    public void endDocType()
    {
        write("]>");
    }

    public void appendParameterEntityDecl(String name, String pubId, String systemId)
    {
        write("<!ENTITY % " + name + (null == pubId ? " SYSTEM" : " PUBLIC \"" + pubId + "\"")
              + " \"" + systemId + "\">");
    }

    public void appendParameterEntityRef(String name)
    {
        write("%" + name + ";");
    }

    /** The length of the text, in chars. */
    public int getStringLength()
    {
        return _length;
    }

    public StringBuffer[] getSegmentedStrings()
    {
        return _writer.getBuffers();
    }

    public XMLWriter getNextXMLWriter()
    {
        return null;
    }

    public boolean isCompressed()
    {
        // A negative limit turns compression off, and RPC style 1 never compresses. The text must
        // be strictly longer than the limit: with limit 100, 101 chars compress and 100 do not.
        long limit = _stub.getRpcProperties().getRpcCompression();
        return _stub.isPostServerVsnnum("10.1.0.3.0") && (1 != _stub.getRpcProperties().getRpcStyle())
            && (0 <= limit) && (limit < _length);
    }

    /** Compresses the text segments, once; the text is then sent from getCompressedBytes. */
    public void compressLast()
    {
        // Runs only once, so getCompressedBytes stays the same across calls; text written after
        // the first call is not included.
        if (null != _compressedBytes)
        {
            return;
        }
        StringBuffer[] segments = getSegmentedStrings();
        _compressedBytes = new byte[segments.length][];
        try
        {
            for (int i = 0; i < segments.length; i++)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzipout = new GZIPOutputStream(baos);
                // Each segment is compressed on its own as UTF-8, so the server gets one gzip
                // stream per segment and the segment boundaries are kept.
                gzipout.write(segments[i].toString().getBytes("UTF-8"));
                gzipout.close();
                _compressedBytes[i] = baos.toByteArray();
            }
        }
        catch (IOException e)
        {
            // UTF-8 is always supported and the stream writes to memory, so this is not expected;
            // it is rethrown unchecked.
            throw new OlapiException(e);
        }
    }

    public byte[][] getCompressedBytes()
    {
        return _compressedBytes;
    }

    public Vector getCompressedBytesSegLengths()
    {
        // One Integer per segment, in segment order. Called before compressLast, this throws
        // NullPointerException.
        Vector lengths = new Vector();
        for (int i = 0; i < _compressedBytes.length; i++)
        {
            lengths.add(Integer.valueOf(_compressedBytes[i].length));
        }
        return lengths;
    }
}
