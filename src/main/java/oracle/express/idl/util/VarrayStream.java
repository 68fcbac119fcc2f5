/*
 * Carries two parallel channels, one of bytes and one of wide strings, between Java code and calls
 * that pass SYS.GENRAWSEQUENCE and SYS.GENWSTRINGSEQUENCE arrays. An instance built with no
 * arguments is for writing: bytes and strings go into segmented buffers, and setParams turns those
 * segments into GenRawSequence and GenWstringSequence objects, either bound to parameters 1 and 2
 * of a callable statement or handed back through one-element arrays. An instance built from a
 * statement, from those wrappers or from plain arrays is for reading: each channel keeps its own
 * cursor and reads run across segment boundaries as if the segments were one continuous buffer.
 * Failures inside each operation are rethrown as OlapiException, and close ends the write side.
 */
package oracle.express.idl.util;

import java.sql.Types;

import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;

public class VarrayStream
    implements OlapiStreamable
{
    /**
     * Set to true by every constructor and to false only by close; isValid reports it.
     */
    private boolean _valid;
    /**
     * Byte segments collected by the write methods. Only the no-argument constructor creates it;
     * the other constructors and close leave it null, so writes and setParams on such an instance
     * fail with an OlapiException.
     */
    private SegmentedByteArrayOutputStream _baos;
    /**
     * String segments collected by write(String) and write(StringBuffer[]), with the same lifetime
     * as _baos.
     */
    private SegmentedStringWriter _writer;
    
    // Input source
    private byte[][] _bytesArray;
    /**
     * Index of the next byte segment to load, one past the segment in _currentBytes; this is why
     * the trace messages print _bytesElemIndex - 1 as the current segment.
     */
    private int _bytesElemIndex;
    /**
     * Byte segment now being read, or null when the byte channel has no segments, in which case
     * any byte read fails.
     */
    private byte[] _currentBytes;
    /**
     * Position of the next unread byte inside _currentBytes.
     */
    private int _bytesOffset;
    
    private String[] _wstringArray;
    /**
     * These three fields are the same cursor as the byte fields above, kept separately for the
     * string channel so the two channels can be read in any interleaving.
     */
    private int _wstringElemIndex;
    private String _currentWstring;
    private int _wstringOffset;
    
    public VarrayStream()
    {
	// Sets up the write side only; the read cursors stay empty, so reads on this instance fail.
	OlapiTracer.enter("VarrayStream.constructor");
	
	try
	{
	    _baos = new SegmentedByteArrayOutputStream();
	    _writer = new SegmentedStringWriter(false);

	    _bytesArray = null;
	    _bytesElemIndex = 0;
	    _currentBytes = null;
	    _bytesOffset = 0;
	    
	    _wstringArray = null;
	    _wstringElemIndex = 0;
	    _currentWstring = null;
	    _wstringOffset = 0;
	    
	    _valid = true;
	}
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.constructor");
    }

    // Construct from SYS.GENRAWSEQUENCE and SYS.GENWSTRINGSEQUENCE
    public VarrayStream(OracleCallableStatement ostmt)
    {
	// Takes the arrays from output parameters 1 and 2, the same positions and SQL types that
	// setParams(OracleCallableStatement) binds and registers.
	OlapiTracer.enter("VarrayStream.constructor");
	
	try
	{
	    _baos = null;
	    _writer = null;

	    GenRawSequence javaRaws = (GenRawSequence) ostmt.getObject(1);
	    RAW[] raws = javaRaws.getArray();
	    
	    _bytesArray = new byte[raws.length][];
	    for (int i = 0; i < raws.length; i++)
	    {
		// Each RAW is turned into its byte array so the read methods can copy straight from plain
		// arrays.
		_bytesArray[i] = (byte[]) raws[i].toJdbc();
	    }

	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("bytesArray: " + _bytesArray.length);
		for (int i = 0; i < _bytesArray.length; i++)
		{
		    sb.append(", " + _bytesArray[i].length);
		}

		OlapiTracer.log(sb);
	    }
	
	    // Places the cursor on the first segment. For three segments the cursor starts at segment
	    // 0 with _bytesElemIndex 1; for none, _currentBytes stays null and the first read throws,
	    // rethrown as OlapiException.
	    if (0 == _bytesArray.length)
	    {
		_bytesElemIndex = 0;
		_currentBytes = null;
	    }
	    else
	    {
		_bytesElemIndex = 1;
		_currentBytes = _bytesArray[0];
	    }
	    
	    _bytesOffset = 0;
	    

	    GenWstringSequence javaWstrings = (GenWstringSequence) ostmt.getObject(2);
	    _wstringArray = javaWstrings.getArray();
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("wstringArray: " + _wstringArray.length);
		for (int i = 0; i < _wstringArray.length; i++)
		{
		    sb.append(", " + _wstringArray[i].length());
		}

		OlapiTracer.log(sb);
	    }
	    
	    // Same start-up rule for the string channel as for the bytes above.
	    if (0 == _wstringArray.length)
	    {
		_wstringElemIndex = 0;
		_currentWstring = null;
	    }
	    else
	    {
		_wstringElemIndex = 1;
		_currentWstring = _wstringArray[0];
	    }
	    
	    _wstringOffset = 0;
	    
	    _valid = true;
	}
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.constructor");
    }

    // Construct from jpub generated java wrappers for SYS.GENRAWSEQUENCE and SYS.GENWSTRINGSEQUENCE
    public VarrayStream(GenRawSequence javaRaws, GenWstringSequence javaWstrings)
    {
	// Does the same work as the statement constructor, but the caller has already fetched the two
	// sequence objects.
	OlapiTracer.enter("VarrayStream.constructor");
	
	try
	{
	    _baos = null;
	    _writer = null;

	    RAW[] raws = javaRaws.getArray();
	    
	    _bytesArray = new byte[raws.length][];
	    for (int i = 0; i < raws.length; i++)
	    {
		_bytesArray[i] = (byte[]) raws[i].toJdbc();
	    }

	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("bytesArray: " + _bytesArray.length);
		for (int i = 0; i < _bytesArray.length; i++)
		{
		    sb.append(", " + _bytesArray[i].length);
		}

		OlapiTracer.log(sb);
	    }
	
	    if (0 == _bytesArray.length)
	    {
		_bytesElemIndex = 0;
		_currentBytes = null;
	    }
	    else
	    {
		_bytesElemIndex = 1;
		_currentBytes = _bytesArray[0];
	    }
	    
	    _bytesOffset = 0;
	    

	    _wstringArray = (String[])javaWstrings.getArray();
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("wstringArray: " + _wstringArray.length);
		for (int i = 0; i < _wstringArray.length; i++)
		{
		    sb.append(", " + _wstringArray[i].length());
		}

		OlapiTracer.log(sb);
	    }
	    
	    if (0 == _wstringArray.length)
	    {
		_wstringElemIndex = 0;
		_currentWstring = null;
	    }
	    else
	    {
		_wstringElemIndex = 1;
		_currentWstring = _wstringArray[0];
	    }
	    
	    _wstringOffset = 0;
	    
	    _valid = true;
	}
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.constructor");
    }

    // Construct from byte[][] and String[]
    public VarrayStream(byte[][] bytesArray, String[] wstringArray)
    {
	// Keeps the given arrays as they are, so later changes the caller makes to them show up in
	// reads. A null array or element fails at the length checks and is rethrown as OlapiException.
	OlapiTracer.enter("VarrayStream.constructor");
	
	try
	{
	    _baos = null;
	    _writer = null;

	    _bytesArray = bytesArray;
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("bytesArray: " + _bytesArray.length);
		for (int i = 0; i < _bytesArray.length; i++)
		{
		    sb.append(", " + _bytesArray[i].length);
		}

		OlapiTracer.log(sb);
	    }
	
	    if (0 == _bytesArray.length)
	    {
		_bytesElemIndex = 0;
		_currentBytes = null;
	    }
	    else
	    {
		_bytesElemIndex = 1;
		_currentBytes = _bytesArray[0];
	    }
	    
	    _bytesOffset = 0;
	    

	    _wstringArray = wstringArray;
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("wstringArray: " + _wstringArray.length);
		for (int i = 0; i < _wstringArray.length; i++)
		{
		    sb.append(", " + _wstringArray[i].length());
		}

		OlapiTracer.log(sb);
	    }
	    
	    if (0 == _wstringArray.length)
	    {
		_wstringElemIndex = 0;
		_currentWstring = null;
	    }
	    else
	    {
		_wstringElemIndex = 1;
		_currentWstring = _wstringArray[0];
	    }
	    
	    _wstringOffset = 0;
	    
	    _valid = true;
	}
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.constructor");
    }

    public boolean isValid()
    {
	return _valid;
    }

    /**
     * Converts the written byte segments to RAW values and the string segments to Strings, one
     * array element per segment, binds them as parameters 1 and 2, and registers both as output
     * ARRAY parameters. The same positions therefore carry data in and out, ready for the
     * statement constructor after execution.
     */
    public void setParams(OracleCallableStatement ostmt)
    {
	OlapiTracer.enter("VarrayStream.setParams");

        try
	{
	    byte[][] bytesArray = _baos.getBuffers();
	    RAW[] returnRaws = new RAW[bytesArray.length];
	    for (int i = 0; i < bytesArray.length; i++)
	    {
		returnRaws[i] = new RAW(bytesArray[i]);
	    }
	
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("bytesArray: " + bytesArray.length);
		for (int i = 0; i < bytesArray.length; i++)
		{
		    sb.append(", " + bytesArray[i].length);
		}

		OlapiTracer.log(sb);
	    }

	    
	    GenRawSequence javaReturnRaws = new GenRawSequence(returnRaws);

	    StringBuffer[] wstringBuffers = _writer.getBuffers();
	    String[] returnWstrings = new String[wstringBuffers.length];
	    for (int i = 0; i < wstringBuffers.length; i++)
	    {
		returnWstrings[i] = wstringBuffers[i].toString();
	    }
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("wstringArray: " + returnWstrings.length);
		for (int i = 0; i < returnWstrings.length; i++)
		{
		    sb.append(", " + returnWstrings[i].length());
		}

		OlapiTracer.log(sb);
	    }

	    GenWstringSequence javaReturnWstrings = new GenWstringSequence(returnWstrings);
	    
	    ostmt.setObject(1, javaReturnRaws);
	    ostmt.setObject(2, javaReturnWstrings);
	    // Registration comes after setObject, so both parameters are in/out rather than input
	    // only.
	    ostmt.registerOutParameter(1, Types.ARRAY, "SYS.GENRAWSEQUENCE");
	    ostmt.registerOutParameter(2, Types.ARRAY, "SYS.GENWSTRINGSEQUENCE");
	}
	catch (Exception e)
        {
	     throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.setParams");
    }

    
    /**
     * Builds the same two sequences as the statement variant but stores them in element 0 of each
     * caller array instead of binding them; both arrays need at least one slot.
     */
    public void setParams(GenRawSequence[] javaReturnRaws,
			  GenWstringSequence[] javaReturnWstrings)
    {
	OlapiTracer.enter("VarrayStream.setParams");

        try
	{
	    byte[][] bytesArray = _baos.getBuffers();
	    RAW[] returnRaws = new RAW[bytesArray.length];
	    for (int i = 0; i < bytesArray.length; i++)
	    {
		returnRaws[i] = new RAW(bytesArray[i]);
	    }
	
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("bytesArray: " + bytesArray.length);
		for (int i = 0; i < bytesArray.length; i++)
		{
		    sb.append(", " + bytesArray[i].length);
		}

		OlapiTracer.log(sb);
	    }

	    javaReturnRaws[0] = new GenRawSequence(returnRaws);

	    StringBuffer[] wstringBuffers = _writer.getBuffers();
	    String[] returnWstrings = new String[wstringBuffers.length];
	    for (int i = 0; i < wstringBuffers.length; i++)
	    {
		returnWstrings[i] = wstringBuffers[i].toString();
	    }
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		sb.append("wstringArray: " + returnWstrings.length);
		for (int i = 0; i < returnWstrings.length; i++)
		{
		    sb.append(", " + returnWstrings[i].length());
		}

		OlapiTracer.log(sb);
	    }

	    javaReturnWstrings[0] = new GenWstringSequence(returnWstrings);
	}
	catch (Exception e)
        {
	     throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.setParams");
    }

    // Reads only from byte array
    public int read()
    {
	// Returns the next byte from the byte channel. The byte is sign-extended into the int, so
	// results run from -128 to 127, and there is no end-of-stream value: reading past the last
	// byte throws and is rethrown as OlapiException.
	OlapiTracer.enter("VarrayStream.read");

	int b = 0;

        try
	{
	    if (OlapiTracer.isTracingEnabled())
	    {
		OlapiTracer.log("reading at <" + (_bytesElemIndex - 1) + ", " + _bytesOffset + ">");
	    }
	    
	    b = _currentBytes[_bytesOffset++];

	    // Moves to the next segment once the current one is used up, so the cursor never sits at
	    // the end of a segment while a later one exists. With segments of 2 and 3 bytes, the
	    // second read leaves the cursor at segment 1, offset 0, with _bytesElemIndex 2.
	    if (_bytesOffset == _currentBytes.length && _bytesElemIndex < _bytesArray.length)
	    {
		_currentBytes = _bytesArray[_bytesElemIndex++];
		_bytesOffset = 0;
            }
	    
	    OlapiTracer.log("byte read: " + b);
        }
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.read");
	
	return b;
    }

    // Reads only from byte array into input byte array
    public void read(byte[] b)
    {
	// Fills the whole of b from the byte channel, crossing segment boundaries as needed. Asking
	// for more bytes than remain fails and is rethrown as OlapiException.
	OlapiTracer.enter("VarrayStream.read");
	
	if (OlapiTracer.isTracingEnabled() && null != b)
	{
	    OlapiTracer.log("expect to read " + b.length + " bytes");
	}

        try
	{
	    // Fast path when the request fits in the current segment. With a segment of 5, offset 2
	    // and b.length 3, 3 + 2 <= 5, so bytes 2 to 4 are copied, the offset becomes 5 and the
	    // check below moves on to the next segment.
	    if (b.length + _bytesOffset <= _currentBytes.length)
	    {
		if (OlapiTracer.isTracingEnabled())
		{
		    OlapiTracer.log("reading from <" + (_bytesElemIndex - 1)
				    + ", " + _bytesOffset + "> to <" + (_bytesElemIndex - 1)
				    + ", " + (_bytesOffset + b.length - 1) + ">");
		}
		System.arraycopy(_currentBytes, _bytesOffset, b, 0, b.length);
		_bytesOffset += b.length;
            }
	    else
	    {
		// The request spills over. The rest of the current segment is copied first, then whole or
		// partial later segments until nothing is left. With segments of 4 and 6, offset 3 and
		// b.length 5: start is 1, residue is 4, segment 1 supplies 4 bytes into b[1..4], and the
		// offset ends at 4.
		int start = _currentBytes.length - _bytesOffset; // length in current byte[]
		if (OlapiTracer.isTracingEnabled())
		{
		    OlapiTracer.log("reading from <" + (_bytesElemIndex - 1)
				    + ", " + _bytesOffset + "> to <" + (_bytesElemIndex - 1)
				    + ", " + (_bytesOffset + start - 1) + ">");
		}
		System.arraycopy(_currentBytes, _bytesOffset, b, 0, start);
		int next = start;        // start index in returned byte[]
		int residue = b.length - start; // remainder to read from next byte array
		while (0 < residue)
		{
		    // Loads the next segment with no bounds check, so running out of segments throws
		    // ArrayIndexOutOfBoundsException and it is rethrown.
		    _currentBytes = _bytesArray[_bytesElemIndex++];
		    int length = Math.min(residue, _currentBytes.length);                
		    if (OlapiTracer.isTracingEnabled())
		    {
			OlapiTracer.log("reading from <" + (_bytesElemIndex - 1)
					+ ", 0> to <" + (_bytesElemIndex - 1)
					+ ", " + (_bytesOffset + length - 1) + ">");
		    }
		    System.arraycopy(_currentBytes, 0, b, next, length);
		    next += length;
		    residue -= length;
		    // Leaves the offset at the number of bytes taken from the segment just loaded, which
		    // is the correct position only because each loop pass starts that segment at 0.
		    _bytesOffset = length;
		}
            }

	    // Same end-of-segment step as in read(), applied after both paths.
	    if (_bytesOffset == _currentBytes.length && _bytesElemIndex < _bytesArray.length)
	    {
		_currentBytes = _bytesArray[_bytesElemIndex++];
		_bytesOffset = 0;
            }

	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
		{
		    sb.append(" " + b[i]);
		}
		OlapiTracer.log("bytes(" + b.length + ") read: " + sb);
	    }
	}
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.read");
    }

    // Reads only from string array
    public void read(char[] c)
    {
	// Same algorithm as read(byte[]), applied to the string channel with String.getChars.
	OlapiTracer.enter("VarrayStream.read");
	
	if (OlapiTracer.isTracingEnabled() && null != c)
	{
	    OlapiTracer.log("expect to read " + c.length + " chars");
	}

        try
	{
	    if (c.length + _wstringOffset <= _currentWstring.length())
	    {
		if (OlapiTracer.isTracingEnabled())
		{
		    OlapiTracer.log("reading from <" + (_wstringElemIndex - 1)
				    + ", " + _wstringOffset + "> to <" + (_wstringElemIndex - 1)
				    + ", " + (_wstringOffset + c.length - 1) + ">");
		}
		// getChars takes an exclusive end index, so this copies exactly c.length chars starting at
		// _wstringOffset.
		_currentWstring.getChars(_wstringOffset, _wstringOffset + c.length, c, 0);
		_wstringOffset += c.length;
            }
	    else
	    {
		// Takes the chars left in the current string, then continues from later strings. With
		// strings of 3 and 5 chars, offset 1 and c.length 4: start is 2, residue is 2, and the
		// second string supplies chars 0 and 1.
		int start = _currentWstring.length() - _wstringOffset; // length in current char[]
		if (OlapiTracer.isTracingEnabled())
		{
		    OlapiTracer.log("reading from <" + (_wstringElemIndex - 1)
				    + ", " + _wstringOffset + "> to <" + (_wstringElemIndex - 1)
				    + ", " + (_wstringOffset + start - 1) + ">");
		}
		_currentWstring.getChars(_wstringOffset, _wstringOffset + start, c, 0);
		int next = start;        // start index in returned char[]
		int residue = c.length - start; // remainder to read from next char array
		while (0 < residue)
		{
		    _currentWstring = _wstringArray[_wstringElemIndex++];
		    int length = Math.min(residue, _currentWstring.length());                


		    if (OlapiTracer.isTracingEnabled())
		    {
			OlapiTracer.log("reading from <" + (_wstringElemIndex - 1)
					+ ", 0> to <" + (_wstringElemIndex - 1)
					+ ", " + (_wstringOffset + length - 1) + ">");
		    }
		    _currentWstring.getChars(0, length, c, next);


		    next += length;
		    residue -= length;
		    _wstringOffset = length;
		}
            }

	    // Moves the string cursor past a used-up string while a later string exists, so the next
	    // read starts there.
	    if (_wstringOffset == _currentWstring.length() && _wstringElemIndex < _wstringArray.length)
	    {
		_currentWstring = _wstringArray[_wstringElemIndex++];
		_wstringOffset = 0;
            }

	    if (OlapiTracer.isTracingEnabled())
	    {
		OlapiTracer.log("chars(" + c.length + ") read: " + c);
	    }
	}
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.read");
    }
    
    // Write to byte array
    public void write(int b)
    {
	// Adds one byte to the write-side byte buffer, which exists only with the no-argument
	// constructor.
	OlapiTracer.enter("VarrayStream.write");

        try
	{
	    _baos.write(b);
	    
	    OlapiTracer.log("byte written: " + b);
        }
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.write");
    }

    // Write to byte array
    public void write(byte[] b)
    {
	OlapiTracer.enter("VarrayStream.write");

        try
	{
	    // Adds the whole array to the byte buffer. setParams decides how the bytes are split into
	    // RAW segments, through the buffer's getBuffers.
	    _baos.write(b);
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
		{
		    sb.append(" " + b[i]);
		}
		OlapiTracer.log("bytes(" + b.length + ") written: " + sb);
	    }
        }
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.write");
    }
    
    // Write to string writer
    public void write(String s)
    {
	OlapiTracer.enter("VarrayStream.write");

        try
	{
	    // Adds the string to the string channel, which setParams later returns as one String per
	    // buffer segment.
	    _writer.write(s);
	    
	    if (OlapiTracer.isTracingEnabled())
	    {
		OlapiTracer.log("string(" + s.length() + ") written: " + s);
	    }
        }
	catch (Exception e)
        {
	    throw new OlapiException(e);
        }
	
	OlapiTracer.leave("VarrayStream.write");
    }
    
    public void write(byte[][] b)
    {
	// Passes ready-made segments to the byte buffer with no tracing and no OlapiException
	// wrapping, so failures here, such as a null buffer, are thrown as they arise.
	_baos.append(b);
    }
    
    public void write(StringBuffer[] s)
    {
	// String counterpart of write(byte[][]), with the same lack of wrapping.
	_writer.append(s);
    }

    /**
     * Does nothing; written data leaves this object only through setParams.
     */
    public void flush()
    {
    }
    
    /**
     * Closes each write buffer, ignoring any exception it throws, then drops both and marks the
     * instance invalid. A second call finds both null and only clears _valid again. After this,
     * writes and setParams fail because the buffers are gone.
     */
    public void close()
    {
	try
        {
	    if (null != _baos)
	    {
		_baos.close();
	    }
        }
	catch (Exception e)
        {
        }
	
	_baos = null;

	try
        {
	    if (null != _writer)
	    {
		_writer.close();
	    }
        }
	catch (Exception e)
        {
        }
	
	_writer = null;

	_valid = false;
    }
}
