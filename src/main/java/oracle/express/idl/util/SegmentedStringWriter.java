package oracle.express.idl.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects written text in segments of at most SEGMENT_SIZE chars: one string element, and at most
 * 30000 UTF-8 bytes, within the 31744-byte block of the compressed Wstring form. Appended buffers
 * become segments of their own. With wholeStrings, a written string that does not fit in the current
 * segment starts a new one, so that only strings longer than a segment are split.
 */
public class SegmentedStringWriter
{
    static final int SEGMENT_SIZE = 10000;

    private final boolean _wholeStrings;
    private List _segments = new ArrayList();
    private StringBuffer _current = new StringBuffer();

    public SegmentedStringWriter(boolean wholeStrings)
    {
        _wholeStrings = wholeStrings;
    }

    public void write(String s)
    {
        // With 9000 chars pending, a 2000-char string starts a new segment. A 25000-char string
        // still splits into 10000, 10000 and 5000.
        if (_wholeStrings && SEGMENT_SIZE < _current.length() + s.length())
        {
            endSegment();
        }
        int off = 0;
        while (off < s.length())
        {
            if (SEGMENT_SIZE == _current.length())
            {
                endSegment();
            }
            int len = Math.min(s.length() - off, SEGMENT_SIZE - _current.length());
            _current.append(s, off, off + len);
            off += len;
        }
    }

    public void append(StringBuffer[] s)
    {
        endSegment();
        for (int i = 0; i < s.length; i++)
        {
            // Buffers are stored by reference and not split, so they may exceed SEGMENT_SIZE.
            _segments.add(s[i]);
        }
    }

    private void endSegment()
    {
        if (0 < _current.length())
        {
            // The buffer itself is stored and a new one started, so segments already returned are
            // not changed by later writes.
            _segments.add(_current);
            _current = new StringBuffer();
        }
    }

    public StringBuffer[] getBuffers()
    {
        endSegment();
        return (StringBuffer[]) _segments.toArray(new StringBuffer[_segments.size()]);
    }

    public void close()
    {
        _segments = null;
        _current = null;
    }
}
