package oracle.express.olapi.data;

import java.util.ArrayList;
import java.util.List;

import oracle.express.olapi.data.full.DefinitionManager;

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
        m_Blocks.add(initialBlock);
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
