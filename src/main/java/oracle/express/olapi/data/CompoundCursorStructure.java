package oracle.express.olapi.data;

import java.util.ArrayList;

/**
 * The structure of a compound cursor: the structures of its outputs and of its values.
 */
public abstract class CompoundCursorStructure extends CursorStructure
{
    private ValueCursorStructure m_ValueCursorStructure;
    private ArrayList m_Outputs;

    protected CompoundCursorStructure(int id,
                                      ValueCursorStructure valueCursorStructure,
                                      ArrayList outputs)
    {
        super(id);
        m_ValueCursorStructure = valueCursorStructure;
        // The lists are kept as passed. BlockCompoundCursor builds one output cursor per element,
        // in list order.
        m_Outputs = outputs;
    }

    public final ValueCursorStructure getValueCursorStructure()
    {
        return m_ValueCursorStructure;
    }

    public final ArrayList getOutputs()
    {
        return m_Outputs;
    }
}
