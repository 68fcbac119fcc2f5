package oracle.express.idl.util;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.olapi.version.Version;
import oracle.sql.NUMBER;

/**
 * Client side of one remote object: the connection, the server version, the object's pointer and
 * interface name, and the call settings. Subclasses make the calls.
 */
public class InterfaceStub
{
    /** The statement running on each connection, so that it can be cancelled. */
    protected static final Map currentStmtMap = new Hashtable();

    private OracleConnection _connection;
    private String _serverVsnnum;
    private NUMBER _remoteObjectPointer;
    private String _realInterfaceName;
    private RpcProperties _rpcProperties;
    private Locale _locale;

    public InterfaceStub(OracleConnection connection, String serverVsnnum, NUMBER remoteObjectPointer,
                         String realInterfaceName, RpcProperties rpcProperties, Locale locale)
    {
        _connection = connection;
        _serverVsnnum = serverVsnnum;
        _remoteObjectPointer = remoteObjectPointer;
        _realInterfaceName = realInterfaceName;
        _rpcProperties = rpcProperties;
        _locale = locale;
    }

    public OracleConnection getOlapiConnection()
    {
        return _connection;
    }

    public String getServerVsnnum()
    {
        return _serverVsnnum;
    }

    public NUMBER getRemoteObjectPointer()
    {
        return _remoteObjectPointer;
    }

    public String getRealInterfaceName()
    {
        return _realInterfaceName;
    }

    public RpcProperties getRpcProperties()
    {
        return _rpcProperties;
    }

    public Locale getLocale()
    {
        return _locale;
    }

    /** The package is named after the interface: the part of "Module::Interface" after "::". */
    public String getPlsqlPackageName()
    {
        // The first "::" marks the split: "M::Cursor" gives "Cursor".
        return _realInterfaceName.substring(_realInterfaceName.indexOf("::") + 2);
    }

    /** True when the server version is later than vsnnum (dotted numbers, compared part by part). */
    public boolean isPostServerVsnnum(String vsnnum)
    {
        // Negated: vsnnum is neither the same as nor later than the server, so the server is
        // strictly later.
        return !new Version(vsnnum).isSameOrLaterThan(serverParts());
    }

    /** As above, but only for servers whose first samePrefixParts parts equal those of vsnnum. */
    public boolean isPostServerVsnnum(short samePrefixParts, String vsnnum)
    {
        int[] server = serverParts();
        int[] other = new Version(vsnnum).getVersionArray();
        // Parts missing from the shorter version count as 0, so "11.2" and "11.2.0" agree on three
        // parts. The method returns false at the first differing part.
        for (int i = 0; i < samePrefixParts; i++)
        {
            if (part(server, i) != part(other, i))
            {
                return false;
            }
        }
        return isPostServerVsnnum(vsnnum);
    }

    // The version string carries a product prefix before the first digit ("ORAOLAP11.2.0.4.0").
    private int[] serverParts()
    {
        // The version is parsed again on every check: "ORAOLAP11.2.0.4.0" is read as "11.2.0.4.0".
        return new Version(_serverVsnnum.replaceFirst("^\\D*", "")).getVersionArray();
    }

    private static int part(int[] parts, int i)
    {
        return (i < parts.length) ? parts[i] : 0;
    }

    public OracleCallableStatement prepareCall(String prefix, String suffix) throws SQLException
    {
        // The call text is prefix + package name + suffix. The statement is returned open, so
        // closing it is left to the caller.
        return (OracleCallableStatement) _connection.prepareCall(prefix + getPlsqlPackageName() + suffix);
    }

    /** Cancels the statement running on this stub's connection, if any. */
    public void interruptCurrentStmtExecution() throws SQLException
    {
        // The map is keyed by connection, so every stub on that connection cancels the same
        // statement. Hashtable synchronizes each get and put.
        OracleCallableStatement stmt = (OracleCallableStatement) currentStmtMap.get(_connection);
        if (null != stmt)
        {
            stmt.cancel();
        }
    }
}
