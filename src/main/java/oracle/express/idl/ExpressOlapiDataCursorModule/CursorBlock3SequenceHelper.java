/*
 * Reads a CursorBlock3Struct array from an OlapiStreamable by delegating each element, one after
 * another, to CursorBlock3StructHelper.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a CursorBlock3Struct sequence: the count, then each struct.
 */
public class CursorBlock3SequenceHelper
{
  private CursorBlock3SequenceHelper()
  {
  }

  public static CursorBlock3Struct[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // The count read first sizes the array; a count of 0 reads no struct.
    CursorBlock3Struct[] value = new CursorBlock3Struct[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = CursorBlock3StructHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
