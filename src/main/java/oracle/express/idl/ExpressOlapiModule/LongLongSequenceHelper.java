package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a sequence of IDL long longs (Java long): the element count, then the elements in order.
 */
public class LongLongSequenceHelper
{
  private LongLongSequenceHelper()
  {
  }

  /**
   * IDL long long maps to Java long. For example, {7, 9} goes as count 2, then 7, then 9.
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, long[] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      LongHelper.Java2SQL(stub, s, value[i]);
    }
  }

  public static long[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // A zero count gives an empty array, and a negative count throws NegativeArraySizeException.
    long[] value = new long[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = LongHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
