package oracle.express.idl.util;

/**
 * The trailer of every reply: byte 0 for none, else byte 1 and the server's time as a long.
 * The client keeps it only when RpcTiming is on.
 */
public class ExtraStuffHelper
{
    private ExtraStuffHelper()
    {
    }

    public static ExtraStuff SQL2Java(InterfaceStub stub, OlapiStreamable s, RpcProperties props)
    {
        ExtraStuff extra = null;
        if (0 != ByteHelper.SQL2Java(stub, s))
        {
            extra = new ExtraStuff(LongHelper.SQL2Java(stub, s));
        }
        // The trailer is read in full even when timing is off, so the stream position is the same
        // either way; only the result is dropped.
        return props.isRpcTiming() ? extra : null;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, ExtraStuff extra)
    {
        if (null == extra)
        {
            ByteHelper.Java2SQL(stub, s, (byte) 0);
        }
        else
        {
            // Any nonzero flag counts as present when read back, but only 1 is written.
            ByteHelper.Java2SQL(stub, s, (byte) 1);
            LongHelper.Java2SQL(stub, s, extra.getServerTime());
        }
    }
}
