/*
 * Forwards each definition-manager operation to a server-side PL/SQL package as a single callable
 * statement over the shared JDBC connection. Every remote method runs the same sequence: decide
 * whether the varray RPC style applies, prepare the call, encode this stub and then the arguments
 * into a VarrayStream, then bind and execute while holding the connection's monitor. It then reads
 * back, from a stream built on the executed statement, an exception slot, any out values or return
 * value, and a trailing ExtraStuff block used for timing. While a statement executes it is
 * registered in the inherited currentStmtMap under the connection, and it is removed once the call
 * finishes. Server-reported exceptions are rethrown unchanged when they match the method's
 * declared types or OlapiException, and are otherwise wrapped in a new OlapiException.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterfaceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierSequenceSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.ShortSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.ShortSequenceSequenceHelper;
import oracle.express.idl.util.BooleanHelper;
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
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Implements DefinitionManagerInterface by marshalling each call through the machinery inherited
 * from InterfaceStub. It declares no fields of its own, so per-call state lives in locals. The
 * only state shared between calls is the inherited currentStmtMap and the connection each method
 * locks on.
 */
public class DefinitionManagerInterfaceStub extends InterfaceStub implements DefinitionManagerInterface
{
  /**
   * Passes all six arguments unchanged to InterfaceStub and does no work of its own, so no server
   * round trip happens until one of the interface methods is called.
   */
  public DefinitionManagerInterfaceStub(OracleConnection connection,
                                        String plsqlPkgName,
                                        NUMBER serverVsnnum,
                                        String wrapperSchema,
                                        RpcProperties rpcProperties,
                                        Locale locale)
  {
    super(connection, plsqlPkgName, serverVsnnum, wrapperSchema, rpcProperties, locale);
  }


