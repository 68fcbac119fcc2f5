/*
 * Reads a CursorBlock2Struct array from an OlapiStreamable. Each element is read in turn by
 * CursorBlock2StructHelper, so the elements must lie one after another in the stream.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a CursorBlock2Struct sequence: the count, then each struct.
 */
public class CursorBlock2SequenceHelper
{
  private CursorBlock2SequenceHelper()
  {
  }

  public static CursorBlock2Struct[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // The leading count sizes the array; a count of 0 yields an empty array and reads no struct.
    CursorBlock2Struct[] value = new CursorBlock2Struct[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = CursorBlock2StructHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
