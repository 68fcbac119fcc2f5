package oracle.express.idl.util;

/**
 * A byte: one byte on the byte channel.
 */
public class ByteHelper
{
    private ByteHelper()
    {
    }

    public static byte SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        // read() returns the byte sign-extended, and the cast keeps its low 8 bits.
        return (byte) s.read();
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, byte value)
    {
        s.write(value);
    }
}
