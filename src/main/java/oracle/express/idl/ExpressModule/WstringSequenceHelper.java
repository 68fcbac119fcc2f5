/*
 * Reads and writes a String array as a count followed by each element as a Wstring; both methods
 * use that one layout.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.WstringHelper;

/**
 * A sequence of strings: the count, then each string in the Wstring form.
 */
public class WstringSequenceHelper {
    private WstringSequenceHelper() {
    }

    public static String[] SQL2Java(InterfaceStub stub, OlapiStreamable s) {
        // A count of 0 gives an empty array and consumes nothing more.
        String[] value = new String[IntegerHelper.SQL2Java(stub, s)];
        for (int i = 0; i < value.length; i++)
            value[i] = WstringHelper.SQL2Java(stub, s);
        return value;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, String[] value) {
        // value must be non-null; its length goes first so that SQL2Java can size its array.
        IntegerHelper.Java2SQL(stub, s, value.length);
        for (int i = 0; i < value.length; i++)
            WstringHelper.Java2SQL(stub, s, value[i]);
    }
}
