package oracle.express.olapi.data;

import java.util.Objects;

import oracle.express.idl.reconciliation.TxsOqCursorBlockStruct;
import oracle.olapi.data.cursor.CompoundCursor;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.NoDataAvailableException;
import oracle.olapi.data.cursor.PositionOutOfBoundsException;

/**
 * A cursor over the cursor blocks of its tree, whose data has one row per position of the root:
 * the value and extent of each cursor of the tree at the row are at the index of its cursor
 * structure. The cursors of a tree share the current row and block of the root; each other
 * cursor's position counts its values in the rows of its parent's position (those where the
 * outputs before it agree), each row for the value cursor of the root.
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
     * The index of the root's current position in the block holding it, which becomes the current
     * block.
     *
     * @throws PositionOutOfBoundsException before the first position
     */
    final int getRowInBlock()
    {
        if (0 == m_Root.m_Position)
        {
            throw new PositionOutOfBoundsException();
        }
        int row = (int)m_Root.m_Position - 1;
        m_Root.m_Block = m_CursorTreeManager.getCursorBlock(m_Root.m_Block, row);
        return row - m_CursorTreeManager.getFirstRow(m_Root.m_Block);
    }

    public final long getPosition()
    {
        if (this == m_Root || 0 == m_Root.m_Position)
        {
            return m_Root.m_Position;
        }
        long position = 1;
        for (int row = (int)m_Root.m_Position - 1; 0 < row && same(row - 1, row, m_ID - 1); row--)
        {
            position += (isBase() || !same(row - 1, row, m_ID)) ? 1 : 0;
        }
        return position;
    }

    /**
     * Another cursor than the root moves to the first row of the position in its parent's.
     *
     * @throws PositionOutOfBoundsException if position is not 0 to the extent
     */
    public final void setPosition(long position)
    {
        if (position < 0 || position > getExtent())
        {
            throw new PositionOutOfBoundsException();
        }
        if (this == m_Root)
        {
            m_Root.m_Position = position;
            return;
        }
        while (1 < m_Root.m_Position && same((int)m_Root.m_Position - 2, (int)m_Root.m_Position - 1, m_ID - 1))
        {
            m_Root.m_Position--;
        }
        while (getPosition() < position)
        {
            next();
        }
    }

    /**
     * Moves to the first row of the next position.
     */
    public final boolean next()
    {
        if (getPosition() >= getExtent())
        {
            return false;
        }
        for (long position = getPosition(); getPosition() == position;)
        {
            m_Root.m_Position++;
        }
        return true;
    }

    /**
     * The extent of a cursor other than the root: in its parent's current position.
     */
    public final long getExtent()
    {
        if (this == m_Root)
        {
            return getBlock().extents[0][0];
        }
        int row = getRowInBlock();
        return getBlock().extents[m_ID][row];
    }

    /**
     * Whether the values of the cursors after the root up to id are the same at two rows (from 0).
     */
    private boolean same(int row, int other, int id)
    {
        for (int i = 1; i <= id; i++)
        {
            if (!Objects.equals(valueAt(i, row), valueAt(i, other)))
            {
                return false;
            }
        }
        return true;
    }

    private Object valueAt(int id, int row)
    {
        CursorBlock block = m_CursorTreeManager.getCursorBlock(m_Root.m_Block, row);
        return block.getBlock().values[id][row - m_CursorTreeManager.getFirstRow(block)].value();
    }

    private boolean isBase()
    {
        return m_Root instanceof CompoundCursor && this == ((CompoundCursor)m_Root).getValueCursor();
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
