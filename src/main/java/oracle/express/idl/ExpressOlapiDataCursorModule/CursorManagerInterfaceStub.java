/*
 * Client-side proxy that runs each cursor-manager operation as a stored-procedure call. The
 * procedure name is the operation name appended to getPlsqlPackageName. Every method follows the
 * same sequence. It decides from the server version checks and the RPC properties whether the
 * varray style applies, then prepares a two-placeholder call and marshals the stub and its
 * arguments into a VarrayStream. It binds that stream and runs executeUpdate while holding the
 * connection's monitor. It then reopens a VarrayStream over the statement and reads back, in this
 * order, the server's error slot, any result and a trailing ExtraStuff. The statement is kept in
 * currentStmtMap, keyed by connection, from binding until its close. Optional RPC timing splits
 * each call into three intervals that are recorded on the decoded ExtraStuff.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;
import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.ClobStreamHelper;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHelper;
import oracle.express.idl.util.WstringHolder;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Declares no fields of its own. The connection, package name, version checks, locale, prepareCall
 * and currentStmtMap used by each method are not declared here and come through the supertypes, so
 * every method's state lives in locals.
 */
public class CursorManagerInterfaceStub extends InterfaceStub implements CursorManagerInterface
{
  /**
   * Sends the int array, the long array and the value unions to the server's fetchBlocks procedure
   * and decodes the reply into a CursorBlockStruct. An error reported by the server is rebuilt on
   * the client and rethrown as the first matching declared type, or as OlapiException otherwise.
   * Local failures surface as OlapiException, or as RemoteTaskInterruptedException when the SQL
   * call was cancelled.
   */
  public CursorBlockStruct fetchBlocks(int [] ints, long[] longs, CursorValueUnion[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException
  {
    // The qualified name is the tracer key. OlapiTracer.leave is reached only when the server
    // reports no failure; every exit by exception skips it.
    String method = getPlsqlPackageName() + ".fetchBlocks";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    // These four timestamps stay zero unless RPC timing is on. start to rpcStart covers local
    // marshalling, rpcStart to rpcEnd the server round trip, and rpcEnd to finish the decoding and
    // cleanup.
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    // True only when the server passes at least one of the two version checks and the configured
    // RPC style equals 2. Being final, it holds one value for the whole call, so the prepare step,
    // the result branch and the ExtraStuff read all agree on it.
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    // Assigned only inside the synchronized block. Every path through the catch below throws, so
    // the code after the first try sees failure as either null or the server's decoded error.
    Exception failure;

    try
    {
      // Every method here locks the same connection object from prepare through reading the error
      // slot. Calls that share the connection therefore run one at a time and cannot interleave
      // their binds or their out values.
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Both placeholders are filled by pipe.setParams below. The bound values therefore come
          // from the stream's contents, not from a parameter per argument of this method.
          stmt    = prepareCall("{ call ", ".fetchBlocks(?, ?) }");
        }

        // A null statement, which is always the case when varrayStyle is false, raises
        // NOT_SUPPORTED with the server version as its argument. Because the throw is inside the
        // try, the catch below wraps it in a new OlapiException.
        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        // Reached only with a non-null statement. The same server version is passed as the message
        // argument.
        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        // A fresh write-side stream collects the arguments. The order of the Java2SQL calls below
        // is the order in which they are laid out in the stream, so that sequence must match what
        // the server procedure reads.
        pipe = new VarrayStream();

        // The stub writes itself first, ahead of the operation's own arguments. Each method here
        // begins its stream the same way.
        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // The int array is written by the long-sequence helper and the long array by the long-long
        // one. This matches IDL widths, where long is 32-bit and long long is 64-bit.
        LongSequenceHelper.Java2SQL(this, pipe, ints);
        LongLongSequenceHelper.Java2SQL(this, pipe, longs);
        CursorValueUnionSequenceHelper.Java2SQL(this, pipe, unions);

        // Flushing before setParams ensures that every buffered argument is in the stream when it
        // is bound to the statement's placeholders.
        pipe.flush();
        pipe.setParams(stmt);
        // The statement is recorded only after binding succeeds, so a failure while marshalling
        // leaves no entry. The finally block removes the entry after the statement is closed.
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        // Performs the round trip. A SQLException here, including a cancelled call, goes to the
        // catch below before anything has been read back.
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        // The write-side stream is closed before pipe is reassigned, so on the success path it is
        // never left open.
        pipe.close();

        // The read side is a new stream over the executed statement. The first item it yields is
        // the server's error slot, and the rest of the reply follows in order.
        pipe   = new VarrayStream(stmt);
        // Returns null when the server reported success, or the rebuilt exception otherwise. The
        // exception is kept rather than thrown here, so the statement is still closed in the
        // finally below before it is raised, and the stream stays positioned on the result.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      // pipe is the write stream if marshalling or execution failed, or the read stream if
      // decoding the error slot failed. Either one is closed before the exception is translated.
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        // Every other exception, including the NOT_SUPPORTED and NOT_VARRAY ones thrown above,
        // reaches the caller wrapped in a new OlapiException.
        throw new OlapiException(e);
      }
    }
    finally
    {
      // Runs after success and after a translated exception alike. Exceptions raised by this
      // cleanup are discarded, so they cannot replace the result or the exception already in
      // flight.
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    // The second phase runs outside the monitor and decodes the rest of the reply from pipe. Its
    // finally reads ExtraStuff even while a server error is being thrown.
    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // The return expression is evaluated before the finally block. The CursorBlockStruct is
          // therefore consumed from the stream ahead of the trailing ExtraStuff, which matches the
          // reply layout.
          return CursorBlockStructHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof RemoteSpecificationUpdateNeededException)
        {
          throw (RemoteSpecificationUpdateNeededException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof InvalidIndexSpecificationException)
        {
          throw (InvalidIndexSpecificationException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          // OlapiException appears in no throws clause yet is thrown freely, so it is unchecked,
          // and it passes through unchanged.
          throw (OlapiException)failure;
        }
        else
        {
          // A failure of any other type is wrapped, so only the declared types or OlapiException
          // leave this method.
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      // ExtraStuff follows the error slot and any result in the reply. Reading it in finally
      // consumes it both when the method returns and when it throws a server error.
      if (varrayStyle)
      {
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          // Example: start=1000, rpcStart=1004, rpcEnd=1030 and finish=1033 record 4 ms of
          // marshalling, 26 ms in the server call and 3 ms of decoding. Nothing is recorded when
          // timing is off or no ExtraStuff was decoded.
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      // The read stream is closed last, after ExtraStuff has been taken from it. Errors from
      // closing it are dropped.
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Same protocol as fetchBlocks, but only the stub and the value unions are sent, with no int or
   * long arrays. The reply is decoded into the same CursorBlockStruct.
   */
  public CursorBlockStruct fetchInitialBlocks(CursorValueUnion[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException
  {
    String method = getPlsqlPackageName() + ".fetchInitialBlocks";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    // Computed the same way as in fetchBlocks, from both version checks and an RPC style of 2.
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      // The connection lock spans prepare, bind, execute and the error-slot read, just as in
      // fetchBlocks.
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // The procedure name differs from fetchBlocks, but it still takes two placeholders that
          // are filled from the stream.
          stmt    = prepareCall("{ call ", ".fetchInitialBlocks(?, ?) }");
        }

        // When varrayStyle is false, stmt is null, so this NOT_SUPPORTED exception is the one
        // raised and then wrapped by the catch below.
        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // The value unions follow the stub directly. The server side reads no index sequences for
        // this operation.
        CursorValueUnionSequenceHelper.Java2SQL(this, pipe, unions);

        pipe.flush();
        pipe.setParams(stmt);
        // The statement is recorded under its connection only once it is bound, and it is removed
        // in the finally after close.
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // The error slot is decoded first. The CursorBlockStruct stays unread in the stream until
        // after the statement is closed.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        // Cancellation of the SQL call is reported with the same checked exception the server uses
        // for an interrupted task.
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // The result is taken from the stream before the finally reads ExtraStuff.
          return CursorBlockStructHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        // This chain has no InvalidIndexSpecificationException branch. A server failure matching
        // none of the listed types ends up wrapped in OlapiException.
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof RemoteSpecificationUpdateNeededException)
        {
          throw (RemoteSpecificationUpdateNeededException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Consumes the trailing ExtraStuff whether the result was returned or an error is
        // propagating.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          // The same three intervals as fetchBlocks: marshalling, server call, and decoding plus
          // cleanup.
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Sends the stub and the specifier array to the server's updateSpecification procedure. It
   * decodes no result: on success the reply holds only the error slot and the ExtraStuff.
   */
  public void updateSpecification(CursorSpecifierStruct[] specifiers)
    throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    String method = getPlsqlPackageName() + ".updateSpecification";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    // Same style decision as in the fetch methods, so this operation also needs a varray-capable
    // server.
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // The two placeholders carry the marshalled stream, as in every method here.
          stmt    = prepareCall("{ call ", ".updateSpecification(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // The specifier array is the only operation argument, written after the stub.
        CursorSpecifierSequenceHelper.Java2SQL(this, pipe, specifiers);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // A null failure here means the update was accepted. No further payload is read before the
        // ExtraStuff.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        // A cancelled call is turned into the checked interruption exception rather than being
        // wrapped.
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      // Nothing is decoded on success. The finally still reads ExtraStuff so the stream is
      // consumed before it is closed.
      if (failure == null)
      {
        OlapiTracer.leave(method);
      }
      else if (varrayStyle)
      {
        // The server failures this method can raise as checked types are interruption,
        // ExpressException and a closed remote object. Anything else becomes OlapiException.
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Read after any error rethrow has been set up, because finally runs before the exception
        // leaves the method.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Sends only the stub to the server's close procedure. Its catch has no ORA-01013 branch, so a
   * cancelled call surfaces as OlapiException. A server failure is rethrown as ExpressException
   * when it is one, and otherwise as OlapiException.
   */
  public void close()
    throws ExpressException
  {
    String method = getPlsqlPackageName() + ".close";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // The call shape matches the other operations even though the stream carries only the
          // stub.
          stmt    = prepareCall("{ call ", ".close(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        // The stub alone makes up the request. No operation arguments follow it.
        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // Only the error slot matters on success. ExtraStuff is read later in the second finally.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      {
        // Every local exception, a cancelled call included, is wrapped here without an error-code
        // check.
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);
      }
      else if (varrayStyle)
      {
        // ExpressException is the only declared checked type, so every other server failure is
        // rethrown or wrapped as OlapiException.
        if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Still read on the success path of a void call, so the reply stream is drained before it
        // is closed.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Declares no checked exceptions, so every failure reaches the caller as OlapiException. After
   * the error slot, the reply carries a single long that is decoded by LongHelper.
   */
  public long getInternalID()
  {
    String method = getPlsqlPackageName() + ".getInternalID";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Same two-placeholder shape as the other calls, with only the stub in the stream.
          stmt    = prepareCall("{ call ", ".getInternalID(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        // The request holds only the stub, so the answer depends entirely on which stub object is
        // serialised.
        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // On success, the stream is left positioned on the long returned below.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      {
        // With no checked exceptions declared, a cancelled call is wrapped like any other local
        // error.
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // The long is decoded before the finally reads ExtraStuff, which keeps the reads in
          // reply order.
          return LongHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        // Only OlapiException passes through unchanged. Any other server failure is wrapped
        // because the signature allows no checked type.
        if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Drains the ExtraStuff after the returned long or the error.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Sends the stub and a long to the server's getGenerationInfo procedure. It returns the reply
   * text through the caller's WstringHolder instead of a return value. Only
   * RemoteObjectClosedException is declared, so every other failure reaches the caller as
   * OlapiException.
   */
  public void getGenerationInfo(long value, WstringHolder result)
    throws RemoteObjectClosedException
  {
    String method = getPlsqlPackageName() + ".getGenerationInfo";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Two placeholders, filled from the stream like every other call here.
          stmt    = prepareCall("{ call ", ".getGenerationInfo(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // The long argument is written right after the stub, through the same helper that decodes
        // longs elsewhere.
        LongHelper.Java2SQL(this, pipe, value);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
        // The text is read inside the monitor, right after the error slot and before the statement
        // is closed. The fetch methods instead decode their results only after the close. On
        // failure, result.value is left as the caller set it.
        if (null==failure)
        {
          // Decoded from a CLOB stream, so the server can return text of any length through the
          // out value.
          result.value = ClobStreamHelper.SQL2Java(this, pipe);
        }
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      {
        // A cancelled call is not singled out here and is wrapped like every other local
        // exception.
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);
      }
      else if (varrayStyle)
      {
        // Only a closed remote object is rethrown as a checked type. Other server failures end as
        // OlapiException.
        if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // ExtraStuff follows the CLOB in the reply, so it is read only after result.value has been
        // filled.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Sends the stub and an input string to the server's generateSQL procedure and places the
   * generated text in the caller's holder. Its dispatch covers the most declared types of any
   * method here, including UnmatchedInputsException and InvalidMetadataException.
   */
  public void generateSQL(String input, WstringHolder result)
    throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
  {
    String method = getPlsqlPackageName() + ".generateSQL";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Two placeholders, as in every call. Both inputs travel inside the marshalled stream.
          stmt    = prepareCall("{ call ", ".generateSQL(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // The input string is written with WstringHelper, after the stub.
        WstringHelper.Java2SQL(this, pipe, input);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // The error slot comes first. On success the CLOB text follows it and is read immediately.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
        if (null==failure)
        {
          // Filled only when no server failure was decoded. Otherwise the holder is left untouched
          // and the failure is raised below.
          result.value = ClobStreamHelper.SQL2Java(this, pipe);
        }
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        // Cancellation maps to the checked interruption exception, as in the fetch and update
        // methods.
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);
      }
      else if (varrayStyle)
      {
        // UnmatchedInputsException is tested first and InvalidMetadataException last, so a failure
        // matching several types takes the earliest branch.
        if (failure instanceof UnmatchedInputsException)
        {
          throw (UnmatchedInputsException)failure;
        }
        else if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof InvalidMetadataException)
        {
          throw (InvalidMetadataException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Consumed after the text and after any error, keeping the reads in reply order.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Same protocol as fetchBlocks, but the value unions use the second union type and the reply
   * decodes into CursorBlock2Struct. The index arrays are sent through the same two sequence
   * helpers.
   */
  public CursorBlock2Struct fetch2Blocks(int [] ints, long[] longs, CursorValue2Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException
  {
    String method = getPlsqlPackageName() + ".fetch2Blocks";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Only the procedure name differs from fetchBlocks. The placeholders are filled from the
          // stream in the same way.
          stmt    = prepareCall("{ call ", ".fetch2Blocks(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        LongSequenceHelper.Java2SQL(this, pipe, ints);
        LongLongSequenceHelper.Java2SQL(this, pipe, longs);
        // Only this union helper and the result helper below distinguish this operation from
        // fetchBlocks. The argument order is unchanged.
        CursorValue2UnionSequenceHelper.Java2SQL(this, pipe, unions);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // The error slot is read first, and the CursorBlock2Struct waits in the stream until the
        // second phase.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // Decoded before ExtraStuff, matching the reply layout shared by the fetch operations.
          return CursorBlock2StructHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        // The dispatch is identical to fetchBlocks, including the invalid-index branch.
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof RemoteSpecificationUpdateNeededException)
        {
          throw (RemoteSpecificationUpdateNeededException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof InvalidIndexSpecificationException)
        {
          throw (InvalidIndexSpecificationException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Trailing ExtraStuff, read on success and on server failure alike.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Counterpart of fetchInitialBlocks for the second union type. It sends the stub and the unions
   * only and returns a CursorBlock2Struct.
   */
  public CursorBlock2Struct fetch2InitialBlocks(CursorValue2Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException
  {
    String method = getPlsqlPackageName() + ".fetch2InitialBlocks";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Same two-placeholder call shape as the other operations.
          stmt    = prepareCall("{ call ", ".fetch2InitialBlocks(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // No index arrays precede the unions for this initial fetch.
        CursorValue2UnionSequenceHelper.Java2SQL(this, pipe, unions);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // On success, the stream is left at the CursorBlock2Struct, which is read after the
        // statement is closed.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // Read before the finally reads ExtraStuff, so the reply is consumed in order.
          return CursorBlock2StructHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        // Like fetchInitialBlocks, this chain has no invalid-index branch.
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof RemoteSpecificationUpdateNeededException)
        {
          throw (RemoteSpecificationUpdateNeededException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Trailing ExtraStuff, read whether the result was returned or an error is being thrown.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Third variant of the indexed fetch. The int and long arrays go first as before, then the third
   * union type, and the reply decodes into CursorBlock3Struct.
   */
  public CursorBlock3Struct fetch3Blocks(int [] ints, long[] longs, CursorValue3Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException
  {
    String method = getPlsqlPackageName() + ".fetch3Blocks";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Same call shape as the other operations, with only the procedure name changed.
          stmt    = prepareCall("{ call ", ".fetch3Blocks(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        LongSequenceHelper.Java2SQL(this, pipe, ints);
        LongLongSequenceHelper.Java2SQL(this, pipe, longs);
        // The union helper for the third type follows the same two index sequences.
        CursorValue3UnionSequenceHelper.Java2SQL(this, pipe, unions);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // The error slot comes first. The CursorBlock3Struct is decoded only after the statement
        // is closed.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // The result is read ahead of ExtraStuff, matching the reply order.
          return CursorBlock3StructHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        // Same dispatch as the other indexed fetches, invalid-index branch included.
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof RemoteSpecificationUpdateNeededException)
        {
          throw (RemoteSpecificationUpdateNeededException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof InvalidIndexSpecificationException)
        {
          throw (InvalidIndexSpecificationException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Drains the trailing ExtraStuff on both the return and the throw path.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Initial-fetch counterpart for the third union type. It sends the stub and the unions and
   * returns a CursorBlock3Struct.
   */
  public CursorBlock3Struct fetch3InitialBlocks(CursorValue3Union[] unions)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException
  {
    String method = getPlsqlPackageName() + ".fetch3InitialBlocks";
    OlapiTracer.enter(method);

    OracleConnection     connection   = getOlapiConnection();
    OracleCallableStatement   stmt     = null;
    OlapiStreamable     pipe     = null;
    ExtraStuff      extra    = null;
    long        start    = 0;
    long        finish   = 0;
    long        rpcStart = 0;
    long        rpcEnd   = 0;
    final boolean varrayStyle = (
      (
          isPostServerVsnnum((short)1, "9.2.0.5.1") ||
          isPostServerVsnnum("10.1.0.3.0")
      ) &&
      (
         2 == getRpcProperties().getRpcStyle()
      )
    );

    if (getRpcProperties().isRpcTiming())
    {
      start = System.currentTimeMillis();
    }

    Exception failure;

    try
    {
      synchronized (connection)
      {
        if (varrayStyle)
        {
          // Two placeholders filled from the stream, as in every operation here.
          stmt    = prepareCall("{ call ", ".fetch3InitialBlocks(?, ?) }");
        }

        if (null == stmt)
        {
          failure = OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
          throw failure;
        }

        if (!varrayStyle)
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }

        OlapiTracer.log("identifying varray style");

        pipe = new VarrayStream();

        CursorManagerInterfaceHelper.Java2SQL(this, pipe, this);
        // Only the unions follow the stub. No index arrays are sent.
        CursorValue3UnionSequenceHelper.Java2SQL(this, pipe, unions);

        pipe.flush();
        pipe.setParams(stmt);
        currentStmtMap.put(connection, stmt);

        if (getRpcProperties().isRpcTiming())
        {
          rpcStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming())
        {
          rpcEnd = System.currentTimeMillis();
        }

        pipe.close();

        pipe   = new VarrayStream(stmt);
        // On success, the CursorBlock3Struct remains in the stream for the second phase.
        failure = OlapiExceptionHelper.SQL2JavaHelper(this, pipe);
      }
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != pipe)
      {
        pipe.close();
      }
      // ORA-01013: user requested cancel of current operation
      if (e instanceof SQLException && 1013 == ((SQLException)e).getErrorCode())
      {
        throw new RemoteTaskInterruptedException();
      }
      else
      {
        throw new OlapiException(e);
      }
    }
    finally
    {
      try
      {
        stmt.close();
        currentStmtMap.remove(connection);
      }
      catch (Exception close)
      {
      }
    }

    try
    {
      if (failure == null)
      {
        OlapiTracer.leave(method);

        if (varrayStyle)
        {
          // Decoded before the finally reads ExtraStuff from the same stream.
          return CursorBlock3StructHelper.SQL2Java(this, pipe);
        }
        else
        {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
      }
      else if (varrayStyle)
      {
        // As in the other initial fetches, there is no invalid-index branch. Unmatched server
        // failures become OlapiException.
        if (failure instanceof RemoteTaskInterruptedException)
        {
          throw (RemoteTaskInterruptedException)failure;
        }
        else if (failure instanceof RemoteSpecificationUpdateNeededException)
        {
          throw (RemoteSpecificationUpdateNeededException)failure;
        }
        else if (failure instanceof ExpressException)
        {
          throw (ExpressException)failure;
        }
        else if (failure instanceof RemoteObjectClosedException)
        {
          throw (RemoteObjectClosedException)failure;
        }
        else if (failure instanceof OlapiException)
        {
          throw (OlapiException)failure;
        }
        else
        {
          throw new OlapiException(failure);
        }
      }
      else
      {
        throw new OlapiException(failure);
      }
    }
    finally
    {
      if (varrayStyle)
      {
        // Last read from the reply, after the result or the error.
        extra = ExtraStuffHelper.SQL2Java(this, pipe, getRpcProperties());
      }

      if (getRpcProperties().isRpcTiming())
      {
        finish = System.currentTimeMillis();

        if (null != extra)
        {
          extra.addTimingResult((rpcStart-start), (rpcEnd-rpcStart), (finish-rpcEnd));
        }
      }
      try
      {
        if (null != pipe)
        {
          pipe.close();
        }
      }
      catch (Exception close)
      {
      }
    }
  }

  /**
   * Passes every argument unchanged to InterfaceStub, which owns the connection, package name,
   * server version, id, RPC properties and locale that every method here reads.
   */
  public CursorManagerInterfaceStub(OracleConnection connection, String plsqlPackageName, NUMBER serverVsnnum, String id, RpcProperties props, Locale locale)
  {
    super(connection, plsqlPackageName, serverVsnnum, id, props, locale);
  }
}
