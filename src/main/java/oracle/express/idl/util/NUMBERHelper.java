package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * A remote object pointer: its value as a long.
 */
public class NUMBERHelper
{
    private NUMBERHelper()
    {
    }

    public static NUMBER SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        return new NUMBER(LongHelper.SQL2Java(stub, s));
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, NUMBER value)
    {
        // The pointer is sent as a long, so only a whole number within the long range survives.
        LongHelper.Java2SQL(stub, s, value.longValue());
    }
}
