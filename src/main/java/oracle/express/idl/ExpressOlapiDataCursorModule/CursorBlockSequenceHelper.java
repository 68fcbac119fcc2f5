/*
 * Reads a CursorBlockStruct array from an OlapiStreamable by handing each element, in stream
 * order, to CursorBlockStructHelper.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a CursorBlockStruct sequence: the count, then each struct.
 */
public class CursorBlockSequenceHelper
{
  private CursorBlockSequenceHelper()
  {
  }

  public static CursorBlockStruct[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // The leading count sizes the array; a count of 0 returns an empty array without reading any
    // struct.
    CursorBlockStruct[] value = new CursorBlockStruct[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = CursorBlockStructHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
