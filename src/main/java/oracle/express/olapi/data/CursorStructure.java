package oracle.express.olapi.data;

/**
 * The shape of one cursor of a cursor manager, built from its cursor specification: its number in
 * the cursor tree.
 */
public abstract class CursorStructure
{
    private int m_ID;

    protected CursorStructure(int id)
    {
        // The id indexes this cursor's entries in a block's values, extents and parent position
        // arrays.
        m_ID = id;
    }

    public final int getID()
    {
        return m_ID;
    }
}
