/*
 * Client proxy that runs MetadataProviderInterface calls as stored procedure calls over the Oracle
 * JDBC connection. Each call writes this object into a VarrayStream, and for the CLOB calls the
 * item IDs as well. It then executes the statement while holding the connection's monitor. From
 * the statement it reads back, in order, any server-side exception, the result and an ExtraStuff
 * trailer that carries optional timing. getMetadataCLOB and getPersistentLanguagesCLOB share
 * getCLOB and differ only in the procedure name; getID follows the same steps inline.
 */
package oracle.express.idl.ExpressMdmModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressConnectionModule.DatabaseInterfaceStub;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.ClobStreamHelper;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHelper;
import oracle.express.idl.util.WstringHolder;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

public class MetadataProviderInterfaceStub extends DatabaseInterfaceStub
		implements MetadataProviderInterface {

	public MetadataProviderInterfaceStub(OracleConnection ocn,
			String srvVsnnum, NUMBER remoteObjptr, String realInterfaceName,
			RpcProperties properties, Locale locale) {
		super(ocn, srvVsnnum, remoteObjptr, realInterfaceName, properties,
				locale);
	}

	public String getID() throws ExpressException, RemoteObjectClosedException {
		final String myName = "getID";
		OlapiTracer.enter(getPlsqlPackageName() + "." + myName);
		VarrayStream inputStream = null;
		VarrayStream returnStream = null;
		OracleConnection cn = getOlapiConnection();
		OracleCallableStatement stmt = null;
		ExtraStuff ret = null;
		long start_time = 0, prepare_time = 0, execute_time = 0;
		// varray style rpc is used only by servers past 9.2.0.5.1 or 10.1.0.3.0
		boolean varrayStyle = ((isPostServerVsnnum((short) 1, "9.2.0.5.1"))
				|| (isPostServerVsnnum("10.1.0.3.0"))) && (2 == getRpcProperties()
				.getRpcStyle());
		if (getRpcProperties().isRpcTiming()) {
			start_time = System.currentTimeMillis();
		}
		Exception e = null;
		try {
			// Holding the connection's monitor keeps other calls on the same connection from
			// interleaving their prepare, execute and read steps.
			synchronized (cn) {
				if (varrayStyle) {
					stmt = prepareCall("{ call ", ".getID(?, ?) }");
				}

				// With varray style off, no statement is prepared, so the call stops here with
				// NOT_SUPPORTED, carrying the server version.
				if (null == stmt) {
					throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED",
							getLocale(), new Object[] { getServerVsnnum() });
				}

				if (varrayStyle) {
					OlapiTracer.log("identifying varray style");
					inputStream = new VarrayStream();
					// The only argument is this object itself, written as presence byte, remote
					// pointer and interface name.
					MetadataProviderInterfaceHelper.Java2SQL(this, inputStream,
							this);
					inputStream.flush();
					inputStream.setParams(stmt);
					// The statement is registered under this connection only while it runs; the
					// finally below removes the entry.
					currentStmtMap.put(cn, stmt);
				} else {
					throw OlapiExceptionHelper.newInstance("NOT_VARRAY",
							getLocale(), new Object[] { getServerVsnnum() });
				}
				if (getRpcProperties().isRpcTiming()) {
					prepare_time = System.currentTimeMillis();
				}
				OlapiTracer.log("issuing stmt.executeUpdate");
				stmt.executeUpdate();
				OlapiTracer.log("checking results");
				if (getRpcProperties().isRpcTiming()) {
					execute_time = System.currentTimeMillis();
				}
				inputStream.close();
				inputStream = null;
				if (varrayStyle) {
					// The reply is read in a fixed order: first any server-side exception, then
					// the result string, then the ExtraStuff trailer.
					returnStream = new VarrayStream(stmt);
					e = OlapiExceptionHelper.SQL2JavaHelper(this, returnStream);
				}
			}
		} catch (Exception ex) {
			OlapiTracer.log(ex);
			if (null != inputStream) {
				inputStream.close();
				inputStream = null;
			}
			if (null != returnStream) {
				returnStream.close();
			}
			throw new OlapiException(ex);
		} finally {
			// Errors while closing are swallowed, so they cannot replace the result or an
			// exception already propagating.
			try {
				stmt.close();
				currentStmtMap.remove(cn);
			} catch (Exception ex) {
			}
		}
		try {
			// A server-reported exception is rethrown as its own type when it is one this method
			// declares or an OlapiException; any other kind is wrapped.
			if (null != e) {
				if (varrayStyle) {
					if (e instanceof ExpressException) {
						throw (ExpressException) e;
					}
					if (e instanceof RemoteObjectClosedException) {
						throw (RemoteObjectClosedException) e;
					}
					if (e instanceof OlapiException) {
						throw (OlapiException) e;
					}
				}
				throw new OlapiException(e);
			}
			OlapiTracer.leave(getPlsqlPackageName() + "." + myName);
			if (varrayStyle) {
				// The result string is read here, before the finally reads the trailer, matching
				// the order of fields in the reply.
				return WstringHelper.SQL2Java(this, returnStream);
			} else {
				throw OlapiExceptionHelper.newInstance("NOT_VARRAY",
						getLocale(), new Object[] { getServerVsnnum() });
			}
		} finally {
			// The trailer is read on the exception path too, so timing can still be recorded.
			if (varrayStyle) {
				ret = ExtraStuffHelper.SQL2Java(this, returnStream,
						getRpcProperties());
			}
			if (getRpcProperties().isRpcTiming()) {
				long end_time = System.currentTimeMillis();
				if (null != ret) {
					// The three phases are prepare minus start, execute minus prepare and end
					// minus execute. For example, 1000, 1005, 1030 and 1032 ms give 5, 25 and 2
					// ms.
					ret.addTimingResult(prepare_time - start_time, execute_time
							- prepare_time, end_time - execute_time);
				}
			}
			try {
				if (null != returnStream) {
					returnStream.close();
					returnStream = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	public void getMetadataCLOB(String[] itemSet, WstringHolder mdCLOB)
			throws RemoteTaskInterruptedException, ExpressException,
			RemoteObjectClosedException {
		getCLOB("getMetadataCLOB", itemSet, mdCLOB);
	}

	public void getPersistentLanguagesCLOB(String[] itemSet, WstringHolder languagesCLOB)
			throws RemoteTaskInterruptedException, ExpressException,
			RemoteObjectClosedException {
		getCLOB("getPersistentLanguagesCLOB", itemSet, languagesCLOB);
	}

	/**
	 * The remote call myName on the item set; its CLOB result goes to mdCLOB.
	 */
	private void getCLOB(String myName, String[] itemSet, WstringHolder mdCLOB)
			throws RemoteTaskInterruptedException, ExpressException,
			RemoteObjectClosedException {
		// Same flow as getID, except that the item IDs are sent too and the result is a CLOB
		// stored in mdCLOB.value instead of returned.
		OlapiTracer.enter(getPlsqlPackageName() + "." + myName);
		VarrayStream inputStream = null;
		VarrayStream returnStream = null;
		OracleConnection cn = getOlapiConnection();
		OracleCallableStatement stmt = null;
		ExtraStuff ret = null;
		long start_time = 0, prepare_time = 0, execute_time = 0;
		// varray style rpc is used only by servers past 9.2.0.5.1 or 10.1.0.3.0
		boolean varrayStyle = ((isPostServerVsnnum((short) 1, "9.2.0.5.1"))
				|| (isPostServerVsnnum("10.1.0.3.0"))) && (2 == getRpcProperties()
				.getRpcStyle());
		if (getRpcProperties().isRpcTiming()) {
			start_time = System.currentTimeMillis();
		}
		Exception e = null;
		try {
			synchronized (cn) {
				if (varrayStyle) {
					// The procedure name comes from myName, so both public callers reach different
					// server procedures through one call shape.
					stmt = prepareCall("{ call ", "." + myName + "(?, ?) }");
				}

				if (null == stmt) {
					throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED",
							getLocale(), new Object[] { getServerVsnnum() });
				}

				if (varrayStyle) {
					OlapiTracer.log("identifying varray style");
					inputStream = new VarrayStream();
					MetadataProviderInterfaceHelper.Java2SQL(this, inputStream,
							this);
					// The item ID sequence follows the object reference in the input stream.
					WstringSequenceHelper
							.Java2SQL(this, inputStream, itemSet);
					inputStream.flush();
					inputStream.setParams(stmt);
					currentStmtMap.put(cn, stmt);
				} else {
					throw OlapiExceptionHelper.newInstance("NOT_VARRAY",
							getLocale(), new Object[] { getServerVsnnum() });
				}
				if (getRpcProperties().isRpcTiming()) {
					prepare_time = System.currentTimeMillis();
				}
				OlapiTracer.log("issuing stmt.executeUpdate");
				stmt.executeUpdate();
				OlapiTracer.log("checking results");
				if (getRpcProperties().isRpcTiming()) {
					execute_time = System.currentTimeMillis();
				}
				inputStream.close();
				inputStream = null;
				if (varrayStyle) {
					returnStream = new VarrayStream(stmt);
					e = OlapiExceptionHelper.SQL2JavaHelper(this, returnStream);
				}
				// The CLOB is read only when the server reported no exception. mdCLOB must be
				// non-null, and it is left unchanged on a server-reported exception.
				if (null == e) {
					mdCLOB.value = ClobStreamHelper.SQL2Java(this,
							returnStream);
				}
			}
		} catch (Exception ex) {
			OlapiTracer.log(ex);
			if (null != inputStream) {
				inputStream.close();
				inputStream = null;
			}
			if (null != returnStream) {
				returnStream.close();
			}
			// ORA-01013: the call was cancelled
			if ((ex instanceof SQLException)
					&& (1013 == ((SQLException) ex)
							.getErrorCode())) {
				// Cancellation thus reaches the caller as the declared
				// RemoteTaskInterruptedException rather than a wrapped OlapiException.
				throw new RemoteTaskInterruptedException();
			} else {
				throw new OlapiException(ex);
			}
		} finally {
			try {
				stmt.close();
				currentStmtMap.remove(cn);
			} catch (Exception ex) {
			}
		}
		try {
			if (null != e) {
				if (varrayStyle) {
					// Unlike getID, this path can also rethrow a server-reported
					// RemoteTaskInterruptedException as itself.
					if (e instanceof RemoteTaskInterruptedException) {
						throw (RemoteTaskInterruptedException) e;
					}
					if (e instanceof ExpressException) {
						throw (ExpressException) e;
					}
					if (e instanceof RemoteObjectClosedException) {
						throw (RemoteObjectClosedException) e;
					}
					if (e instanceof OlapiException) {
						throw (OlapiException) e;
					}
				}
				throw new OlapiException(e);
			}
			OlapiTracer.leave(getPlsqlPackageName() + "." + myName);
		} finally {
			// The trailer sits after the CLOB in the reply and is read here, with timing attached
			// the same way as in getID.
			if (varrayStyle) {
				ret = ExtraStuffHelper.SQL2Java(this, returnStream,
						getRpcProperties());
			}
			if (getRpcProperties().isRpcTiming()) {
				long end_time = System.currentTimeMillis();
				if (null != ret) {
					ret.addTimingResult(prepare_time - start_time, execute_time
							- prepare_time, end_time - execute_time);
				}
			}
			try {
				if (null != returnStream) {
					returnStream.close();
					returnStream = null;
				}
			} catch (Exception ex) {
			}
		}
	}

}
