/*
 * Writes and reads int[][] as an outer count followed by each row in LongSequenceHelper's
 * count-then-elements form. For {{7},{}} the stream is 2, 1, 7, 0.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a sequence of long sequences: the element count, then the elements in order.
 */
public class LongSequenceSequenceHelper
{
  private LongSequenceSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, int[][] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      LongSequenceHelper.Java2SQL(stub, s, value[i]);
    }
  }

  public static int[][] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // Rows are left unallocated here and replaced by the arrays the inner read returns, so ragged
    // rows keep their lengths through a write and read.
    int[][] value = new int[IntegerHelper.SQL2Java(stub, s)][];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = LongSequenceHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
