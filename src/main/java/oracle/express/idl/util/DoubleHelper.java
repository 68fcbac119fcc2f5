/*
 * Carries a double as its doubleToLongBits pattern in LongHelper's 8-byte form; every NaN becomes
 * the canonical NaN, other values round-trip exactly.
 */
package oracle.express.idl.util;

/**
 * A double: its bits as a long.
 */
public class DoubleHelper
{
    private DoubleHelper()
    {
    }

    public static double SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        return Double.longBitsToDouble(LongHelper.SQL2Java(stub, s));
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, double value)
    {
        LongHelper.Java2SQL(stub, s, Double.doubleToLongBits(value));
    }
}
