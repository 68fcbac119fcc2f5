package oracle.express.idl.util;

/**
 * A short: 2 bytes, big-endian, on the byte channel.
 */
public class ShortHelper
{
    private ShortHelper()
    {
    }

    public static short SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        // The cast keeps the low 16 bits of the two bytes read.
        return (short) LongHelper.read(s, 2);
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, short value)
    {
        LongHelper.write(s, value, 2);
    }
}
