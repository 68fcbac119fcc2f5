/*
 * Converts one CursorBlock3Struct to and from an OlapiStreamable, field by field in declaration
 * order. The values field is written as a count of rows followed by one CursorValue3Union sequence
 * per row. Java2SQL and SQL2Java mirror each other, so any change to the order in one must be made
 * in the other.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.LongSequenceSequenceHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a CursorBlock3Struct: its fields in declaration order, the values as a count of value
 * sequences followed by each sequence.
 */
public class CursorBlock3StructHelper
{
  private CursorBlock3StructHelper()
  {
  }

  /**
   * value and value.values must be non-null. The fields are written in the same order that
   * SQL2Java reads them, so each array reads back into its own field.
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorBlock3Struct value)
  {
    LongLongSequenceHelper.Java2SQL(stub, s, value.blockIDs);
    LongSequenceSequenceHelper.Java2SQL(stub, s, value.extents);
    LongSequenceSequenceHelper.Java2SQL(stub, s, value.parentStarts);
    LongSequenceSequenceHelper.Java2SQL(stub, s, value.parentEnds);
    // The row count goes ahead of the rows; for example, two rows write 2 followed by two value
    // sequences.
    IntegerHelper.Java2SQL(stub, s, value.values.length);
    for (int i = 0; i < value.values.length; i++)
    {
      CursorValue3UnionSequenceHelper.Java2SQL(stub, s, value.values[i]);
    }
  }

  public static CursorBlock3Struct SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    long[] blockIDs = LongLongSequenceHelper.SQL2Java(stub, s);
    int[][] extents = LongSequenceSequenceHelper.SQL2Java(stub, s);
    int[][] parentStarts = LongSequenceSequenceHelper.SQL2Java(stub, s);
    int[][] parentEnds = LongSequenceSequenceHelper.SQL2Java(stub, s);
    // The outer array is sized from the count, and each row stays null until the loop reads its
    // sequence.
    CursorValue3Union[][] values = new CursorValue3Union[IntegerHelper.SQL2Java(stub, s)][];
    for (int i = 0; i < values.length; i++)
    {
      values[i] = CursorValue3UnionSequenceHelper.SQL2Java(stub, s);
    }
    return new CursorBlock3Struct(blockIDs, extents, parentStarts, parentEnds, values);
  }
}
