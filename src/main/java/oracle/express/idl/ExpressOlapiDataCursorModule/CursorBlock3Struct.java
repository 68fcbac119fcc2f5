package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * The data of one fetch from servers past 11.0. Each array is indexed by cursor structure id
 * (the pre-order numbering of the cursor specification tree): the id of the block fetched for it,
 * the extent, parent start and parent end of each of its positions (empty where not calculated),
 * and its values (empty for compound cursors).
 */
public class CursorBlock3Struct
{
  /**
   * All five arrays share one index. Example: root A with children B and C gives C id 2, so
   * extents[2] is C's.
   */
  public long[] blockIDs;
  public int[][] extents;
  public int[][] parentStarts;
  public int[][] parentEnds;
  public CursorValue3Union[][] values;

  public CursorBlock3Struct(long[] blockIDs, int[][] extents, int[][] parentStarts, int[][] parentEnds,
    CursorValue3Union[][] values)
  {
    this.blockIDs = blockIDs;
    this.extents = extents;
    this.parentStarts = parentStarts;
    this.parentEnds = parentEnds;
    this.values = values;
  }
}
