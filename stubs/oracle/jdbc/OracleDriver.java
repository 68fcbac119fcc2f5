// Stand-in for the database's JDBC driver oracle.jdbc.OracleDriver. No in-process server is behind it yet,
// so it accepts no URL and connect returns null, as java.sql.Driver allows for URLs a driver does not take.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
    public Connection connect(String url, Properties info)
    {
        return null;
    }

    public boolean acceptsURL(String url)
    {
        return false;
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
