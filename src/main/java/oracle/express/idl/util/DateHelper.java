/*
 * Carries a Date as its millisecond count in LongHelper's 8-byte form, so a round trip keeps full
 * millisecond precision.
 */
package oracle.express.idl.util;

import java.util.Date;

/**
 * A date: its milliseconds since 1970 as a long.
 */
public class DateHelper
{
    private DateHelper()
    {
    }

    public static Date SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        return new Date(LongHelper.SQL2Java(stub, s));
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, Date value)
    {
        LongHelper.Java2SQL(stub, s, value.getTime());
    }
}
