// Stand-in for a connection of the database's JDBC driver, with its statements and result sets: proxies that answer
// only the members the client calls. Calls go to the in-process StandInServer instead of over a network.
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;

class StandInConnection implements InvocationHandler
{
    private static final String HANDSHAKE = "{ call OlapiHandshake2(?, ?) }";
    private static final Pattern CALL = Pattern.compile("\\{ call \\w+\\.(\\w+)\\(\\?, \\?\\) \\}");

    private final StandInServer _server;
    private final String _version;
    private Map _typeMap = new HashMap();
    private StandInSession _session;
    private volatile boolean _closed;

    private StandInConnection(StandInServer server, String version)
    {
        _server = server;
        _version = version;
    }

    /** A connection to server, whose handshake gives version. */
    static OracleConnection open(StandInServer server, String version)
    {
        return proxy(OracleConnection.class, new StandInConnection(server, version));
    }

    /** The session of this connection: the last one connected on it, else one in the client's language. */
    synchronized StandInSession session()
    {
        if (null == _session)
        {
            _session = new StandInSession(_server, Locale.getDefault());
        }
        return _session;
    }

    synchronized void setSession(StandInSession session)
    {
        _session = session;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
        switch (m.getName())
        {
        case "prepareCall":
            checkOpen();
            return proxy(OracleCallableStatement.class, new Call((String) args[0]));
        case "createStatement":
            checkOpen();
            return proxy(Statement.class, new Query());
        case "getTypeMap":
            return _typeMap;
        case "setTypeMap":
            _typeMap = (Map) args[0];
            return null;
        case "isClosed":
            return _closed;
        case "close":
            _closed = true;
            return null;
        default:
            return other(proxy, m, args);
        }
    }

    private void checkOpen() throws SQLException
    {
        if (_closed)
        {
            throw new SQLException("the connection is closed");
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler)
    {
        return type.cast(Proxy.newProxyInstance(StandInConnection.class.getClassLoader(), new Class[] {type}, handler));
    }

    // The members of Object; any other member is one the client does not call.
    private static Object other(Object proxy, Method m, Object[] args) throws SQLException
    {
        switch (m.getName())
        {
        case "hashCode":
            return System.identityHashCode(proxy);
        case "equals":
            return proxy == args[0];
        case "toString":
            return "stand-in " + proxy.getClass().getInterfaces()[0].getSimpleName();
        default:
            // Any member not handled above throws SQLFeatureNotSupportedException, whereas the
            // driver's connections, statements and result sets implement all of them.
            throw new SQLFeatureNotSupportedException(m.getName());
        }
    }

    /** A callable statement: the handshake, or a remote call whose two parameters carry the request and the reply. */
    private class Call implements InvocationHandler
    {
        private final String _sql;
        private final Object[] _params = new Object[3];
        private volatile boolean _cancelled;

        Call(String sql)
        {
            _sql = sql;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            switch (m.getName())
            {
            case "setString":
            case "setObject":
                _params[(Integer) args[0]] = args[1];
                return null;
            case "getString":
            case "getObject":
                return _params[(Integer) args[0]];
            case "registerOutParameter":
            // registerOutParameter is ignored here: getString and getObject return whatever object
            // sits at the index, with no registered type recorded or applied.
            case "close":
                return null;
            case "cancel":
                _cancelled = true;
                return null;
            case "execute":
                run();
                return false;
            case "executeUpdate":
                run();
                return 0;
            default:
                return other(proxy, m, args);
            }
        }

        private void run() throws SQLException
        {
            checkOpen();
            _cancelled = false;
            Matcher call = CALL.matcher(_sql);
            if (HANDSHAKE.equals(_sql))
            {
                _params[2] = _version;
            }
            else if (call.matches())
            {
                GenRawSequence[] raws = {(GenRawSequence) _params[1]};
                GenWstringSequence[] texts = {(GenWstringSequence) _params[2]};
                _server.call(StandInConnection.this, call.group(1), raws, texts);
                _params[1] = raws[0];
                _params[2] = texts[0];
            }
            else
            {
                throw new SQLException("unknown procedure call: " + _sql);
            }
            if (_cancelled)
            {
                throw new SQLException("user requested cancel of current operation", "72000", 1013);
            }
        }
    }

    /** A statement that answers the query of the session's language: the full NLS form, then the language only. */
    private class Query implements InvocationHandler
    {
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            switch (m.getName())
            {
            case "executeQuery":
                // Only the session-language query is answered; the driver sends any SQL text to
                // the database.
                if (!((String) args[0]).startsWith("select userenv('language')"))
                {
                    throw new SQLException("unknown query: " + args[0]);
                }
                Locale l = session().getLanguage();
                String language = l.getDisplayLanguage(Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
                String territory = l.getDisplayCountry(Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
                return proxy(ResultSet.class, new Row(language + "_" + territory + ".UTF8", language));
            case "close":
                return null;
            default:
                return other(proxy, m, args);
            }
        }
    }

    /** A result set of one row. */
    private static class Row implements InvocationHandler
    {
        private final String[] _values;
        private int _position;

        Row(String... values)
        {
            _values = values;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            switch (m.getName())
            {
            case "next":
                // next is true only the first time, and getString below answers even before next
                // is called, where a JDBC result set throws.
                return 1 == ++_position;
            case "getString":
                return _values[(Integer) args[0] - 1];
            case "close":
                return null;
            default:
                return other(proxy, m, args);
            }
        }
    }
}
