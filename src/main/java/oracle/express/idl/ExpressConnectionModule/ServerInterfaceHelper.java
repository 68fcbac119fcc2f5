/*
 * Writes a ServerInterface reference onto an OlapiStreamable: a flag byte, then the pointer and
 * the name. No read direction is defined.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.StringHelper;

/**
 * A ServerInterface reference: byte 0 for null, else byte 1, the object pointer and the interface name.
 */
public class ServerInterfaceHelper {
    private ServerInterfaceHelper() {
    }

    /**
     * ServerInterfaceStub.connect calls this with itself as value, so the target object is written
     * ahead of the arguments.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, ServerInterface value) {
        if (null == value) {
            ByteHelper.Java2SQL(stub, s, (byte) 0);
        } else {
            // A value that isn't an InterfaceStub fails this cast with ClassCastException.
            InterfaceStub ref = (InterfaceStub) value;
            ByteHelper.Java2SQL(stub, s, (byte) 1);
            NUMBERHelper.Java2SQL(stub, s, ref.getRemoteObjectPointer());
            StringHelper.Java2SQL(stub, s, ref.getRealInterfaceName());
        }
    }
}
