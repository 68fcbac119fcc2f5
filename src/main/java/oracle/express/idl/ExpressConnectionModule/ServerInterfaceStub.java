/*
 * Performs connect as one remote call over the JDBC connection. Under the connection's lock it
 * prepares a callable statement and marshals the target reference and the arguments into a
 * VarrayStream. It then executes the statement and reads back, from a second VarrayStream, the
 * exception slot, sessionId, the ConnectionInterface and ExtraStuff, in that order. Driver
 * failures become OlapiException, or RemoteTaskInterruptedException for SQL error code 1013;
 * exceptions the server reported are rethrown with their declared types.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHolder;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHelper;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client stub for ServerInterface, in the call sequence of the other stubs: the stub and the
 * arguments go out; the exception slot, sessionId, the ConnectionInterface and ExtraStuff come back.
 */
public class ServerInterfaceStub extends oracle.express.idl.util.InterfaceStub implements ServerInterface {
    public ServerInterfaceStub(OracleConnection conn, String serverVsnnum, NUMBER remoteObjectPointer,
            String realInterfaceName, RpcProperties props, Locale locale) {
        super(conn, serverVsnnum, remoteObjectPointer, realInterfaceName, props, locale);
    }

    public ConnectionInterface connect(String host, String language, String country, String variant,
            PropertyStruct[] properties, StringHolder sessionId)
            throws oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException, RemoteAuthenticationException,
            RemoteAPIVersionMismatchException {

        OlapiTracer.enter(getPlsqlPackageName() + ".connect");
        ConnectionInterface _result = null;
        Exception _resultEx = null;
        OracleConnection conn = getOlapiConnection();
        OracleCallableStatement stmt = null;
        OlapiStreamable inStream = null;
        OlapiStreamable outStream = null; // reads the results from stmt
        ExtraStuff extra = null;
        long beforeTime = 0;
        long afterTime = 0;
        long borrowedTime = 0;
        long unborrowedTime = 0;
        // The varray path is taken only when one of the two server-version checks passes and the
        // RPC style is 2. Otherwise no statement is prepared, and the call fails with an
        // OlapiException that wraps the NOT_SUPPORTED exception.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Preparing, executing and reading results all happen while this thread holds the
            // connection's monitor, so they don't interleave with other code that synchronizes on
            // the same connection.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".connect(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // The stub's own reference is written first, and the arguments follow in the
                    // parameter order of connect.
                    ServerInterfaceHelper.Java2SQL(this, inStream, this);
                    WstringHelper.Java2SQL(this, inStream, host);
                    WstringHelper.Java2SQL(this, inStream, language);
                    WstringHelper.Java2SQL(this, inStream, country);
                    WstringHelper.Java2SQL(this, inStream, variant);
                    PropertySequenceHelper.Java2SQL(this, inStream, properties);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // The running statement is recorded under its connection here and removed
                    // again in the finally below.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    // The input stream is closed before reading begins; outStream reads the
                    // results from the executed statement.
                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The exception slot comes first. If it holds an exception, sessionId and the
                    // ConnectionInterface are never read.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    // The OUT value sessionId comes before the return value.
                    if (null == _resultEx)
                        sessionId.value = WstringHelper.SQL2Java(this, outStream);
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Closes whichever stream was opened last: outStream if reading had started, otherwise
            // inStream.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Error code 1013 becomes RemoteTaskInterruptedException. Every other failure,
            // including NOT_SUPPORTED, is wrapped in OlapiException.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            // Runs on every path. Any failure while closing is ignored, so it cannot replace the
            // exception or result already under way.
            try {
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try {
            if (_resultEx != null) {
                // Exceptions of the declared types are rethrown unchanged; anything else is
                // wrapped in OlapiException.
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof RemoteAuthenticationException)
                        throw (RemoteAuthenticationException) _resultEx;
                    if (_resultEx instanceof RemoteAPIVersionMismatchException)
                        throw (RemoteAPIVersionMismatchException) _resultEx;
                    if (_resultEx instanceof OlapiException)
                        throw (OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".connect");
            if (varrayStyle) {
                // The returned reference follows sessionId in the output stream.
                _result = ConnectionInterfaceHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        } finally {
            // ExtraStuff is read in this finally, so it is consumed whether the result was read or
            // a reported exception is being thrown.
            if (varrayStyle) {
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // The three intervals are setup, execute and read-back. For example, beforeTime 1000,
            // borrowedTime 1005, unborrowedTime 1030 and afterTime 1032 give 5, 25 and 2 ms.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        // Null when the server sent a flag byte of 0 for the reference.
        return _result;
    }
}
