/*
 * Reads and writes a ConnectionInterface reference on an OlapiStreamable, and SQL2Java reads
 * fields in the same order that Java2SQL writes them.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

/**
 * A ConnectionInterface reference: byte 0 for null, else byte 1, the object pointer and the interface name.
 */
public class ConnectionInterfaceHelper {
    private ConnectionInterfaceHelper() {
    }

    /**
     * Java evaluates the constructor arguments left to right, so the object pointer is read before
     * the interface name, matching Java2SQL. The new stub shares the reading stub's connection,
     * server version and locale, and gets its own clone of the RpcProperties.
     */
    public static ConnectionInterface SQL2Java(InterfaceStub stub, OlapiStreamable s) {
        // A flag byte of 0 ends the read: nothing more is consumed for this reference.
        if (0 == ByteHelper.SQL2Java(stub, s))
            return null;
        return new ConnectionInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(), NUMBERHelper.SQL2Java(stub, s),
                StringHelper.SQL2Java(stub, s), (RpcProperties) stub.getRpcProperties().clone(), stub.getLocale());
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, ConnectionInterface value) {
        if (null == value) {
            ByteHelper.Java2SQL(stub, s, (byte) 0);
        } else {
            // Only an InterfaceStub can be written; any other implementation fails this cast with
            // ClassCastException.
            InterfaceStub ref = (InterfaceStub) value;
            ByteHelper.Java2SQL(stub, s, (byte) 1);
            NUMBERHelper.Java2SQL(stub, s, ref.getRemoteObjectPointer());
            StringHelper.Java2SQL(stub, s, ref.getRealInterfaceName());
        }
    }
}
