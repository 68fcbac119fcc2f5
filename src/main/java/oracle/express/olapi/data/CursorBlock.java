package oracle.express.olapi.data;

import oracle.express.idl.reconciliation.TxsOqCursorBlockStruct;
import oracle.express.idl.reconciliation.TxsOqCursorValueUnion;

/**
 * A block of cursor data fetched from the server, with the parameter values it was fetched for.
 */
public final class CursorBlock
{
    private TxsOqCursorBlockStruct m_Block;
    private TxsOqCursorValueUnion[] m_ParameterValues;

    public CursorBlock(TxsOqCursorBlockStruct block, TxsOqCursorValueUnion[] parameterValues)
    {
        m_Block = block;
        // Kept so a cached block can be checked against the current parameter values with
        // CursorBlockManager.sameValues.
        m_ParameterValues = parameterValues;
    }

    public TxsOqCursorBlockStruct getBlock()
    {
        return m_Block;
    }

    public TxsOqCursorValueUnion[] getParameterValues()
    {
        return m_ParameterValues;
    }
}
