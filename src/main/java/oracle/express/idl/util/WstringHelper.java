package oracle.express.idl.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Convenience class for marshalling/unmarshalling com.olapi.wstring java typemap
 */
public class WstringHelper
{
  private WstringHelper()
  { 
  }
  
/**
 * Not part of the java typemap.  
 *
 *@param stub Interface stub used to marshal/unmarshal to the OLAP API server
 *@param sqlstring OLAP API internal representation of the wstring
 *@return Java string representing sqlstring
 */
  public static String SQL2Java(InterfaceStub stub, String sqlstring)
  {
    // A null server string comes back as an empty string, so this overload never returns null.
    String jstring = (null == sqlstring) ? "" : sqlstring;
    
    if (OlapiTracer.isTracingEnabled())
    {
      OlapiTracer.log("WstringHelper.SQL2Java: sqlstring = " + sqlstring + ", jstring = " + jstring);
    }
    
    return jstring;
  }
  
/**
 * Not part of the java typemap.  
 *
 *@param stub Interface stub used to marshal/unmarshal to the OLAP API server
 *@param jstring String to be converted the OLAP API internal representation.
 *@return OLAP API internal string rep
 */
  public static String Java2SQL(InterfaceStub stub, String jstring)
  {
    // Null is sent as an empty string; only the stream overload below keeps null distinct, by
    // writing flag 0.
    String sqlstring = (null == jstring) ? "" : jstring;
    
    if (OlapiTracer.isTracingEnabled())
    {
      OlapiTracer.log("WstringHelper.Java2SQL: jstring = " + jstring + ", sqlstring = " + sqlstring);
    }
    
    return sqlstring;
  }
  
/**
 * Deserialize OLAP API formatted string from the given stream.
 *
 *@param stub Interface stub used to marshal/unmarshal to the OLAP API server
 *@param opin Input stream used to unmarshal from the server
 *@return The deserialized string, or null if the stream holds a null string
 */
  public static String SQL2Java( InterfaceStub stub, OlapiStreamable opin )
  {
    OlapiTracer.enter("WstringHelper.SQL2Java");
    
    String jstring = null;
    
    try
    {
      // Flag values must match those the Java2SQL overloads write: 7 and 3 compressed, 1 plain, 0
      // null. Any other flag leaves the result null.
      byte flag = ByteHelper.SQL2Java(stub, opin);
      OlapiTracer.log ("flag = " + flag);

      // 7: compressed segments (new format)
      if (7 == flag)
      {
        OlapiTracer.log("compressed (new)");

        StringBuffer sb = new StringBuffer();

        int totallen = IntegerHelper.SQL2Java(stub, opin);  // total length of all string segments, uncompressed
        int numSegs  = IntegerHelper.SQL2Java(stub, opin);  // number of compressed segments
        
        // All segment lengths come before any segment bytes, matching the order Java2SQL writes
        // for flag 7.
        int[] segLens = new int[numSegs];
        for (int i=0; i<numSegs; i++)
        {
          segLens[i] = IntegerHelper.SQL2Java(stub, opin);    // read compressed length for ith segment
        }
        
        for (int seg=0; seg<numSegs; seg++)
        {
          OlapiTracer.log ("seg = " + seg + ", byteslen = " + segLens[seg]);

          byte[] bytes = new byte[segLens[seg]];
          opin.read(bytes);  // read the segment

          // uncompress the segment of our string

          ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          GZIPInputStream gzipin = new GZIPInputStream(bais);
          byte[] temp = new byte[1000];

          while (true)
          {
            int len = gzipin.read(temp, 0, temp.length);
            if (-1 == len)
              break;
            baos.write(temp, 0, len);
          }
          gzipin.close();
          baos.close();

          bytes = baos.toByteArray();

          // Each segment is decoded on its own, so every segment must end on a whole UTF-8
          // character.
          String segStr = new String(bytes, "UTF-8");

          OlapiTracer.log ("uncompressed string segment = " + segStr);
          sb.append(segStr.toCharArray());
        }
        jstring = sb.toString();
      }
      
      // 3: compressed (old format)
      else if (3 == flag)
      {
        OlapiTracer.log("compressed (old)");

        char[] string = null;

        byte[] bytes = null;
        byte[] gzbytes;
        GZIPInputStream gzipin;

        ByteArrayInputStream bais;
        // the blocks may split a character, so their bytes are decoded together
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        IntegerHelper.SQL2Java(stub, opin);  // total length in chars, as Java2SQL writes it
        int numSegs = IntegerHelper.SQL2Java(stub, opin);

        for (int seg=0; seg<numSegs; seg++)
        {
          int byteslen  = 31744;  // Java2SQL compresses blocks of at most 31744 bytes
          int gzbyteslen = IntegerHelper.SQL2Java(stub, opin);

          OlapiTracer.log ("seg = " + seg + ", byteslen = " + byteslen + ", gzbyteslen = " + gzbyteslen);

          gzbytes = new byte[gzbyteslen];
          opin.read(gzbytes);

          bytes = new byte[byteslen];
          bais = new ByteArrayInputStream(gzbytes);
          gzipin = new GZIPInputStream(bais);
          // Reading stops after one full 31744-byte block or at the end of the gzip data,
          // whichever comes first.
          int bytesLeft = byteslen;
          while (0 != bytesLeft)
          {
            int len = gzipin.read(bytes, 0, bytes.length);
            if (-1 == len)
              break;
            baos.write(bytes, 0, len);
            bytesLeft -= len;
          }
          gzipin.close();
        }
        jstring = new String(baos.toByteArray(), "UTF-8");
      }
      else 
      {
        OlapiTracer.log ("uncompressed");

        // 1: plain string; any other flag means a null string
        if (1 == flag)
        {
          // The length is in chars. Zero means no payload follows, because Java2SQL writes none
          // for an empty string.
          final int len = IntegerHelper.SQL2Java(stub, opin);
          if (0 == len)
          {
            jstring = "";
          }
          else
          {
            char[] strbuff = new char[len];
            opin.read(strbuff);
            jstring  = new String(strbuff);
          }
        }
      }
      if (OlapiTracer.isTracingEnabled())
      {
        if (null != jstring)
          OlapiTracer.log("jstring.length = " + jstring.length());
        OlapiTracer.log("jstring = " + jstring);
      }
    }
    catch (Exception e)
    {
      // Any failure, including a bad gzip block, is rethrown as OlapiException, and leave is then
      // not logged.
      throw new OlapiException (e);
    }
    
    OlapiTracer.leave("WstringHelper.SQL2Java");

    return jstring;
  }

/**
 * Serializes a string to the stream, compressing it when the server and
 * RPC properties allow it.
 *
 *@param stub Interface stub used to marshal/unmarshal to the OLAP API server
 *@param opout Output stream used to marshal to the server
 *@param val String to be serialized to the stream.
 */
  public static void Java2SQL ( InterfaceStub stub, OlapiStreamable opout, String val )
  {
    OlapiTracer.enter("WstringHelper.Java2SQL");
    
    if (OlapiTracer.isTracingEnabled())
    {
      if (null != val)
        OlapiTracer.log("jstring.length = " + val.length());
      OlapiTracer.log("jstring = " + val);
    }
    
    try
    {
      final short rpcStyle = stub.getRpcProperties().getRpcStyle(); 
      final long rpcCompression = stub.getRpcProperties().getRpcCompression();

      // Compression needs a server past 10.1.0.3.0, an rpcStyle other than 1, and more chars than
      // rpcCompression; a negative rpcCompression turns it off. With rpcCompression 1000, a
      // 1000-char string goes plain and a 1001-char string is compressed.
      if (stub.isPostServerVsnnum("10.1.0.3.0") && 
          (null != val) && 
          (1 != rpcStyle) &&
          (0 <= rpcCompression) && (rpcCompression < val.length()))
      {
        OlapiTracer.log("compressed");

        ByteHelper.Java2SQL(stub, opout, (byte) 3);
        // This length counts chars, while the blocks below count UTF-8 bytes.
        IntegerHelper.Java2SQL(stub, opout, val.length());

        byte[] bytes = val.getBytes("UTF-8");

        // strings are compressed in blocks of 31744 bytes
        int numSegs = (bytes.length / 31744) + 1;
        int bytesLeft = bytes.length;

        // 40000 bytes give 2 blocks of 31744 and 8256 bytes. Exactly 63488 bytes give 3 blocks,
        // the last an empty gzip stream that the reader still reads.
        IntegerHelper.Java2SQL(stub, opout, numSegs);

        ByteArrayOutputStream baos;
        GZIPOutputStream gzipout;
        byte[] gzbytes;

        for (int seg=0; seg<numSegs; seg++)
        {
          int byteslen = Math.min(bytesLeft, 31744);

          baos = new ByteArrayOutputStream();
          gzipout = new GZIPOutputStream(baos);
          // The offset seg*31744 stays in step with bytesLeft because every block except the last
          // is full.
          gzipout.write(bytes, seg*31744, byteslen);
          gzipout.close();

          gzbytes = baos.toByteArray();

          OlapiTracer.log ("seg = " + seg + ", byteslen = " + byteslen + ", gzbyteslen = " + gzbytes.length);

          IntegerHelper.Java2SQL(stub, opout, gzbytes.length);
          opout.write(gzbytes);

          bytesLeft -= byteslen;
        }
      }
      else
      {
        OlapiTracer.log("uncompressed");

        if (null == val) 
        {
          // SQL2Java reads flag 0 back as null.
          ByteHelper.Java2SQL(stub, opout, (byte) 0);
        }
        else
        {
          ByteHelper.Java2SQL(stub, opout, (byte) 1);
          IntegerHelper.Java2SQL(stub, opout, val.length());
          if (0 != val.length())
          {
            // Written as chars; SQL2Java reads back exactly val.length() chars.
            opout.write(val);
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new OlapiException (e);
    }

    OlapiTracer.leave("WstringHelper.Java2SQL");
  }
  
  public static void Java2SQL (InterfaceStub stub, OlapiStreamable opout, XMLWriter writer)
  {
    OlapiTracer.enter("WstringHelper.Java2SQL");

    boolean isCompressed = false;
    int overralLength = 0;

    XMLWriter next = writer;
    
    try
    {
      while (null != next)
      {
        // If any writer in the chain is compressed, the whole chain is sent compressed.
        isCompressed |= next.isCompressed();
        overralLength += next.getStringLength();

        if (OlapiTracer.isTracingEnabled())
        {
          OlapiTracer.log("writer: isCompressed = " + next.isCompressed() + ", length = " + next.getStringLength());
        }

        next = next.getNextXMLWriter();
      }  
      
      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log("overral: isCompressed = " + isCompressed + ", totalLength = " + overralLength);
      }
      
      if (!isCompressed)
      {
        ByteHelper.Java2SQL(stub, opout, (byte) 1);
        // This sum must equal the number of chars the loop below writes, since the reader reads
        // exactly that many.
        IntegerHelper.Java2SQL(stub, opout, overralLength);      
        next = writer;
        while (null != next)
        {
          opout.write(next.getSegmentedStrings());
          next = next.getNextXMLWriter();
        }  
      }
      else
      {
        int overralNumSegs = 0;
        overralLength = 0;

        next = writer;
        while (null != next)
        {
          // compressLast runs before any count or bytes are read, so the header counts written
          // below match the segments that follow.
          next.compressLast();
          if (stub.isPostServerVsnnum("10.1.0.4.0"))
            overralNumSegs += next.getCompressedBytesSegLengths().size();
          else
            overralNumSegs += next.getCompressedBytes().length;
          overralLength += next.getStringLength();
          
          next = next.getNextXMLWriter();
        }  
        
        if (OlapiTracer.isTracingEnabled())
        {
          OlapiTracer.log("overral: numsegs = " + overralNumSegs + ", totalLength = " + overralLength);
        }
        
        // new format: all segment lengths first, then all compressed segments
        if (stub.isPostServerVsnnum("10.1.0.4.0"))
        {
          ByteHelper.Java2SQL(stub, opout, (byte) 7);
          IntegerHelper.Java2SQL(stub, opout, overralLength);
          IntegerHelper.Java2SQL(stub, opout, overralNumSegs);

          next = writer;
          while (null != next)
          {
            // Each entry must equal the length of the matching array from getCompressedBytes,
            // because the reader sizes each segment by it.
            Vector segLengths = next.getCompressedBytesSegLengths();
            for (int i=0; i<segLengths.size(); i++)
            {
             IntegerHelper.Java2SQL(stub, opout, ((Integer)segLengths.get(i)).intValue());
            }
            next = next.getNextXMLWriter();
          }  
          
          next = writer;
          while (null != next)
          {
            byte[][] bytes = next.getCompressedBytes();
            opout.write(bytes);

            next = next.getNextXMLWriter();
          }  
        }
        // old format: each segment's length followed by its bytes
        else
        {
          // Flag 3 is for servers not past 10.1.0.4.0. The reader joins all blocks before decoding
          // UTF-8 and takes at most 31744 bytes from each.
          ByteHelper.Java2SQL(stub, opout, (byte) 3);
          IntegerHelper.Java2SQL(stub, opout, overralLength);
          IntegerHelper.Java2SQL(stub, opout, overralNumSegs);

          next = writer;
          while (null != next)
          {
            byte[][] bytes = next.getCompressedBytes();
            for (int i=0; i<bytes.length; i++)
            {
              IntegerHelper.Java2SQL(stub, opout, bytes[i].length);
              opout.write(bytes[i]);
            }
            next = next.getNextXMLWriter();
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new OlapiException (e);
    }
    OlapiTracer.leave("WstringHelper.Java2SQL");
  }
}
