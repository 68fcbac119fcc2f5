package oracle.express.olapi.data;

import java.util.Date;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnion;
import oracle.express.idl.reconciliation.TxsOqCursorValueUnion;
import oracle.olapi.data.source.Parameter;

/**
 * Keeps the state shared by the cursors of one cursor tree: the number of cursor structures, the
 * block manager they read from, the parameters they were created with and the rows of a block.
 */
public final class CursorTreeManager
{
    private int m_NumCursorStructures;
    private CursorBlockManager m_CursorBlockManager;
    private Parameter[] m_Parameters;
    /**
     * Set by getCursorBlock(). Until then it is 0, and row lookups would throw
     * ArithmeticException.
     */
    private int m_RowsPerBlock;

    CursorTreeManager(int numCursorStructures,
                      CursorBlockManager cursorBlockManager,
                      Parameter[] parameters)
    {
        m_NumCursorStructures = numCursorStructures;
        m_CursorBlockManager = cursorBlockManager;
        m_Parameters = parameters;
    }

    /**
     * The first block of the current values of the parameters; each block holds as many rows.
     */
    CursorBlock getCursorBlock()
    {
        CursorBlock block = m_CursorBlockManager.getCursorBlock(0, 0, m_NumCursorStructures, m_Parameters, this);
        // At least 1, the length of the longest values array in the first block: arrays of 10, 10
        // and 4 rows give 10.
        m_RowsPerBlock = 1;
        for (int i = 0; i < block.getBlock().values.length; i++)
        {
            m_RowsPerBlock = Math.max(m_RowsPerBlock, block.getBlock().values[i].length);
        }
        return block;
    }

    /**
     * The block holding the row (from 0) of the cursors for the current values of the parameters:
     * block, or else the one of those values, as a moved cursor input gives a new one.
     */
    CursorBlock getCursorBlock(CursorBlock block, int row)
    {
        // With 10 rows per block, row 25 is in block 2.
        long blockID = row / m_RowsPerBlock;
        if (blockID == block.getBlock().blockIDs[0]
            && CursorBlockManager.sameValues(block.getParameterValues(), getParameterValues(this, m_Parameters)))
        {
            return block;
        }
        return m_CursorBlockManager.getCursorBlock(blockID, m_RowsPerBlock, m_NumCursorStructures, m_Parameters, this);
    }

    /**
     * The row of the cursors at index 0 of the block.
     */
    int getFirstRow(CursorBlock block)
    {
        // With 10 rows per block, block 2 starts at row 20.
        return (int)block.getBlock().blockIDs[0] * m_RowsPerBlock;
    }

    /**
     * The current values of the parameters, in order, as sent with a fetch. The values are read
     * from the parameters themselves, whatever the cursor tree.
     */
    public static TxsOqCursorValueUnion[] getParameterValues(CursorTreeManager cursorTree,
                                                             Parameter[] params)
    {
        // One value per parameter, in params order; an empty params gives an empty array.
        TxsOqCursorValueUnion[] values = new TxsOqCursorValueUnion[params.length];
        for (int i = 0; i < params.length; i++)
        {
            // A CursorInputParameter without a cursor input gives null here, which becomes a NULL
            // value.
            values[i] = toValueUnion(params[i].getValueObject());
        }
        return values;
    }

    private static TxsOqCursorValueUnion toValueUnion(Object value)
    {
        // Integer maps to LONG and Long to LONGLONG. Any class not listed, e.g. BigDecimal, throws
        // UnsupportedOperationException.
        final short discriminator;
        if (null == value)
            discriminator = CursorValueUnion.NULL;
        else if (value instanceof String)
            discriminator = CursorValueUnion.WSTRING;
        else if (value instanceof Boolean)
            discriminator = CursorValueUnion.BOOLEAN;
        else if (value instanceof Short)
            discriminator = CursorValueUnion.SHORT;
        else if (value instanceof Integer)
            discriminator = CursorValueUnion.LONG;
        else if (value instanceof Long)
            discriminator = CursorValueUnion.LONGLONG;
        else if (value instanceof Float)
            discriminator = CursorValueUnion.FLOAT;
        else if (value instanceof Double)
            discriminator = CursorValueUnion.DOUBLE;
        else if (value instanceof Date)
            discriminator = CursorValueUnion.DATE2;
        else
            throw new oracle.olapi.UnsupportedOperationException();
        return new TxsOqCursorValueUnion(discriminator, value);
    }
}
