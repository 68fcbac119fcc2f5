/*
 * Reads one CursorBlock2Struct from an OlapiStreamable, field by field in declaration order. The
 * four array fields come from the shared long-sequence helpers and the values come from
 * CursorValue2UnionSequenceHelper.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.LongSequenceSequenceHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a CursorBlock2Struct: its fields in declaration order, the values as a count of value
 * sequences followed by each sequence.
 */
public class CursorBlock2StructHelper
{
  private CursorBlock2StructHelper()
  {
  }

  public static CursorBlock2Struct SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // These reads must stay in this order, because each helper consumes bytes from where the
    // previous one stopped; swapping two lines would put data into the wrong field.
    long[] blockIDs = LongLongSequenceHelper.SQL2Java(stub, s);
    int[][] extents = LongSequenceSequenceHelper.SQL2Java(stub, s);
    int[][] parentStarts = LongSequenceSequenceHelper.SQL2Java(stub, s);
    int[][] parentEnds = LongSequenceSequenceHelper.SQL2Java(stub, s);
    // Only the outer array is sized from the count. For example, a count of 3 gives three null
    // rows, and the loop fills each with one value sequence.
    CursorValue2Union[][] values = new CursorValue2Union[IntegerHelper.SQL2Java(stub, s)][];
    for (int i = 0; i < values.length; i++)
    {
      values[i] = CursorValue2UnionSequenceHelper.SQL2Java(stub, s);
    }
    return new CursorBlock2Struct(blockIDs, extents, parentStarts, parentEnds, values);
  }
}
