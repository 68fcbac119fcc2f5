/*
 * Carries a float as its floatToIntBits pattern in IntegerHelper's 4-byte form; every NaN becomes
 * the canonical NaN, other values round-trip exactly.
 */
package oracle.express.idl.util;

/**
 * A float: its bits as an int.
 */
public class FloatHelper
{
    private FloatHelper()
    {
    }

    public static float SQL2Java(InterfaceStub stub, OlapiStreamable s)
    {
        return Float.intBitsToFloat(IntegerHelper.SQL2Java(stub, s));
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, float value)
    {
        IntegerHelper.Java2SQL(stub, s, Float.floatToIntBits(value));
    }
}
