package oracle.express.olapi.data;

import oracle.olapi.data.cursor.ValueCursor;

/**
 * The value cursor of a cursor block.
 */
final class BlockValueCursor extends BlockCursor implements ValueCursor
{
    BlockValueCursor(BlockCursor root, CursorTreeManager cursorTreeManager, CursorBlock block, int id)
    {
        super(root, cursorTreeManager, block, id);
    }

    /**
     * @throws oracle.olapi.data.cursor.PositionOutOfBoundsException before the first position
     */
    public Object getCurrentValue()
    {
        int row = getRowInBlock();
        // Values are indexed by this cursor's id, then by the row in the block that getRowInBlock
        // just made current.
        return getBlock().values[getID()][row].value();
    }
}
