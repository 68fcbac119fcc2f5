/*
 * Writes a short array as an int count followed by each element through ShortHelper, and reads it
 * back the same way; the count comes first because the reader needs it to size the array before
 * reading any element.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;

/**
 * Marshals a sequence of shorts: the element count, then the elements in order.
 */
public class ShortSequenceHelper
{
  private ShortSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, short[] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      ShortHelper.Java2SQL(stub, s, value[i]);
    }
  }

  public static short[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // A count of 0 gives an empty array and reads no elements, and a negative count makes the
    // allocation throw NegativeArraySizeException.
    short[] value = new short[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = ShortHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
