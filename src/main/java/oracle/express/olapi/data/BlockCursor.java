package oracle.express.olapi.data;

import oracle.express.idl.reconciliation.TxsOqCursorBlockStruct;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.NoDataAvailableException;
import oracle.olapi.data.cursor.PositionOutOfBoundsException;

/**
 * A cursor over the cursor blocks of its tree, whose data has one row per position: the value of
 * each cursor of the tree at the row is at the index of its cursor structure. The cursors of a
 * tree share the position and the current block of the root.
 */
abstract class BlockCursor implements Cursor
{
    private BlockCursor m_Root;
    private CursorTreeManager m_CursorTreeManager;
    private CursorBlock m_Block;
    private int m_ID;
    private long m_Position = 0;

    BlockCursor(BlockCursor root, CursorTreeManager cursorTreeManager, CursorBlock block, int id)
    {
        m_Root = (null == root) ? this : root;
        m_CursorTreeManager = cursorTreeManager;
        m_Block = block;
        m_ID = id;
    }

    final int getID()
    {
        return m_ID;
    }

    final TxsOqCursorBlockStruct getBlock()
    {
        return m_Root.m_Block.getBlock();
    }

    /**
     * The index of the current position in the block holding it, which becomes the current block.
     *
     * @throws PositionOutOfBoundsException before the first position
     */
    final int getRowInBlock()
    {
        if (0 == getPosition())
        {
            throw new PositionOutOfBoundsException();
        }
        int row = (int)getPosition() - 1;
        m_Root.m_Block = m_CursorTreeManager.getCursorBlock(m_Root.m_Block, row);
        return row - m_CursorTreeManager.getFirstRow(m_Root.m_Block);
    }

    public final long getPosition()
    {
        return m_Root.m_Position;
    }

    /**
     * @throws PositionOutOfBoundsException if position is not 0 to the extent
     */
    public final void setPosition(long position)
    {
        if (position < 0 || position > getExtent())
        {
            throw new PositionOutOfBoundsException();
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
        return getBlock().extents[0][0];
    }

    public final long getParentStart()
    {
        return calculated(getRowInBlock(), getBlock().parentStarts[m_ID]);
    }

    public final long getParentEnd()
    {
        return calculated(getRowInBlock(), getBlock().parentEnds[m_ID]);
    }

    /**
     * @throws NoDataAvailableException if the positions were not calculated
     */
    private static long calculated(int row, int[] positions)
    {
        if (0 == positions.length)
        {
            throw new NoDataAvailableException();
        }
        return positions[row];
    }
}
