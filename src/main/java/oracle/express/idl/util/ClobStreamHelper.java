package oracle.express.idl.util;

/**
 * A large text (XML, SQL), in the Wstring form; the client sends it from an XMLWriter.
 */
public class ClobStreamHelper
{
    private ClobStreamHelper()
    {
    }

    public static String SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        return WstringHelper.SQL2Java(stub, s);
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, XMLWriter value)
    {
        // Both directions use the Wstring form, so the receiving side gets a plain String, not an
        // XMLWriter.
        WstringHelper.Java2SQL(stub, s, value);
    }
}
