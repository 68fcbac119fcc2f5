/*
 * Turns a cursor block of any of three server versions into one shape by copying the ID, extent
 * and parent-range array references and converting each row of values. The conversion goes through
 * the matching overload of TxsOqCursorValueUnionSequenceHelper.convert. Each public constructor
 * converts the rows first and then hands everything to the private constructor.
 */
package oracle.express.idl.reconciliation;

import java.util.function.Function;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockStruct;

/**
 * A fetched cursor block independent of the server version: the fields of CursorBlockStruct, with
 * the values as TxsOqCursorValueUnion.
 */
public class TxsOqCursorBlockStruct
{
  public long[] blockIDs;
  public int[][] extents;
  public int[][] parentStarts;
  public int[][] parentEnds;
  public TxsOqCursorValueUnion[][] values;

  public TxsOqCursorBlockStruct(CursorBlockStruct block)
  {
    // The arrays are assigned by reference, so this object and block share them, and a change
    // through either shows in both.
    this(block.blockIDs, block.extents, block.parentStarts, block.parentEnds,
      rows(block.values, TxsOqCursorValueUnionSequenceHelper::convert));
  }

  public TxsOqCursorBlockStruct(CursorBlock2Struct block)
  {
    this(block.blockIDs, block.extents, block.parentStarts, block.parentEnds,
      rows(block.values, TxsOqCursorValueUnionSequenceHelper::convert));
  }

  public TxsOqCursorBlockStruct(CursorBlock3Struct block)
  {
    this(block.blockIDs, block.extents, block.parentStarts, block.parentEnds,
      rows(block.values, TxsOqCursorValueUnionSequenceHelper::convert));
  }

  private TxsOqCursorBlockStruct(long[] blockIDs, int[][] extents, int[][] parentStarts,
    int[][] parentEnds, TxsOqCursorValueUnion[][] values)
  {
    this.blockIDs = blockIDs;
    this.extents = extents;
    this.parentStarts = parentStarts;
    this.parentEnds = parentEnds;
    this.values = values;
  }

  /**
   * Builds a new outer array of the same length and fills it row by row, keeping the jagged shape;
   * T is the block's own union type, which picks the convert overload bound at each call site.
   */
  private static <T> TxsOqCursorValueUnion[][] rows(T[][] values, Function<T[], TxsOqCursorValueUnion[]> convert)
  {
    TxsOqCursorValueUnion[][] ret = new TxsOqCursorValueUnion[values.length][];
    for (int i = 0; i < values.length; i++)
    {
      ret[i] = convert.apply(values[i]);
    }
    return ret;
  }
}
