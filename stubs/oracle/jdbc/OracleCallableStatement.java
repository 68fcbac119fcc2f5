// Stand-in for the database driver's oracle.jdbc.OracleCallableStatement: the code uses only java.sql.CallableStatement members.
package oracle.jdbc;

import java.sql.CallableStatement;

/**
 * Unlike the driver's interface, it adds no methods of its own.
 */
public interface OracleCallableStatement extends CallableStatement
{
}
