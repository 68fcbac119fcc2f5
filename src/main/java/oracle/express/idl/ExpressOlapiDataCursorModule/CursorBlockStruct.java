package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * The data of one fetch from servers up to 10.1.0.5. Each array is indexed by cursor structure id
 * (the pre-order numbering of the cursor specification tree): the id of the block fetched for it,
 * the extent, parent start and parent end of each of its positions (empty where not calculated),
 * and its values (empty for compound cursors).
 */
public class CursorBlockStruct
{
  /**
   * All five arrays share one index. Example: root A with children B and C numbers A 0, B 1, C 2.
   */
  public long[] blockIDs;
  public int[][] extents;
  public int[][] parentStarts;
  public int[][] parentEnds;
  public CursorValueUnion[][] values;

  public CursorBlockStruct(long[] blockIDs, int[][] extents, int[][] parentStarts, int[][] parentEnds,
    CursorValueUnion[][] values)
  {
    this.blockIDs = blockIDs;
    this.extents = extents;
    this.parentStarts = parentStarts;
    this.parentEnds = parentEnds;
    this.values = values;
  }
}
