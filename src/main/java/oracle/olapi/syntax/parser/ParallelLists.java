package oracle.olapi.syntax.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed number of lists, addressed by index, that can be filled
 * and read in any order.
 */
final class ParallelLists 
{
    /**
     * Lists are untyped; callers must know what each index holds. The number of lists is fixed at
     * construction.
     */
    private List[] m_Lists = null;
    
    /**
     * Creates a new ParallelLists object with the given number of parallel lists.
     */
    public ParallelLists(int numListsNeeded)
    {
        m_Lists = new List[numListsNeeded];
        for(int ii = 0; ii < numListsNeeded; ii++)
        {
            m_Lists[ii] = new ArrayList();
        }
    }

    /**
     * Add the given Object to the list at index listNum.
     */
    public void add(int listNum, Object obj)
    {
        // An out-of-range listNum throws ArrayIndexOutOfBoundsException.
        m_Lists[listNum].add(obj);
    }

    /**
     * Returns the raw list at index listNum.
     */
    public List getList(int listNum)
    {
        // The live list is returned, so changes made through it affect this object.
        return m_Lists[listNum];
    }
}
