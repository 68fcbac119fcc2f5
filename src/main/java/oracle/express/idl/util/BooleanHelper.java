package oracle.express.idl.util;

/**
 * A boolean: one byte, 1 for true and 0 for false.
 */
public class BooleanHelper
{
    private BooleanHelper()
    {
    }

    public static boolean SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        // Any nonzero byte reads as true, not only 1.
        return 0 != ByteHelper.SQL2Java(stub, s);
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, boolean value)
    {
        ByteHelper.Java2SQL(stub, s, (byte) (value ? 1 : 0));
    }
}
