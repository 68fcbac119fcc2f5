package oracle.express.idl.util;

/**
 * An int: 4 bytes, big-endian, on the byte channel.
 */
public class IntegerHelper
{
    private IntegerHelper()
    {
    }

    public static int SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        // Because read sign-extends, the cast is exact: bytes FF FF FF FE give -2.
        return (int) LongHelper.read(s, 4);
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, int value)
    {
        LongHelper.write(s, value, 4);
    }
}
