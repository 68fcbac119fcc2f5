/*
 * Buffers bytes in _current until it holds SEGMENT_SIZE, then moves them to _segments as one
 * array. getBuffers closes the open segment and returns every segment in write order. append also
 * closes the current segment first, so its arrays follow the bytes written before them. close
 * drops both buffers, after which any further call throws NullPointerException.
 */
package oracle.express.idl.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects written bytes in segments of at most SEGMENT_SIZE bytes (the size of one RAW element);
 * appended arrays become segments of their own.
 */
public class SegmentedByteArrayOutputStream
{
    static final int SEGMENT_SIZE = 32000;

    private List _segments = new ArrayList();
    private ByteArrayOutputStream _current = new ByteArrayOutputStream();

    public void write(int b)
    {
        if (SEGMENT_SIZE == _current.size())
        {
            endSegment();
        }
        _current.write(b);
    }

    public void write(byte[] b)
    {
        int off = 0;
        while (off < b.length)
        {
            if (SEGMENT_SIZE == _current.size())
            {
                endSegment();
            }
            // Writes only as much as the segment has room for. Example: with 31,990 bytes
            // buffered, a 25-byte array puts 10 bytes here, the next pass closes the segment, and
            // the other 15 start a new one.
            int len = Math.min(b.length - off, SEGMENT_SIZE - _current.size());
            _current.write(b, off, len);
            off += len;
        }
    }

    public void append(byte[][] b)
    {
        endSegment();
        for (int i = 0; i < b.length; i++)
        {
            // Appended arrays are stored as given, by reference, and are not split, so they may be
            // longer than SEGMENT_SIZE.
            _segments.add(b[i]);
        }
    }

    private void endSegment()
    {
        // An empty buffer adds no segment, so calling endSegment twice in a row, as append
        // followed by getBuffers may do, creates no empty RAW.
        if (0 < _current.size())
        {
            _segments.add(_current.toByteArray());
            _current.reset();
        }
    }

    public byte[][] getBuffers()
    {
        endSegment();
        return (byte[][]) _segments.toArray(new byte[_segments.size()][]);
    }

    public void close()
    {
        _segments = null;
        _current = null;
    }
}
