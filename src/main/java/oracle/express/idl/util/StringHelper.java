package oracle.express.idl.util;

/**
 * A string (such as an interface name), in the Wstring form.
 */
public class StringHelper
{
    private StringHelper()
    {
    }

    public static String SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        // Strings use the Wstring encoding, so reading and writing must both go through
        // WstringHelper.
        return WstringHelper.SQL2Java(stub, s);
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, String value)
    {
        WstringHelper.Java2SQL(stub, s, value);
    }
}
