/*
 * Writes and reads a CursorSpecifierStruct array as an int count followed by four values per
 * element: the extent, parent-start and parent-end flags, then the fetch size. SQL2Java must read
 * the fields in exactly the order Java2SQL writes them.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a CursorSpecifierStruct sequence: the count, then each struct's fields in declaration
 * order.
 */
public class CursorSpecifierSequenceHelper
{
  private CursorSpecifierSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorSpecifierStruct[] value)
  {
    // A null array throws NullPointerException before anything is written. A null element fails
    // inside the loop after the count and the earlier elements are already on the stream.
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      BooleanHelper.Java2SQL(stub, s, value[i].extentCalculationSpecified);
      BooleanHelper.Java2SQL(stub, s, value[i].parentStartCalculationSpecified);
      BooleanHelper.Java2SQL(stub, s, value[i].parentEndCalculationSpecified);
      IntegerHelper.Java2SQL(stub, s, value[i].fetchSize);
    }
  }

  public static CursorSpecifierStruct[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    CursorSpecifierStruct[] value = new CursorSpecifierStruct[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      // Each struct takes four reads. For a count of 2, the loop consumes, after the count, flag,
      // flag, flag, size twice over.
      boolean extent = BooleanHelper.SQL2Java(stub, s);
      boolean parentStart = BooleanHelper.SQL2Java(stub, s);
      boolean parentEnd = BooleanHelper.SQL2Java(stub, s);
      value[i] = new CursorSpecifierStruct(extent, parentStart, parentEnd, IntegerHelper.SQL2Java(stub, s));
    }
    return value;
  }
}
