package oracle.express.olapi.data;

import oracle.express.idl.reconciliation.TxsOqCursorBlockStruct;
import oracle.olapi.data.cursor.CompoundCursor;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.NoDataAvailableException;
import oracle.olapi.data.cursor.PositionOutOfBoundsException;

/**
 * A cursor over the cursor blocks of its tree, whose data has one row per position of the root:
 * the value and extent of each cursor of the tree at the row are at the index of its cursor
 * structure. The cursors of a tree share the current row and block of the root; each other
 * cursor's position counts its positions in the rows of its parent's position (that of the
 * cursor before it): a position of the value cursor of the root is a row, one of another cursor
 * the rows of the positions of the next cursor in it, as many as that cursor's extent there.
 */
abstract class BlockCursor implements Cursor
{
    /**
     * Position and block are read and written only through m_Root, so the tree has a single
     * current row.
     */
    private BlockCursor m_Root;
    private CursorTreeManager m_CursorTreeManager;
    private CursorBlock m_Block;
    private int m_ID;
    /**
     * The root's row, counted from 1; 0 means before the first position.
     */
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
        // The root's block is replaced, so later reads anywhere in the tree use the block that
        // holds the row.
        m_Root.m_Block = m_CursorTreeManager.getCursorBlock(m_Root.m_Block, row);
        // With 10 rows per block and position 23: row 22 is in block 2, which starts at row 20, so
        // the index is 2.
        return row - m_CursorTreeManager.getFirstRow(m_Root.m_Block);
    }

    public final long getPosition()
    {
        // Before the first row every cursor reports 0, because locate needs a row.
        if (this == m_Root || 0 == m_Root.m_Position)
        {
            return m_Root.m_Position;
        }
        return locate(m_ID)[1];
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
        // Starts at the first row of the parent's current position; cursor 1's parent is the root,
        // whose positions begin at row 0. Cursor ids must run from parent to child in steps of 1.
        int row = (1 == m_ID) ? 0 : (int)locate(m_ID - 1)[0];
        // Skips the rows of the earlier positions: with spans 2 and 3, position 3 starts at row 5.
        for (long p = 1; p < position; p++)
        {
            row += span(m_ID, row);
        }
        m_Root.m_Position = row + 1;
    }

    /**
     * Moves to the first row of the next position.
     */
    public final boolean next()
    {
        // Returns false at the last position, and also when the extent is 0.
        if (getPosition() >= getExtent())
        {
            return false;
        }
        if (this == m_Root)
        {
            m_Root.m_Position++;
            return true;
        }
        long row = locate(m_ID)[0];
        // The next position's first row is this position's first row plus its span, stored
        // counting from 1.
        m_Root.m_Position = row + span(m_ID, (int)row) + 1;
        return true;
    }

    /**
     * The extent of a cursor other than the root: in its parent's current position.
     */
    public final long getExtent()
    {
        if (this == m_Root)
        {
            // The root's extent is read at id 0, from the first row of its current block.
            return extentAt(0, m_CursorTreeManager.getFirstRow(m_Root.m_Block));
        }
        int row = getRowInBlock();
        return getBlock().extents[m_ID][row];
    }

    /**
     * The first row (from 0) and the number of the position of the cursor id (after the root) that
     * holds the root's current row, in its parent's position.
     */
    private long[] locate(int id)
    {
        // Recursing through the parents limits the search to the rows of their current positions.
        long[] found = (1 == id) ? new long[2] : locate(id - 1);
        found[1] = 1;
        // A position holds row m_Position-1 when its first row plus its span is at least
        // m_Position. With spans 2 and 3 and position 4, this gives first row 2, position 2.
        for (int span; found[0] + (span = span(id, (int)found[0])) < m_Root.m_Position; found[0] += span)
        {
            found[1]++;
        }
        return found;
    }

    /**
     * The number of rows of the position of the cursor id (after the root) that starts at the row
     * (from 0).
     */
    private int span(int id, int row)
    {
        // Each position of the value cursor is one row; this ends the recursion.
        if (id == ((BlockCursor)((CompoundCursor)m_Root).getValueCursor()).getID())
        {
            return 1;
        }
        int span = 0;
        // A position's rows are those of all its child positions, e.g. child spans of 1, 2 and 1
        // give 4.
        for (int extent = extentAt(id + 1, row); 0 < extent; extent--)
        {
            span += span(id + 1, row + span);
        }
        return span;
    }

    private int extentAt(int id, int row)
    {
        // This may fetch another block, but unlike getRowInBlock it leaves the root's block as it
        // is.
        CursorBlock block = m_CursorTreeManager.getCursorBlock(m_Root.m_Block, row);
        return block.getBlock().extents[id][row - m_CursorTreeManager.getFirstRow(block)];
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
        // An empty array marks values the server did not calculate.
        if (0 == positions.length)
        {
            throw new NoDataAvailableException();
        }
        return positions[row];
    }
}
