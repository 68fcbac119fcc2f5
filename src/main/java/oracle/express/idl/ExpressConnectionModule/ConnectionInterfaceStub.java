/*
 * Turns each call on the connection interface into a call of a stored procedure over an Oracle
 * JDBC connection and turns the reply back into Java values or exceptions. Every method follows
 * one pattern. It writes this stub and its arguments into a VarrayStream, binds that stream to a
 * prepared callable statement, and runs it while holding the connection's lock. It then reads from
 * the statement's output a status exception, an optional null flag, the result value and a trailer
 * of extra data, always in that order. Calls work only when the version and RPC-style test passes;
 * otherwise they fail with NOT_SUPPORTED. When timing is enabled, the trailer object is given
 * three durations.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.BooleanHolder;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHelper;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client stub for ConnectionInterface. The connection, package name, server version number,
 * encoding, RPC properties and locale it uses all come from the superclass, set up through the
 * constructor. currentStmtMap is inherited too. Each method keeps its statement and streams in
 * locals, so the only state shared across calls is what the superclass holds.
 */
public class ConnectionInterfaceStub extends oracle.express.idl.util.InterfaceStub implements
        oracle.express.idl.ExpressConnectionModule.ConnectionInterface {
    /**
     * Passes every argument straight to the superclass. Nothing is contacted until a method is
     * called, and each method then gets its connection through getOlapiConnection.
     */
    public ConnectionInterfaceStub(OracleConnection conn, String plsqlPackageName, NUMBER serverVsnnum, String serverEncoding,
            RpcProperties props, Locale locale) {
        super(conn, plsqlPackageName, serverVsnnum, serverEncoding, props, locale);
    }

    /**
     * Sends the command text and option flags, and returns the string the server writes back. The
     * input stream carries, in order, this stub, the command and the options. The output is read
     * as status, then the string, then the trailer. A status holding a server exception is
     * rethrown as its declared type when it matches one, and otherwise wrapped in OlapiException.
     */
    public String executeCommand(String command, int commandOptions) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // The matching OlapiTracer.leave is reached only when no exception has been raised before
        // the result is read.
        OlapiTracer.enter(getPlsqlPackageName() + ".executeCommand");
        String _result = null;
        Exception _resultEx = null;
        OracleConnection conn = getOlapiConnection();
        OracleCallableStatement stmt = null;
        OlapiStreamable inStream = null;
        OlapiStreamable outStream = null; // reads the results from stmt
        ExtraStuff extra = null;
        // These four timestamps stay at zero unless RPC timing is enabled. When it is, they mark,
        // in turn, the call's start, the moment just before executeUpdate, the moment just after
        // it, and the end of result reading.
        long beforeTime = 0;
        long afterTime = 0;
        long borrowedTime = 0;
        long unborrowedTime = 0;
        // Worked out once per call, this flag decides whether a statement is prepared at all and
        // which branch of result reading runs. It is true only when one of the two server-version
        // checks passes and the RPC style property equals 2.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        // Starts the first interval, which covers preparing the statement and marshalling the
        // arguments.
        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Calls that share this connection object are serialised here, so one call's bind,
            // execute and status read cannot interleave with another's. The result value and the
            // trailer are read after the lock is released.
            synchronized (conn) {
                // When the flag is false, stmt stays null, and the next check fails the call
                // before anything is sent.
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".executeCommand(?, ?) }"); //NOI18N
                // The NOT_SUPPORTED exception carries the server version number. Because it is
                // thrown inside the try, the catch below wraps it in a new OlapiException.
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    // Each call uses a fresh input stream. It is closed after execution, or in the
                    // catch if marshalling or execution fails first.
                    inStream = new VarrayStream();
                    // The first value written is always the stub itself, followed by the method's
                    // arguments in declared order. The procedure is expected to read them in that
                    // same order.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    WstringHelper.Java2SQL(this, inStream, command);
                    IntegerHelper.Java2SQL(this, inStream, commandOptions);
                    // The buffered values are flushed before setParams binds the stream to the
                    // statement, so the bound data includes everything written above.
                    inStream.flush();
                    inStream.setParams(stmt);
                    // The statement is registered under its connection just before it runs. The
                    // finally block removes it once the statement is closed.
                    currentStmtMap.put(conn, stmt);

                    // Ends the marshalling interval. The server round trip is timed from here
                    // until unborrowedTime.
                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // This single round trip runs the procedure. Driver errors, including an
                    // interrupted call, surface here as SQLException.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    // Once the call has run, the input stream is no longer needed. The output
                    // stream wraps the same statement to read what the procedure returned.
                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Reads the leading status from the output. It is null on success and
                    // otherwise the exception the server reported. It is held and not thrown here,
                    // so the statement can be closed first.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                }
            }
        } catch (Exception sqlEx) {
            // This is the path for driver failures, marshalling failures and NOT_SUPPORTED. None
            // of it reaches the result-reading phase below.
            OlapiTracer.log(sqlEx);
            // Only the most recently opened stream is closed. If outStream exists, inStream was
            // already closed after execution.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // A SQLException with error code 1013 is turned into RemoteTaskInterruptedException,
            // and its cause is not attached. Every other exception is wrapped in OlapiException.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            // Always closes the statement and takes it out of the map. When no statement was
            // prepared, close throws and the remove is skipped, but in that case nothing was put
            // in the map, and the empty catch discards the exception.
            try {
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        // Runs only when the guarded section finished without throwing, so outStream is open here
        // and positioned just after the status.
        try{
            // A server-reported exception is rethrown only after the statement has been closed.
            // Matching is by instanceof, checked against the declared exception types in turn,
            // with OlapiException last. Anything unmatched is wrapped, so the caller never gets a
            // raw unexpected checked exception.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            // The trace is left before the value is decoded, so a failure while decoding happens
            // outside the traced span.
            OlapiTracer.leave(getPlsqlPackageName() + ".executeCommand");
            // The returned string comes right after the status on the output stream. A null status
            // is the precondition for this read.
            if (varrayStyle) {
                _result = WstringHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            // Reads the trailer even when the try above exits by throwing, as long as the varray
            // flag is set. When a server exception was found, no value was read first, so this
            // read follows the status directly.
            if (varrayStyle) {
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // The recorded durations are setup, round trip and decoding. For example, marks of
            // 1000, 1004, 1054 and 1060 ms give 4, 50 and 6. Nothing is recorded when the trailer
            // came back null.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            // Closing the output stream is the last step, and any failure there is ignored so it
            // cannot hide the result or an exception already in flight.
            try {
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        // Null is returned only if the server sent a null string, since every other path has
        // already thrown.
        return _result;
    }

    /**
     * Evaluates an expression on the server and returns it as an int. The output is read as
     * status, null flag, value, then trailer. hasNull is set only when the status is clear, so
     * after a server exception the holder keeps the value it had on entry.
     */
    public int evaluateIntegerExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Tracing uses the package name plus this method's name. Leave is called only on the
        // success path below.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateIntegerExpression");
        int _result = 0;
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
        // The same version and RPC-style test as the other methods. This method therefore also
        // fails with NOT_SUPPORTED on servers or settings that do not pass it.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // The connection lock covers marshalling, execution, the status read and the null-flag
            // read.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateIntegerExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // The stub comes first, then the expression text, then the options as an
                    // integer, matching the order the procedure reads them.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // The statement stays registered from here until it is closed in the finally.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Any SQLException from here goes to the catch. Error code 1013 becomes an
                    // interruption, and anything else becomes OlapiException.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The null flag sits between the status and the integer, so it has to be read
                    // here before the value. If it were skipped, the value read would start at the
                    // wrong position.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Once execution has happened, inStream is already closed, so only outStream needs
            // closing.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // If stmt is null, this close throws into the empty catch. That happens only on
                // the NOT_SUPPORTED path, where nothing was registered in the map.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // The server's exception is rethrown with its own type when it is one of the declared
            // kinds or an OlapiException, and is wrapped otherwise.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateIntegerExpression");
            if (varrayStyle) {
                // Reads the int that follows the null flag. When hasNull comes back true, the
                // caller should treat this number as carrying no value.
                _result = IntegerHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer is read after the value, and also when the try exits through a
                // rethrown server exception.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing is recorded on the trailer only if both timing is enabled and the trailer was
            // produced.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            // Errors while closing the output stream are swallowed.
            try {
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Like the int evaluation, but the value is decoded as a short. The stream still carries the
     * status, then the null flag, then the value, then the trailer, and the option flags are still
     * sent as an int.
     */
    public short evaluateShortIntegerExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the short-integer evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateShortIntegerExpression");
        short _result = 0;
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
        // The eligibility flag is worked out the same way as in every other method here.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // The short variant holds the connection lock over the same steps as the int variant:
            // marshal, execute, then read status and null flag.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateShortIntegerExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    WstringHelper.Java2SQL(this, inStream, expr);
                    // Options are always written as an int, whatever type the result has.
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration lasts only for the duration of the call.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // This is the one network round trip for this method.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Status first. A non-null result skips the null-flag read and is handled
                    // after the statement is closed.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        // The flag is written into the caller's holder, so the caller has to pass
                        // a non-null BooleanHolder.
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Whichever stream exists is closed before the exception is converted.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // The same code 1013 mapping as the other evaluation methods.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Closing and unregistering happen whatever the outcome of the guarded block.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Declared server exceptions come back unwrapped. Any other exception type is wrapped
            // in OlapiException.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateShortIntegerExpression");
            if (varrayStyle) {
                // ShortHelper decodes the value that follows the null flag.
                _result = ShortHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the value in the stream.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Three intervals are recorded: the marshalling time, the round trip, and the decode
            // plus trailer read.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // The output stream is closed last, and errors there are ignored.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Evaluates an expression as a double. The request carries the stub, the expression text and
     * the options. The reply carries the status, the null flag, the double and the trailer.
     */
    public double evaluateDecimalExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the decimal evaluation. No leave is recorded if a server exception is
        // rethrown.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateDecimalExpression");
        double _result = 0;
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
        // The same test gates this method, so a false result ends in a wrapped NOT_SUPPORTED.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // The lock is held until the null flag has been read.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateDecimalExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // Arguments are written in the order stub, expression, options.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registered so the statement under way is recorded against its connection
                    // while it runs.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // On failure here, the output stream was never created, so the catch closes
                    // inStream.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Neither the double nor the trailer is read inside the lock. Only the status
                    // and the null flag are.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        // hasNull stays unchanged if the server reported an exception.
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // The 1013 error code is checked only on a SQLException. Other exception classes are
            // wrapped whatever they contain.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup, which can fail silently.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exception dispatch, in the same order as the other evaluation methods.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateDecimalExpression");
            if (varrayStyle) {
                // DoubleHelper reads the value. When the flag is set, the returned number carries
                // no data.
                _result = DoubleHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // Trailer after the value.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // With timing off, all marks stay zero and no timing is recorded.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final stream close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Float counterpart of the decimal evaluation. Only the final value decoder differs:
     * FloatHelper replaces DoubleHelper.
     */
    public float evaluateShortDecimalExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the short-decimal evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateShortDecimalExpression");
        float _result = 0;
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
        // Same eligibility test again.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Same locked section as the other evaluations.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateShortDecimalExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // The stub comes first, as in every call in this class.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // The map entry is removed in the finally below.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // The round trip for the float evaluation.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The status is read, then the null flag is read only if the status is clear.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Closes the stream opened last before converting the exception.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Interruption mapping for error code 1013.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Cleanup of the statement and its map entry.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exceptions are rethrown or wrapped.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateShortDecimalExpression");
            if (varrayStyle) {
                // The float value read after the null flag.
                _result = FloatHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer, also read on the rethrow path.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing, when enabled and a trailer exists.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Ignored close failures.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Evaluates an expression as a string. The null flag is returned through hasNull as in the
     * numeric variants, separately from whatever string the server sends.
     */
    public String evaluateStringExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the string evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateStringExpression");
        String _result = null;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section covering the status and null-flag reads.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateStringExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    // The expression is written with the same wide-string helper that later
                    // decodes the result.
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registered while running.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The status gates the null-flag read.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup on failure.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Error code 1013 becomes an interruption.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exception dispatch.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateStringExpression");
            if (varrayStyle) {
                // Decodes the string that follows the null flag.
                _result = WstringHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the string.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing recorded on the trailer.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Output stream closed last.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Evaluates an expression to a list of strings, decoded by WstringSequenceHelper into an
     * array. The null flag is still read first and stored in hasNull.
     */
    public String[] evaluateStringListExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the string-list evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateStringListExpression");
        String[] _result = null;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateStringListExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    // Stub, expression, then options.
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Status, then the null flag if the status is clear.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Interruption mapping.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exception dispatch.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateStringListExpression");
            if (varrayStyle) {
                // The array comes from the sequence helper. Its length and contents are whatever
                // the server wrote after the null flag.
                _result = WstringSequenceHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the sequence.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Evaluates an expression as a boolean. The reply holds two booleans read back to back: first
     * the null flag into hasNull, then the result itself. Swapping these two reads would swap
     * their meanings without any error.
     */
    public boolean evaluateBooleanExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the boolean evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateBooleanExpression");
        boolean _result = false;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateBooleanExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    // Stub, expression, then options.
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The first boolean after the status is the null flag.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Interruption mapping.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exception dispatch.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateBooleanExpression");
            if (varrayStyle) {
                // The second boolean after the status is the result.
                _result = BooleanHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the result.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Evaluates a date expression but returns it as an int decoded by IntegerHelper, with the same
     * wire layout as the integer evaluation. evaluateDate2Expression, further down, returns a Date
     * instead.
     */
    public int evaluateDateExpression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the date evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateDateExpression");
        int _result = 0;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateDateExpression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    // Stub, expression, then options.
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Status, then the null flag.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Interruption mapping.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exception dispatch.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateDateExpression");
            if (varrayStyle) {
                // The date arrives as a plain int, decoded the same way as the integer
                // evaluation's result.
                _result = IntegerHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the int.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Fetches a statistics string for this connection. Only the stub is sent. The method declares
     * neither SQLException nor an interruption, so every driver error, whatever its code, reaches
     * the caller wrapped in OlapiException.
     */
    public String getConnectionStatistics() throws oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the statistics call.
        OlapiTracer.enter(getPlsqlPackageName() + ".getConnectionStatistics");
        String _result = null;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section. No null flag is read for this call.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".getConnectionStatistics(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // The stub is the only value sent, yet the call text still has the same two
                    // placeholders as every other call.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The status comes first, and the string follows it directly.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // No 1013 check here, so an interrupted call surfaces as OlapiException.
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Only ExpressException, RemoteObjectClosedException and OlapiException are rethrown
            // as themselves. Anything else, including an interruption reported by the server, is
            // wrapped.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".getConnectionStatistics");
            if (varrayStyle) {
                // The statistics text follows the status.
                _result = WstringHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // Trailer.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Opens a named database on the server with a list of properties and returns the server's
     * database object as decoded by DatabaseInterfaceHelper. It is the only method here that also
     * rethrows RemoteAuthenticationException reported by the server.
     */
    public oracle.express.idl.ExpressConnectionModule.DatabaseInterface openDatabase(String db,
            PropertyStruct[] parms)
            throws oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException,
            RemoteAuthenticationException {

        // Entry trace for opening a database.
        OlapiTracer.enter(getPlsqlPackageName() + ".openDatabase");
        oracle.express.idl.ExpressConnectionModule.DatabaseInterface _result = null;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".openDatabase(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    // The database name is written as a wide string.
                    WstringHelper.Java2SQL(this, inStream, db);
                    // The property array follows the name. How it is encoded, and how empty or
                    // null arrays are handled, is up to PropertySequenceHelper.
                    PropertySequenceHelper.Java2SQL(this, inStream, parms);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Status, followed directly by the database object, with no null flag.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Interruption mapping, which is declared by this method.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Authentication failures are checked before the general OlapiException case, so they
            // reach the caller with their own type.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof RemoteAuthenticationException)
                        throw (RemoteAuthenticationException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".openDatabase");
            if (varrayStyle) {
                // Decodes the returned database interface. This stub is passed in, as with every
                // helper call here.
                _result = DatabaseInterfaceHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the database object.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Asks the server for the default database of this connection. Only the stub is sent, and the
     * reply holds the status, the database object and the trailer. Driver errors of every code are
     * wrapped in OlapiException.
     */
    public oracle.express.idl.ExpressConnectionModule.DatabaseInterface getDefaultDatabase()
            throws oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the default-database call.
        OlapiTracer.enter(getPlsqlPackageName() + ".getDefaultDatabase");
        oracle.express.idl.ExpressConnectionModule.DatabaseInterface _result = null;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".getDefaultDatabase(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // The stub is the only argument.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // The status is read, and the database object follows it.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // No interruption mapping here, matching the method's throws clause.
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Rethrows the declared server exceptions and OlapiException, and wraps everything
            // else.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".getDefaultDatabase");
            if (varrayStyle) {
                // The same decoder that openDatabase uses.
                _result = DatabaseInterfaceHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // Trailer.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        return _result;
    }

    /**
     * Tells the server to close the object this stub stands for. It sends only the stub and reads
     * back the status and the trailer, with no value between them. Server errors other than
     * ExpressException or OlapiException are wrapped.
     */
    public void close() throws oracle.express.idl.ExpressModule.ExpressException {

        // Entry trace for close. Leave is called only when the server reports no exception.
        OlapiTracer.enter(getPlsqlPackageName() + ".close");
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
        // Same eligibility test, so close also fails with NOT_SUPPORTED when the test does not
        // pass.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".close(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    // Only the stub is written.
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Success is shown only by a null status. There is no return value to decode.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Every failure, including driver error 1013, is wrapped in OlapiException.
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup. The stub's own connection is left open.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Of the remote exception types, only ExpressException is rethrown as itself here,
            // apart from OlapiException.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            // This is the last step on the success path, since there is no value to read.
            OlapiTracer.leave(getPlsqlPackageName() + ".close");
        }finally{
            if (varrayStyle) {
                // With no value in the reply, the trailer follows the status directly.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing. The decode interval covers only the trailer read.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
    }

    /**
     * Evaluates an expression to a java.util.Date decoded by DateHelper, unlike
     * evaluateDateExpression, which returns an int. The wire layout is the usual one: status, null
     * flag, value, trailer.
     */
    public Date evaluateDate2Expression(String expr, BooleanHolder hasNull, int options) throws SQLException,
            oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,
            oracle.express.idl.ExpressModule.ExpressException,
            oracle.express.idl.ExpressModule.RemoteObjectClosedException {

        // Entry trace for the Date evaluation.
        OlapiTracer.enter(getPlsqlPackageName() + ".evaluateDate2Expression");
        Date _result = null;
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
        // Same eligibility test.
        boolean varrayStyle = (isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
                && (2 == getRpcProperties().getRpcStyle());

        if (getRpcProperties().isRpcTiming())
            beforeTime = System.currentTimeMillis();

        try {
            // Locked section.
            synchronized (conn) {
                if (varrayStyle)
                    stmt = prepareCall("{ call ", ".evaluateDate2Expression(?, ?) }"); //NOI18N
                if (null == stmt)
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
                if (varrayStyle) {

                    OlapiTracer.log("identifying varray style");
                    inStream = new VarrayStream();
                    ConnectionInterfaceHelper.Java2SQL(this, inStream, this);
                    // Stub, expression, then options.
                    WstringHelper.Java2SQL(this, inStream, expr);
                    IntegerHelper.Java2SQL(this, inStream, options);
                    inStream.flush();
                    inStream.setParams(stmt);
                    // Registration.
                    currentStmtMap.put(conn, stmt);

                    if (getRpcProperties().isRpcTiming())
                        borrowedTime = System.currentTimeMillis();

                    OlapiTracer.log("issuing stmt.executeUpdate");

                    // Round trip.
                    stmt.executeUpdate();

                    OlapiTracer.log("checking results");

                    if (getRpcProperties().isRpcTiming())
                        unborrowedTime = System.currentTimeMillis();

                    inStream.close();
                    outStream = new VarrayStream(stmt);
                    // Status, then the null flag if the status is clear.
                    _resultEx = OlapiExceptionHelper.SQL2JavaHelper(this, outStream);
                    if (null == _resultEx) {
                        hasNull.value = BooleanHelper.SQL2Java(this, outStream);
                    }
                }
            }
        } catch (Exception sqlEx) {
            OlapiTracer.log(sqlEx);
            // Stream cleanup.
            if (null != outStream)
                outStream.close();
            else if (null != inStream)
                inStream.close();
            // Interruption mapping.
            if (sqlEx instanceof SQLException && 1013 == ((SQLException) sqlEx).getErrorCode()) {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new OlapiException(sqlEx);
        } finally {
            try {
                // Statement cleanup.
                stmt.close();
                currentStmtMap.remove(conn);
            } catch (Exception sqlEx0) {
            }
        }
        try{
            // Server exception dispatch.
            if (_resultEx != null) {
                if (varrayStyle) {
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)
                        throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.ExpressException)
                        throw (oracle.express.idl.ExpressModule.ExpressException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException)
                        throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException) _resultEx;
                    if (_resultEx instanceof oracle.express.idl.util.OlapiException)
                        throw (oracle.express.idl.util.OlapiException) _resultEx;
                }
                throw new OlapiException(_resultEx);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".evaluateDate2Expression");
            if (varrayStyle) {
                // Decodes the Date that follows the null flag. Whether a null Date can come back
                // is left to DateHelper.
                _result = DateHelper.SQL2Java(this, outStream);
            } else
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }finally{
            if (varrayStyle) {
                // The trailer follows the Date.
                extra = ExtraStuffHelper.SQL2Java(this, outStream, getRpcProperties());
            }
            // Timing.
            if (getRpcProperties().isRpcTiming()) {
                afterTime = System.currentTimeMillis();
                if (null != extra)
                    extra.addTimingResult(borrowedTime - beforeTime, unborrowedTime - borrowedTime, afterTime
                            - unborrowedTime);
            }
            try {
                // Final close.
                if (null != outStream)
                    outStream.close();
            } catch (Exception sqlEx) {
            }
        }
        // The Date decoded above, returned only when no exception was raised.
        return _result;
    }

}
