package oracle.express.olapi.data;

/**
 * Numbers the cursor structures of a cursor manager in the order they are built. The first number
 * given is 0; the count is the number of numbers given.
 */
public final class CountHolder
{
    private int m_Count = 0;

    public CountHolder()
    {
    }

    /**
     * Returns the next number.
     */
    public int incrementCount()
    {
        // Post-increment: the first call returns 0 and leaves the count at 1.
        return m_Count++;
    }

    public int getCount()
    {
        return m_Count;
    }
}
