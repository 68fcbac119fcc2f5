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

    public static Cursor createCursor(CursorStructure root, CursorTreeManager cursorTreeManager)
    {
        throw new java.lang.UnsupportedOperationException("not yet implemented");
    }
}
