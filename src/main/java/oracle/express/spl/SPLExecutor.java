/*
 * Sends SPL commands and typed expressions to an Oracle OLAP server over a JDBC connection,
 * through a ConnectionInterfaceStub. initialize() must run first: it registers the SPL type map,
 * runs the OlapiHandshake2 stored call to obtain the server version, and builds the stub that
 * every execute and evaluate method calls. Each of those methods first checks that the JDBC
 * connection is open, takes a fresh cursor id from a static counter shared by all instances, and
 * converts SQL, Express and remote failures into ObjectClosedException, ExpressServerException or
 * TaskInterruptedException. The evaluate methods read an NA flag from the stub and throw
 * NAValueException when it is set.
 */
package oracle.express.spl;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.BooleanHolder;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.SPLTypeMapHelper;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * This class provides a client with the ability to invoke SPL
 * commands on the Oracle OLAP database using the Oracle JDBC protocol.
**/
public class SPLExecutor {

    /**
     * Delegates with null properties, which the two-argument constructor replaces with an empty
     * Properties.
     */
    public SPLExecutor(OracleConnection jdbcConn)
    {
        this(jdbcConn, null);
    }

    /**
     * Only stores the connection and does not contact the server; a null props becomes an empty
     * Properties, so getProperty can always be called and returns null for every key.
     */
    public SPLExecutor(OracleConnection jdbcConn, Properties props)
    {
        _jdbc_connection = jdbcConn;
        _props = (props != null) ? props : new Properties();
    }


    /**
     * Must complete before any execute or evaluate call, because those methods call the stub
     * created at the end of this method; until then _ifaceStub is null.
     */
    public void initialize()
        throws SQLException
    {
        String serverVersion = null;
        boolean foundError = false;
        CallableStatement callstmt = null;

        // A SQLException from any step is rethrown unchanged once the statement is closed; any
        // other exception only sets foundError and is reported as BAD_HANDSHAKE after the finally
        // block.
        try {

            /* Ensure that the SPLTypeMapHelper is initialized */
            SPLTypeMapHelper.setTypeMap(_jdbc_connection);

            // check for Oracle OLAP
            String proc = "{ call OlapiHandshake2(?, ?) }";
            callstmt = _jdbc_connection.prepareCall(proc);
            // The client version string goes in as the IN parameter; parameter 2 is the server's
            // CHAR reply.
            callstmt.setString(1, "12.1.0.0.0");
            callstmt.registerOutParameter(2, java.sql.Types.CHAR);
            callstmt.execute();
            // The reply is prefixed with "ORAOLAP", so a reply of "abc" gives "ORAOLAPabc", which
            // is passed to the stub as the server version.
            serverVersion = "ORAOLAP"+callstmt.getString(2);
        } catch (Exception e1) {
            // Exceptions that are not SQLException are swallowed here so the statement can still
            // be closed before the handshake error is raised.
            foundError = true;
            if (e1 instanceof SQLException) {
                throw ((SQLException)e1);
            }
        } finally {
            // callstmt stays null when prepareCall itself failed, so close is skipped in that
            // case.
            if (null != callstmt) callstmt.close();
        }

        // Reached only for exceptions that are not SQLException; the error is built for the
        // default locale with no arguments.
        if (foundError) {
            throw OlapiExceptionHelper.newInstance("BAD_HANDSHAKE", Locale.getDefault(), null);
        }

        // establish dialog with OracleOLAP
        _ifaceStub = new ConnectionInterfaceStub
            (
             _jdbc_connection,
             serverVersion,
             new NUMBER(0),
             "ExpressConnectionModule::ConnectionInterface",
             new RpcProperties(_props),
             Locale.getDefault()
         );

    }

    /**
     * Returns null until initialize() has completed without throwing.
     */
    public ConnectionInterfaceStub getConnectionInterfaceStub()
    {
        return _ifaceStub;
    }

    /**
     * Return the property value from the backend properties
     * or null if property not specified.
    **/
    public String getProperty(String key)
    {
        // Reads the same Properties that initialize() wraps in RpcProperties for the stub.
        return _props.getProperty(key);
    }

    /**
     * Runs an SPL command and returns the server's text output; unlike the evaluate methods it
     * adds a trailing newline before sending.
     */
    public String executeCommand(String command)
        throws ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        /* Append new line terminator if necessary to the command. */
        command = appendNewLineTerminatorIfMissing(command);

