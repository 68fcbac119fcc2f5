package oracle.express.idl.util;

import java.util.Properties;

/**
 * Call settings read from the connection properties: "RpcStyle" (default 2, the varray style every stub
 * needs), "RpcCompression" (strings longer than this many chars are compressed; default -1, off) and
 * "RpcTiming" (default false).
 */
public class RpcProperties implements Cloneable
{
    private short _rpcStyle;
    private long _rpcCompression;
    private boolean _rpcTiming;

    public RpcProperties(Properties props)
    {
        // A non-numeric value throws NumberFormatException out of the constructor.
        _rpcStyle = Short.parseShort(props.getProperty("RpcStyle", "2"));
        _rpcCompression = Long.parseLong(props.getProperty("RpcCompression", "-1"));
        // Any value other than "true" (case ignored), or no value, means off.
        _rpcTiming = Boolean.parseBoolean(props.getProperty("RpcTiming"));
    }

    public short getRpcStyle()
    {
        return _rpcStyle;
    }

    public long getRpcCompression()
    {
        return _rpcCompression;
    }

    public boolean isRpcTiming()
    {
        return _rpcTiming;
    }

    /**
     * A shallow copy, but every field is a primitive, so the copy is independent.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new OlapiException(e);
        }
    }
}
