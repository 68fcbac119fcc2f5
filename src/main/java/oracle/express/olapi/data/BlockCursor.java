package oracle.express.olapi.data;

import oracle.olapi.data.cursor.Cursor;

/**
 * A cursor over a cursor block whose data has one row per position: the value of each cursor of
 * the tree at the row is at the index of its cursor structure. The cursors of a tree share the
 * position of the root.
 */
abstract class BlockCursor implements Cursor
{
    private BlockCursor m_Root;
    private CursorBlock m_Block;
    private int m_ID;
    private long m_Position = 0;

    BlockCursor(BlockCursor root, CursorBlock block, int id)
    {
        m_Root = (null == root) ? this : root;
        m_Block = block;
        m_ID = id;
    }

    final CursorBlock getBlock()
    {
        return m_Block;
    }

    final int getID()
    {
        return m_ID;
    }

    public final long getPosition()
    {
        return m_Root.m_Position;
    }

    /**
     * @throws oracle.olapi.data.cursor.PositionOutOfBoundsException if position is not 0 to the extent
     */
    public final void setPosition(long position)
    {
        if (position < 0 || position > getExtent())
        {
            throw new oracle.olapi.data.cursor.PositionOutOfBoundsException();
        }
        m_Root.m_Position = position;
    }

    public final boolean next()
    {
        if (getPosition() >= getExtent())
        {
            return false;
        }
        m_Root.m_Position++;
        return true;
    }

    public final long getExtent()
    {
        return m_Block.getBlock().extents[0][0];
    }
}
