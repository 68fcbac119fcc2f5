package oracle.express.olapi.data;

import oracle.olapi.data.cursor.ValueCursor;

/**
 * The value cursor of a cursor block.
 */
final class BlockValueCursor extends BlockCursor implements ValueCursor
{
    BlockValueCursor(BlockCursor root, CursorBlock block, int id)
    {
        super(root, block, id);
    }

    /**
     * @throws oracle.olapi.data.cursor.PositionOutOfBoundsException before the first position
     */
    public Object getCurrentValue()
    {
        if (0 == getPosition())
        {
            throw new oracle.olapi.data.cursor.PositionOutOfBoundsException();
        }
        return getBlock().getBlock().values[getID()][(int)getPosition() - 1].value();
    }
}
