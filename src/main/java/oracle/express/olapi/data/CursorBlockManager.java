package oracle.express.olapi.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.express.idl.reconciliation.TxsOqCursorValueUnion;

import oracle.express.olapi.data.full.DefinitionManager;
import oracle.olapi.data.source.Parameter;

/**
 * Keeps the most recent cursor blocks of a cursor manager, at most the cache size of them, the
 * newest last. Blocks are fetched through the cursor block fetcher.
 */
public final class CursorBlockManager
{
    private DefinitionManager m_DefinitionManager;
    private CursorBlockFetcher m_Fetcher;
    private int m_CacheSize;
    private List m_Blocks = new ArrayList();

    public CursorBlockManager(DefinitionManager definitionManager,
                              CursorBlockFetcher fetcher,
                              CursorBlock initialBlock,
                              int cacheSize)
    {
        m_DefinitionManager = definitionManager;
        m_Fetcher = fetcher;
        m_CacheSize = cacheSize;
        // The initial block counts against the cache size like a fetched one.
        m_Blocks.add(initialBlock);
    }

    /**
     * The cached block of the ID fetched for the current values of the parameters, else the block
     * fetched for them (block 0 as the first block, a later one with the row count for each
     * cursor), which is cached in place of the oldest when the cache is full.
     */
    synchronized CursorBlock getCursorBlock(long blockID, int rowCount, int numCursors, Parameter[] params,
                                            CursorTreeManager cursorTree)
    {
        // The values are read at each call, so after a cursor input moves, blocks cached for
        // earlier values no longer match.
        TxsOqCursorValueUnion[] values = CursorTreeManager.getParameterValues(cursorTree, params);
        for (Iterator it = m_Blocks.iterator(); it.hasNext();)
        {
            CursorBlock block = (CursorBlock)it.next();
            // A block is identified by its first block ID together with the parameter values it
            // was fetched for.
            if (blockID == block.getBlock().blockIDs[0] && sameValues(block.getParameterValues(), values))
            {
                return block;
            }
        }
        CursorBlock block;
        if (0 == blockID)
        {
            // Block 0 is fetched without a row count; CursorTreeManager takes the rows per block
            // from it.
            block = m_Fetcher.fetchAnyCursorBlock(params, cursorTree);
        }
        else
        {
            // Every cursor gets the same block ID and the same row count.
            long[] blockIDs = new long[numCursors];
            int[] rowCounts = new int[numCursors];
            Arrays.fill(blockIDs, blockID);
            Arrays.fill(rowCounts, rowCount);
            block = m_Fetcher.fetchCursorBlock(blockIDs, rowCounts, params, cursorTree);
        }
        // The isEmpty test stops a cache size of 0 or less from removing from an empty list; such
        // a cache still keeps the newest block.
        if (m_Blocks.size() >= m_CacheSize && !m_Blocks.isEmpty())
        {
            m_Blocks.remove(0);
        }
        m_Blocks.add(block);
        return block;
    }

    static boolean sameValues(TxsOqCursorValueUnion[] a, TxsOqCursorValueUnion[] b)
    {
        // Arrays of different lengths never match.
        if (a.length != b.length)
        {
            return false;
        }
        for (int i = 0; i < a.length; i++)
        {
            // Values are compared with equals, so Integer 1 and Long 1 differ; two nulls match.
            if (a[i].discriminator() != b[i].discriminator() || !Objects.equals(a[i].value(), b[i].value()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * The data on the server changed: the cached blocks are stale.
     */
    public synchronized void dataUpdated()
    {
        m_Blocks.clear();
    }

    /**
     * The manager is no longer used; its blocks are dropped.
     */
    public synchronized void die()
    {
        m_Blocks.clear();
    }
}
