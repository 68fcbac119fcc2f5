package oracle.olapi;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Set kept in an array list. Elements keep the order in which they were added.
 */
public class ArraySet<E> extends AbstractSet<E>
{
    private ArrayList<E> m_Elements = new ArrayList<E>();

    /**
     * Equality is by equals, so null can be added once. Each add scans the list, so it is linear
     * in the size.
     */
    public boolean add( E element )
    {
        if ( m_Elements.contains( element ) )
            return false;
        return m_Elements.add( element );
    }

    public Iterator<E> iterator()
    {
        return m_Elements.iterator();
    }

    public int size()
    {
        return m_Elements.size();
    }
}
