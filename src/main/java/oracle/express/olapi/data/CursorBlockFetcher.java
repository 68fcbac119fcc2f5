/*
 * Declares how cursor blocks are fetched: by block IDs and row counts, one per cursor, or as the
 * first block for the parameters' current values.
 */
package oracle.express.olapi.data;

import oracle.olapi.data.source.Parameter;

/**
 * Fetches cursor blocks from the server.
 */
public interface CursorBlockFetcher
{
    public CursorBlock fetchCursorBlock(long[] blockIDs, int[] rowCounts, Parameter[] params,
                                        CursorTreeManager cursorTree);

    public CursorBlock fetchAnyCursorBlock(Parameter[] params);

    public CursorBlock fetchAnyCursorBlock(Parameter[] params, CursorTreeManager cursorTree);

    public void close();
}
