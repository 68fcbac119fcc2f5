// Stand-in for the database driver's oracle.sql.NUMBER: here it only carries a remote object pointer.
package oracle.sql;

/**
 * Keeps the long as given, unlike the driver's NUMBER, which holds it as Oracle number bytes.
 */
public class NUMBER
{
    private final long _value;

    public NUMBER(long value)
    {
        _value = value;
    }

    public long longValue()
    {
        return _value;
    }
}
