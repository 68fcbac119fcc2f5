// Stand-in for the database's JDBC driver oracle.jdbc.OracleDriver. It takes URLs of the form jdbc:standin:NAME and
// connects to the in-process server stand-in of that name (no network); the properties (user, password) are not checked.
// The property standin.serverVersion (for tests) makes the server report that version in the handshake.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
    private static final String PREFIX = "jdbc:standin:";
    private static final String VERSION_PROPERTY = "standin.serverVersion";

    public Connection connect(String url, Properties info)
    {
        return acceptsURL(url) ? StandInConnection.open(StandInServer.forName(url.substring(PREFIX.length())),
            info.getProperty(VERSION_PROPERTY, StandInServer.VERSION)) : null;
    }

    public boolean acceptsURL(String url)
    {
        // A null url throws NullPointerException in this stub, where java.sql.Driver documents an
        // SQLException.
        return url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 0;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
