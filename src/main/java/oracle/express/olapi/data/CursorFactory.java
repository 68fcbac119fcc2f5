/*
 * Builds a cursor tree from its root structure. A tree manager is made from the structure count,
 * block manager and parameters, and its first block is fetched. Cursors are then created
 * recursively: compound structures give compound cursors and other structures give value cursors.
 */
package oracle.express.olapi.data;

import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.source.Parameter;

/**
 * Creates the cursors of a cursor manager from its root cursor structure.
 */
public final class CursorFactory
{
    private CursorFactory()
    {
    }

    public static CursorTreeManager createCursorTreeManager(int numCursorStructures,
                                                            CursorBlockManager cursorBlockManager,
                                                            Parameter[] params)
    {
        return new CursorTreeManager(numCursorStructures, cursorBlockManager, params);
    }

    public static Cursor createCursor(CursorStructure root,
                                      int numCursorStructures,
                                      CursorBlockManager cursorBlockManager,
                                      Parameter[] params)
    {
        return createCursor(root, createCursorTreeManager(numCursorStructures, cursorBlockManager, params));
    }

    /**
     * The cursors of the tree of root over the first block of the current parameter values.
     */
    public static Cursor createCursor(CursorStructure root, CursorTreeManager cursorTreeManager)
    {
        // A null root makes the top cursor its own root. Fetching the block here also sets the
        // tree manager's rows per block, which later block lookups divide by.
        return createCursor(null, cursorTreeManager, cursorTreeManager.getCursorBlock(), root);
    }

    static BlockCursor createCursor(BlockCursor root, CursorTreeManager cursorTreeManager, CursorBlock block,
                                    CursorStructure structure)
    {
        // Any structure that is not compound becomes a value cursor and keeps its structure ID.
        if (structure instanceof CompoundCursorStructure)
        {
            return new BlockCompoundCursor(root, cursorTreeManager, block, (CompoundCursorStructure)structure);
        }
        return new BlockValueCursor(root, cursorTreeManager, block, structure.getID());
    }
}
