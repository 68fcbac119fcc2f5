package oracle.express.idl.util;

/**
 * A long: 8 bytes, big-endian, on the byte channel. Also reads and writes the shorter integers.
 */
public class LongHelper
{
    private LongHelper()
    {
    }

    public static long SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        return read(s, 8);
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, long value)
    {
        write(s, value, 8);
    }

    /** Reads a big-endian integer of the given byte width, sign-extended. */
    static long read(OlapiStreamable s, int width)
    {
        byte[] bytes = new byte[width];
        s.read(bytes);
        // The first byte keeps its sign, so the result is sign-extended from the given width.
        // Later bytes are masked with 0xff so they add no sign bits.
        long value = bytes[0];
        for (int i = 1; i < width; i++)
        {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    static void write(OlapiStreamable s, long value, int width)
    {
        byte[] bytes = new byte[width];
        for (int i = width - 1; i >= 0; i--)
        {
            // Filled from the last byte backwards, which gives big-endian order. Bits above
            // width*8 are dropped: 0x100000002 at width 4 gives 00 00 00 02.
            bytes[i] = (byte) value;
            value >>= 8;
        }
        s.write(bytes);
    }
}