        try {
            // Post-increment, so the first call in the JVM uses id 0 and the next uses 1; the
            // counter is static and shared by every SPLExecutor.
            int cursorId = _sIdCount++;
            return _ifaceStub.executeCommand(command, cursorId);
        } catch (SQLException ex) {
            // SQL errors and server-side Express errors both surface as ExpressServerException;
            // the remote closed and interrupted exceptions below become local exceptions carrying
            // the remote exception's text.
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Evaluates the expression as an int; the stub sets hasNA, and an NA result raises
     * NAValueException instead of returning a value.
     */
    public int evaluateIntegerExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            // Out parameter that the stub fills in to report whether the result was NA.
            BooleanHolder hasNA = new BooleanHolder();
            int value = _ifaceStub.evaluateIntegerExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                // Not caught by the clauses below, so it reaches the caller unchanged.
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Same flow as evaluateIntegerExpression, with the result read as a short.
     */
    public short evaluateShortIntegerExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            short value = _ifaceStub.evaluateShortIntegerExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Same flow as evaluateIntegerExpression, with the result read as a double.
     */
    public double evaluateDecimalExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            double value = _ifaceStub.evaluateDecimalExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Same flow as evaluateIntegerExpression, with the result read as a float.
     */
    public float evaluateShortDecimalExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            float value = _ifaceStub.evaluateShortDecimalExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Same flow as evaluateIntegerExpression, returning the string result; NA is reported by
     * exception, not by a null return.
     */
    public String evaluateStringExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            String value = _ifaceStub.evaluateStringExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Same flow as evaluateIntegerExpression, returning the list result as an array of strings.
     */
    public String[] evaluateStringListExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();
        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            String[] value = _ifaceStub.evaluateStringListExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Same flow as evaluateIntegerExpression; an NA result is an exception, never false.
     */
    public boolean evaluateBooleanExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            boolean value = _ifaceStub.evaluateBooleanExpression(command, hasNA, cursorId);
            if (hasNA.value) {
                throw new NAValueException();
            } else {
                return value;
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    /**
     * Chooses between two server calls by server version, since the two return the date in
     * different forms.
     */
    public Date evaluateDateExpression(String command)
        throws NAValueException, ObjectClosedException, ExpressServerException
    {
        // throw an exception if the associated connection object is closed
        throwExceptionIfConnectionClosed();

        try {
            int cursorId = _sIdCount++;
            BooleanHolder hasNA = new BooleanHolder();
            // When the stub reports the server as newer than the given version,
            // evaluateDate2Expression returns a Date directly.
            if (_ifaceStub.isPostServerVsnnum("10.1.0.5.0")) {
                    Date value = _ifaceStub.evaluateDate2Expression(command, hasNA, cursorId);
                    if (hasNA.value) {
                        throw new NAValueException();
                    } else {
                        return value;
                    }
            }
            else {
                    // older servers return seconds
                    long value = _ifaceStub.evaluateDateExpression(command, hasNA, cursorId);
                    if (hasNA.value) {
                        throw new NAValueException();
                    } else {
                        // The older call returns seconds since the epoch and Date expects
                        // milliseconds; multiplying by 1000L keeps the arithmetic in long, so
                        // 86400 seconds becomes 86,400,000 ms, one day after the epoch.
                        return new Date(value * 1000L);
                    }
            }
        } catch (SQLException ex) {
            throw new ExpressServerException(ex);
        } catch (ExpressException ex) {
            throw new ExpressServerException(ex);
        } catch (RemoteObjectClosedException ex) {
            throw new ObjectClosedException(ex.toString());
        } catch (RemoteTaskInterruptedException ex) {
            throw new TaskInterruptedException(ex.toString());
        }
    }

    // private methods to help implement class behavior

    private void throwExceptionIfConnectionClosed()
        throws ObjectClosedException
    {
        // A failure while checking isClosed is treated the same as a closed connection.
        try {
            if (_jdbc_connection.isClosed()) {
                throw new ObjectClosedException();
            }
        } catch (SQLException sqlex) {
            throw new ObjectClosedException();
        }
    }

    /**
     * For example "show x" becomes "show x\n", while a string already ending in a newline is
     * returned unchanged.
     */
    private String appendNewLineTerminatorIfMissing(String s) {

        // make sure the command ends with "\n"
        if (!s.endsWith("\n")) {
          s = s + "\n";

        }
        return s;
    }

    private static Map stmtListMap = new HashMap();

    /**
     * Source of the cursor ids passed to the stub; static, so every instance draws from the same
     * sequence.
     */
    private static int _sIdCount = 0;

    /**
     * Never null after construction.
     */
    private Properties _props;

    private OracleConnection _jdbc_connection;
    /**
     * Set only by initialize().
     */
    private ConnectionInterfaceStub _ifaceStub;
}
