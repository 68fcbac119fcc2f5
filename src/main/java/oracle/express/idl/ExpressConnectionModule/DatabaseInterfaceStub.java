/*
 * Gives a DatabaseInterface reference a client-side object; all of its state and behaviour come
 * from InterfaceStub.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client stub for DatabaseInterface; it has no calls of its own.
 */
public class DatabaseInterfaceStub extends InterfaceStub implements DatabaseInterface {
    /**
     * Passes every argument unchanged to InterfaceStub; DatabaseInterfaceHelper.SQL2Java creates
     * these stubs.
     */
    public DatabaseInterfaceStub(OracleConnection conn, String serverVsnnum, NUMBER remoteObjectPointer,
            String realInterfaceName, RpcProperties props, Locale locale) {
        super(conn, serverVsnnum, remoteObjectPointer, realInterfaceName, props, locale);
    }
}
