// Stand-in for the database driver's oracle.jdbc.OracleConnection: the code uses only java.sql.Connection members.
package oracle.jdbc;

import java.sql.Connection;

/**
 * Unlike the driver's interface, it adds no methods of its own.
 */
public interface OracleConnection extends Connection
{
}