  /**
   * Writes this stub, then noidsIn, whichIdIn, interimSpecifierIn, specifiersIn, the idListIn XML
   * and indivIdIn, in that order, and decodes one CursorManagerInterface from the reply. Transport
   * failures surface as RemoteTaskInterruptedException or OlapiException, and server-side errors
   * surface as one of the four declared types when they match.
   */
  @Override
  public CursorManagerInterface 
  crtCurMgrWthInputTypes(DefinitionPost92Union noidsIn[],
                         short whichIdIn[],
                         short interimSpecifierIn[],
                         CursorSpecifierStruct specifiersIn[],
                         XMLWriter idListIn,
                         long indivIdIn)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException
  {
    // The trace label is the package name plus the operation name. The matching leave entry is
    // written only on the success path further down, so a failed call leaves an enter in the trace
    // with no leave after it.
    OlapiTracer.enter(this.getPlsqlPackageName() + ".crtCurMgrWthInputTypes");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    // Varray style is chosen only when the server passes either of two version checks and the
    // configured RPC style equals 2. It is computed on each call from the current RPC properties
    // rather than cached. When it is false no statement is prepared.
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    // The timestamps stay 0 unless RPC timing is on. Even then they are reported only if the reply
    // yields a non-null ExtraStuff block.
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    // x holds the exception decoded from the server's reply, separate from local or JDBC failures.
    // It needs no initializer: the catch block always throws, so the compiler sees x as assigned
    // whenever the code after the try runs.
    Exception x;
    try
    {
      // Locking on the connection serializes calls that lock the same object, as every method here
      // does, from preparing the statement through reading the reply's exception slot. The second
      // try block below runs after the lock is released.
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".crtCurMgrWthInputTypes(?, ?) }");
        // With rpcVarray false, stmt stays null, so this NOT_SUPPORTED exception is the one that
        // fires. Because it is thrown inside the try, the catch below receives it and the caller
        // gets it wrapped in a new OlapiException.
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        // A fresh outbound stream. The stub itself is written before any argument, and the write
        // sequence must match the order the PL/SQL side decodes, because swapping two writes would
        // shift every later field.
        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        DefinitionPost92SequenceHelper.Java2SQL(this, result, noidsIn);
        ShortSequenceHelper.Java2SQL(this, result, whichIdIn);
        ShortSequenceHelper.Java2SQL(this, result, interimSpecifierIn);
        CursorSpecifierSequenceHelper.Java2SQL(this, result, specifiersIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        LongHelper.Java2SQL(this, result, indivIdIn);
        // flush runs before setParams, so the binding to the statement's placeholders sees the
        // fully encoded argument stream.
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        // endBind marks the end of encoding and binding. The map entry just added remains until
        // the finally block removes it, so it covers the period in which the statement may be
        // executing.
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        // The whole remote operation happens in this single execution. A database error raised
        // here goes to the catch block, whereas an error the server reports inside its reply comes
        // back later as x.
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        // The outbound stream is closed and replaced by one constructed from the executed
        // statement, so result now reads the reply. The first item decoded from it is the
        // exception slot, which is null when the server reported success.
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
      } // synchronized
    }
    catch (Exception e)
    {
      // Every local or JDBC failure lands here, including NOT_SUPPORTED and any exception from the
      // encoders. The method always leaves by throwing, so x and the second try are never reached
      // on this path.
      OlapiTracer.log(e);
      // At this point result may be the outbound stream or the reply stream, depending on where
      // the failure hit. A SQLException with code 1013 becomes RemoteTaskInterruptedException.
      // Anything else is wrapped in OlapiException, which is absent from the throws clause and so
      // must be unchecked.
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      // Runs on success and on failure: the statement is closed and its map entry is removed. The
      // empty catch absorbs any failure here, including the case where stmt is still null because
      // preparation never happened, so cleanup never replaces the exception already in flight.
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    // Reached only when the first try completed. It either throws the decoded server exception or
    // decodes the return value, and its finally reads the trailing ExtraStuff block in both cases.
    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          // A server exception passes through unchanged only if it is one of this method's
          // declared types or an OlapiException. Any other type, for example an
          // InvalidMetadataException, which this method does not declare, reaches the caller
          // wrapped in a new OlapiException.
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".crtCurMgrWthInputTypes");
      if (!rpcVarray)
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
      // The return value is decoded right after the exception slot. This expression is evaluated
      // before the finally block runs, so the ExtraStuff read there comes after it, giving the
      // reply order exception slot, return value, extras.
      return CursorManagerInterfaceHelper.SQL2Java(this, result);
    }
    finally
    {
      // ExtraStuff is read whether or not x was thrown, so on the error path it directly follows
      // the exception slot. If this read throws, Java replaces whatever the try block was
      // returning or throwing with that exception.
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        // Three durations are recorded: bind, execute and fetch. For example, start 1000, endBind
        // 1004, endExec 1030 and endFetch 1032 give 4, 26 and 2 milliseconds.
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      // Closing is guarded and any failure is ignored, so releasing the reply stream never
      // overrides the method's return value or exception.
      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Sends only the stub itself and expects no return value. Only ExpressException,
   * RemoteObjectClosedException and OlapiException pass through from the server, so a
   * server-reported RemoteTaskInterruptedException here would arrive wrapped in OlapiException.
   */
  @Override
  public void rollback()
    throws ExpressException, 
           RemoteObjectClosedException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".rollback");

    // The connection is fetched once and used both as the lock object and as the currentStmtMap
    // key, so the put and the remove in this call address the same entry.
    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    // Declared without a value for the same reason as in the other methods: the catch block always
    // throws, so only a successful first try leads to code that reads x.
    Exception x;
    try
    {
      synchronized(connection)
      {
        // The two string pieces surround text that prepareCall supplies. The procedure named in
        // the suffix carries the Java method's name and has two bind positions, the same shape
        // every method here uses.
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".rollback(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // This catch does not single out error code 1013, unlike the methods that declare
      // RemoteTaskInterruptedException. A cancelled rollback therefore reaches the caller as
      // OlapiException, like any other JDBC failure.
      throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      // rollback returns nothing, so after the leave trace the only remaining read from the reply
      // is the ExtraStuff block in the finally.
      OlapiTracer.leave(this.getPlsqlPackageName() + ".rollback");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        // If the call failed before execution, endBind and endExec would still be 0, but the catch
        // block throws before this second try is reached. Durations are therefore recorded only
        // for calls that completed execution.
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Uses the same stub-only request as rollback. The narrowest checked set is declared here: only
   * ExpressException and OlapiException pass through unchanged from the server.
   */
  @Override
  public void close()
                     throws ExpressException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".close");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    // As in every method, the style flag is taken from the current RPC properties on each call. A
    // close therefore follows whatever style is configured at that moment, not the style in effect
    // when the stub was built.
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".close(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // Every JDBC failure, a cancelled call included, becomes OlapiException here, because close
      // declares no interruption exception.
      throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          // With only two types passed through, a server-reported RemoteObjectClosedException, for
          // example, reaches the caller wrapped in OlapiException rather than as itself.
          if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".close");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Declares no checked exceptions, which confirms that OlapiException is unchecked. Every failure
   * path in this method, whether local, JDBC or server-reported, ends as an OlapiException. After
   * the exception slot, the reply carries a single long decoded by LongHelper.
   */
  @Override
  public long getInternalID()
  { 
    OlapiTracer.enter(this.getPlsqlPackageName() + ".getInternalID");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".getInternalID(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          // OlapiException is the only type passed through unchanged. Every other server-reported
          // exception, ExpressException included, is wrapped in a new OlapiException.
          if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".getInternalID");
      if (!rpcVarray)
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
      // The id is decoded before the finally block reads ExtraStuff, matching the reply layout
      // used by the other value-returning methods.
      return LongHelper.SQL2Java(this, result);
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Sends the stub and parentDfnMgrId as a long and decodes a boolean from the reply. Its declared
   * set is that of crtCurMgrWthInputTypes minus UnmatchedInputsException, so a server-reported
   * UnmatchedInputsException would be wrapped in OlapiException.
   */
  @Override
  public boolean mergeSrcInfoToParentDfnMgr(long parentDfnMgrId)
    throws RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".mergeSrcInfoToParentDfnMgr");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".mergeSrcInfoToParentDfnMgr(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        // The parent id is the only argument and is encoded with the same LongHelper that
        // getInternalID uses to decode its reply.
        LongHelper.Java2SQL(this, result, parentDfnMgrId);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          // Four types pass through unchanged. The check order matters only if one of these types
          // extends another, since the first match wins.
          if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".mergeSrcInfoToParentDfnMgr");
      if (!rpcVarray)
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
      // The boolean is the only value after the exception slot. The ExtraStuff block in the
      // finally is read after it.
      return BooleanHelper.SQL2Java(this, result);
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Encodes two-dimensional whichIdsIn and specifiersIn arrays and the XML list. It returns
   * results only through holders: infoOut receives the text decoded by ClobStreamHelper and
   * cursorMgrsOut receives a decoded sequence of cursor managers.
   */
  @Override
  public void crtCurMgrs2(short whichIdsIn[][],
                          CursorSpecifierStruct specifiersIn[][],
                          XMLWriter idListIn,
                          WstringHolder infoOut,
                          CursorManagerSequenceHolder cursorMgrsOut)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".crtCurMgrs2");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".crtCurMgrs2(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        // The nested arrays use the sequence-of-sequence helpers, which keep the inner arrays in
        // their given order. The two arrays are written before idListIn.
        ShortSequenceSequenceHelper.Java2SQL(this, result, whichIdsIn);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, result, specifiersIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
        // Out values are decoded inside the lock and only when the server reported no exception.
        // On any error the holders keep whatever value the caller left in them. The info text is
        // read before the managers, matching the reply order.
        if (null == x)
        {
          infoOut.value = ClobStreamHelper.SQL2Java(this, result);
          cursorMgrsOut.value = CursorManagerSequenceHelper.SQL2Java(this, result);
        }
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    // No return value is decoded here, so for this method the reply order is exception slot, the
    // two out values, then ExtraStuff.
    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          // The widest pass-through set, with InvalidMetadataException added. Only exception types
          // outside these six are wrapped in a new OlapiException.
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".crtCurMgrs2");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Encodes whichIdsIn and interimSpecifierIn as short sequences, idIn as a long sequence and the
   * XML list, and returns the boolean the server sends back. It declares the same five checked
   * exceptions as the crtCurMgrs methods.
   */
  @Override
  public boolean prepare2(short whichIdsIn[],
                          short interimSpecifierIn[],
                          long idIn[],
                          XMLWriter idListIn)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".prepare2");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".prepare2(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        ShortSequenceHelper.Java2SQL(this, result, whichIdsIn);
        ShortSequenceHelper.Java2SQL(this, result, interimSpecifierIn);
        // idIn goes through LongLongSequenceHelper because it is an array of long. In the stream
        // it sits between the two short sequences and idListIn.
        LongLongSequenceHelper.Java2SQL(this, result, idIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".prepare2");
      if (!rpcVarray)
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
      // The boolean is decoded only on the success path. A server exception has already been
      // thrown by this point, and the finally block still reads ExtraStuff.
      return BooleanHelper.SQL2Java(this, result);
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Encodes only the stub and idListIn. It still decodes the same two out values as crtCurMgrs2,
   * so the request carries no id or specifier arrays.
   */
  @Override
  public void crtCurMgrs3(XMLWriter idListIn,
                          WstringHolder infoOut,
                          CursorManagerSequenceHolder cursorMgrsOut)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".crtCurMgrs3");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".crtCurMgrs3(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        // idListIn is the sole argument and goes through ClobStreamHelper, like the XML list in
        // the other calls.
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
        // The holders are filled only on server success. Otherwise they keep their previous values
        // while x is rethrown after the lock is released.
        if (null == x)
        {
          infoOut.value = ClobStreamHelper.SQL2Java(this, result);
          cursorMgrsOut.value = CursorManagerSequenceHelper.SQL2Java(this, result);
        }
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".crtCurMgrs3");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Takes the same inputs as crtCurMgrs2 and adds a third holder. After the info text and the
   * manager sequence, the reply carries a cursor block sequence that is decoded into
   * cursorBlocksOut.
   */
  @Override
  public void crtCurMgrs4(short whichIdsIn[][],
                          CursorSpecifierStruct specifiersIn[][],
                          XMLWriter idListIn,
                          WstringHolder infoOut,
                          CursorManagerSequenceHolder cursorMgrsOut,
                          CursorBlockSequenceHolder cursorBlocksOut)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".crtCurMgrs4");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".crtCurMgrs4(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        ShortSequenceSequenceHelper.Java2SQL(this, result, whichIdsIn);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, result, specifiersIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
        if (null == x)
        {
          infoOut.value = ClobStreamHelper.SQL2Java(this, result);
          cursorMgrsOut.value = CursorManagerSequenceHelper.SQL2Java(this, result);
          // Decoded last, so a failure in this read leaves infoOut and cursorMgrsOut already
          // filled. The catch block then rethrows that failure wrapped in OlapiException.
          cursorBlocksOut.value = CursorBlockSequenceHelper.SQL2Java(this, result);
        }
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".crtCurMgrs4");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Same encoding as crtCurMgrs4. The third out value is decoded with CursorBlock2SequenceHelper
   * into a CursorBlock2SequenceHolder. The block format is fixed by which method the caller
   * invokes, because each method prepares its own procedure name.
   */
  @Override
  public void crtCurMgrs5(short whichIdsIn[][],
                          CursorSpecifierStruct specifiersIn[][],
                          XMLWriter idListIn,
                          WstringHolder infoOut,
                          CursorManagerSequenceHolder cursorMgrsOut,
                          CursorBlock2SequenceHolder cursorBlocksOut)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".crtCurMgrs5");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".crtCurMgrs5(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        ShortSequenceSequenceHelper.Java2SQL(this, result, whichIdsIn);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, result, specifiersIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
        if (null == x)
        {
          infoOut.value = ClobStreamHelper.SQL2Java(this, result);
          cursorMgrsOut.value = CursorManagerSequenceHelper.SQL2Java(this, result);
          // The only difference from crtCurMgrs4 in decoding: the block sequence uses the
          // CursorBlock2 helper.
          cursorBlocksOut.value = CursorBlock2SequenceHelper.SQL2Java(this, result);
        }
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".crtCurMgrs5");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Same encoding and the same first two out values as crtCurMgrs4 and crtCurMgrs5. The third
   * value is decoded with CursorBlock3SequenceHelper into a CursorBlock3SequenceHolder.
   */
  @Override
  public void crtCurMgrs6(short whichIdsIn[][],
                          CursorSpecifierStruct specifiersIn[][],
                          XMLWriter idListIn,
                          WstringHolder infoOut,
                          CursorManagerSequenceHolder cursorMgrsOut,
                          CursorBlock3SequenceHolder cursorBlocksOut)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".crtCurMgrs6");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".crtCurMgrs6(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        ShortSequenceSequenceHelper.Java2SQL(this, result, whichIdsIn);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, result, specifiersIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
        if (null == x)
        {
          infoOut.value = ClobStreamHelper.SQL2Java(this, result);
          cursorMgrsOut.value = CursorManagerSequenceHelper.SQL2Java(this, result);
          // Read after the manager sequence, so the ordering constraints of crtCurMgrs4 apply
          // unchanged to this block format.
          cursorBlocksOut.value = CursorBlock3SequenceHelper.SQL2Java(this, result);
        }
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".crtCurMgrs6");
    }
    finally
    {
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }

  /**
   * Sends the string doSqlIn and the XML list and returns only the info text through infoOut. It
   * has no return value and declares the full five-type exception set.
   */
  @Override
  public void generic(String doSqlIn,
                      XMLWriter idListIn,
                      WstringHolder infoOut)
    throws UnmatchedInputsException, 
           RemoteTaskInterruptedException, 
           ExpressException, 
           RemoteObjectClosedException, 
           InvalidMetadataException
  {
    OlapiTracer.enter(this.getPlsqlPackageName() + ".generic");

    OracleConnection connection = this.getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable result = null;
    ExtraStuff extras = null;
    long startTime = 0;
    long endBind = 0;
    long endExec = 0;
    long startFetch = 0;
    boolean rpcVarray =
      (this.isPostServerVsnnum((short)1, "9.2.0.5.1")
         || isPostServerVsnnum("10.1.0.3.0"))
       && 2 == getRpcProperties().getRpcStyle();
    if (getRpcProperties().isRpcTiming()) startTime = System.currentTimeMillis();

    Exception x;
    try
    {
      synchronized(connection)
      {
        if (rpcVarray)
          stmt = this.prepareCall("{ call ", ".generic(?, ?) }");
        if (null == stmt)
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", this.getLocale(), new Object[]{this.getServerVsnnum()});

        if (!rpcVarray)
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", this.getLocale(), new Object[]{this.getServerVsnnum()});
        OlapiTracer.log("identifying varray style");

        result = new VarrayStream();
        DefinitionManagerInterfaceHelper.Java2SQL(this, result, this);
        // doSqlIn is encoded as a plain string through StringHelper, directly after the stub.
        // idListIn goes through ClobStreamHelper, so the two text inputs use different encodings.
        StringHelper.Java2SQL(this, result, doSqlIn);
        ClobStreamHelper.Java2SQL(this, result, idListIn);
        result.flush();
        result.setParams(stmt);

        // store mapping between callable statement and plsql connection
        this.currentStmtMap.put(connection, stmt);
        if (getRpcProperties().isRpcTiming()) endBind = System.currentTimeMillis();

        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) endExec = System.currentTimeMillis();
        result.close();
        result = new VarrayStream(stmt);
        x = OlapiExceptionHelper.SQL2JavaHelper(this, result);
        if (null == x)
        {
          // infoOut is the only out value. It is left untouched when the server reported an
          // exception.
          infoOut.value = ClobStreamHelper.SQL2Java(this, result);
        }
      } // synchronized
    }
    catch (Exception e)
    {
      OlapiTracer.log(e);
      if (null != result)
        result.close();

      // ORA-01013: the call was cancelled
      if ((e instanceof SQLException) && 1013 == ((SQLException)e).getErrorCode())
        throw new RemoteTaskInterruptedException();
      else
        throw new OlapiException(e);
    }
    finally
    {
      try
      {
        stmt.close();
        this.currentStmtMap.remove(connection);
      }
      catch (Exception noclose) {}
    }

    try
    {
      if (null != x)
      {
        if (rpcVarray)
        {
          if (x instanceof UnmatchedInputsException) throw (UnmatchedInputsException)x;
          else if (x instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException)x;
          else if (x instanceof ExpressException) throw (ExpressException)x;
          else if (x instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException)x;
          else if (x instanceof InvalidMetadataException) throw (InvalidMetadataException)x;
          else if (x instanceof OlapiException) throw (OlapiException)x;
        }
        throw new OlapiException(x);
      }
      OlapiTracer.leave(this.getPlsqlPackageName() + ".generic");
    }
    finally
    {
      // As in every method, ExtraStuff is read only in varray style, and that style is the only
      // path on which the first try can complete.
      if (rpcVarray)
        extras = ExtraStuffHelper.SQL2Java(this, result, getRpcProperties());

      // log times; close the result stream
      if (getRpcProperties().isRpcTiming())
      {
        long endFetch = System.currentTimeMillis();
        if (null != extras)
          extras.addTimingResult(endBind-startTime,endExec-endBind,endFetch-endExec);
      }

      // The reply stream is closed last, after timing is recorded, and any failure while closing
      // is ignored.
      try { if (null != result) result.close(); } catch (Exception ignored) {}
    }
  }


}
