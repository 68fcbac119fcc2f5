package oracle.express.idl.util;

/**
 * Extra data trailing a reply: the server's own time for the call, in milliseconds, if it sent one.
 */
public class ExtraStuff
{
    private final long _serverTime;

    public ExtraStuff(long serverTime)
    {
        _serverTime = serverTime;
    }

    public long getServerTime()
    {
        return _serverTime;
    }

    /** Reports the times of one call (with RpcTiming on): packing, round trip and unpacking. */
    public void addTimingResult(long packTime, long roundTripTime, long unpackTime)
    {
        // This prints to System.err on every timed call, whether or not OlapiTrace is on.
        System.err.println("rpc timing: pack " + packTime + " ms, round trip " + roundTripTime
                           + " ms (server " + _serverTime + " ms), unpack " + unpackTime + " ms");
    }
}
