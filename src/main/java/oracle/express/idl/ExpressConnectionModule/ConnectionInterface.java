/*
 * Declares the calls a client makes on one server session: running a command string, evaluating an
 * expression to one of several Java types, getting the default database, and closing. Each
 * evaluate method takes the expression, a BooleanHolder out-parameter and an options int, and
 * returns a value whose type the method fixes. All calls except getDefaultDatabase and close can
 * also fail with SQLException or RemoteTaskInterruptedException.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.sql.SQLException;
import java.util.Date;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.BooleanHolder;

/**
 * A session on the server: runs commands and evaluates expressions.
 */
public interface ConnectionInterface {
    String executeCommand(String command, int commandOptions)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    /**
     * The two integer evaluators differ only in result width: int here, short in
     * evaluateShortIntegerExpression.
     */
    int evaluateIntegerExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    short evaluateShortIntegerExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    /**
     * Returns a double; evaluateShortDecimalExpression returns a float instead.
     */
    double evaluateDecimalExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    float evaluateShortDecimalExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    String evaluateStringExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    /**
     * Returns a String array, where the other evaluators return a single value.
     */
    String[] evaluateStringListExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    boolean evaluateBooleanExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    /**
     * Returns the date as an int; evaluateDate2Expression returns a java.util.Date instead.
     */
    int evaluateDateExpression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;

    /**
     * Unlike the evaluators, this declares neither SQLException nor
     * RemoteTaskInterruptedException.
     */
    DatabaseInterface getDefaultDatabase()
            throws ExpressException, RemoteObjectClosedException;

    /**
     * Can fail only with ExpressException; RemoteObjectClosedException is not declared here.
     */
    void close()
            throws ExpressException;

    Date evaluateDate2Expression(String expr, BooleanHolder hasNull, int options)
            throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;
}
