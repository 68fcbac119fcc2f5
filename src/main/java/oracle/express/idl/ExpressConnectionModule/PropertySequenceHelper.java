/*
 * Converts a PropertyStruct array to and from an OlapiStreamable, as a count followed by each name
 * and value; both directions use this one layout.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.WstringHelper;

/**
 * A sequence of settings: the count, then each name and value as Wstrings.
 */
public class PropertySequenceHelper {
    private PropertySequenceHelper() {
    }

    public static PropertyStruct[] SQL2Java(InterfaceStub stub, OlapiStreamable s) {
        // The leading count sizes the array; a count of 0 gives an empty array and reads nothing
        // more.
        PropertyStruct[] value = new PropertyStruct[IntegerHelper.SQL2Java(stub, s)];
        // Left-to-right argument evaluation reads the name before the value, which is the order
        // Java2SQL writes them.
        for (int i = 0; i < value.length; i++)
            value[i] = new PropertyStruct(WstringHelper.SQL2Java(stub, s), WstringHelper.SQL2Java(stub, s));
        return value;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, PropertyStruct[] value) {
        // value and each of its elements must be non-null; an empty array writes only the count 0.
        IntegerHelper.Java2SQL(stub, s, value.length);
        for (int i = 0; i < value.length; i++) {
            WstringHelper.Java2SQL(stub, s, value[i].name);
            WstringHelper.Java2SQL(stub, s, value[i].value);
        }
    }
}
