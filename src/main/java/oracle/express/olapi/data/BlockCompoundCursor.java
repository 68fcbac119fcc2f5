/*
 * Builds the compound cursor of a cursor tree: its output cursors are made in order through the
 * cursor factory, then its value cursor, and all of them share one root, tree manager and first
 * block.
 */
package oracle.express.olapi.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.cursor.CompoundCursor;
import oracle.olapi.data.cursor.ValueCursor;

/**
 * The compound cursor of a cursor block, with the cursors of its outputs and values.
 */
final class BlockCompoundCursor extends BlockCursor implements CompoundCursor
{
    private List m_Outputs = new ArrayList();
    private ValueCursor m_ValueCursor;

    BlockCompoundCursor(BlockCursor root, CursorTreeManager cursorTreeManager, CursorBlock block,
                        CompoundCursorStructure structure)
    {
        super(root, cursorTreeManager, block, structure.getID());
        // When this cursor is the top of the tree, its children must get it as their root, so
        // every cursor of the tree reads and moves the same position and block.
        root = (null == root) ? this : root;
        for (Iterator it = structure.getOutputs().iterator(); it.hasNext();)
        {
            // A compound output builds its own outputs and value cursor in turn.
            m_Outputs.add(CursorFactory.createCursor(root, cursorTreeManager, block, (CursorStructure)it.next()));
        }
        m_ValueCursor = new BlockValueCursor(root, cursorTreeManager, block,
                                             structure.getValueCursorStructure().getID());
    }

    public List getOutputs()
    {
        return m_Outputs;
    }

    public ValueCursor getValueCursor()
    {
        return m_ValueCursor;
    }
}
