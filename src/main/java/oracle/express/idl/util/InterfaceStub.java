package oracle.express.idl.util;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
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
        return _realInterfaceName.substring(_realInterfaceName.indexOf("::") + 2);
    }

    /** True when the server version is later than vsnnum (dotted numbers, compared part by part). */
    public boolean isPostServerVsnnum(String vsnnum)
    {
        return compareServerVsnnum(vsnnum) > 0;
    }

    /** As above, but only for servers whose first samePrefixParts parts equal those of vsnnum. */
    public boolean isPostServerVsnnum(short samePrefixParts, String vsnnum)
    {
        String[] server = serverParts();
        String[] other = vsnnum.split("\\.");
        for (int i = 0; i < samePrefixParts; i++)
        {
            if (part(server, i) != part(other, i))
            {
                return false;
            }
        }
        return isPostServerVsnnum(vsnnum);
    }

    private int compareServerVsnnum(String vsnnum)
    {
        String[] server = serverParts();
        String[] other = vsnnum.split("\\.");
        for (int i = 0; i < Math.max(server.length, other.length); i++)
        {
            int diff = Integer.compare(part(server, i), part(other, i));
            if (0 != diff)
            {
                return diff;
            }
        }
        return 0;
    }

    // The version string carries a product prefix before the first digit ("ORAOLAP11.2.0.4.0").
    private String[] serverParts()
    {
        return _serverVsnnum.replaceFirst("^\\D*", "").split("\\.");
    }

    private static int part(String[] parts, int i)
    {
        return (i < parts.length) ? Integer.parseInt(parts[i]) : 0;
    }

    public OracleCallableStatement prepareCall(String prefix, String suffix) throws SQLException
    {
        return (OracleCallableStatement) _connection.prepareCall(prefix + getPlsqlPackageName() + suffix);
    }

    /** Cancels the statement running on this stub's connection, if any. */
    public void interruptCurrentStmtExecution() throws SQLException
    {
        OracleCallableStatement stmt = (OracleCallableStatement) currentStmtMap.get(_connection);
        if (null != stmt)
        {
            stmt.cancel();
        }
    }
}
