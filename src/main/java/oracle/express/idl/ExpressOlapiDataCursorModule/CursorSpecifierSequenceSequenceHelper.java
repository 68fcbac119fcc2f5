/*
 * Nests CursorSpecifierSequenceHelper: an outer int count, then each inner array with its own
 * count and structs. For {{a},{b,c}} the stream is 2, 1, a, 2, b, c.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a sequence of CursorSpecifierStruct sequences, one per cursor manager: the count, then
 * each sequence.
 */
public class CursorSpecifierSequenceSequenceHelper
{
  private CursorSpecifierSequenceSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorSpecifierStruct[][] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      // A null inner array throws NullPointerException after the outer count is already written.
      CursorSpecifierSequenceHelper.Java2SQL(stub, s, value[i]);
    }
  }

  public static CursorSpecifierStruct[][] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // Only the outer dimension is allocated here. Each row is the array the inner read returns, so
    // rows may differ in length.
    CursorSpecifierStruct[][] value = new CursorSpecifierStruct[IntegerHelper.SQL2Java(stub, s)][];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = CursorSpecifierSequenceHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
