/*
 * Nests ShortSequenceHelper, so rows may differ in length: an int row count, then each row as its
 * own count and shorts. Example: {{1,2},{}} writes 2, then 2 and the two shorts, then 0.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a sequence of short sequences: the element count, then the elements in order.
 */
public class ShortSequenceSequenceHelper
{
  private ShortSequenceSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, short[][] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      ShortSequenceHelper.Java2SQL(stub, s, value[i]);
    }
  }

  public static short[][] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // Only the outer dimension is allocated here; each row array is built by ShortSequenceHelper
    // as it is read.
    short[][] value = new short[IntegerHelper.SQL2Java(stub, s)][];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = ShortSequenceHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
