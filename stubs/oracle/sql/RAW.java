// Stand-in for the database driver's oracle.sql.RAW: one element of a RAW sequence, holding bytes.
package oracle.sql;

public class RAW
{
    private final byte[] _bytes;

    public RAW(byte[] bytes)
    {
        _bytes = bytes;
    }

    public Object toJdbc()
    {
        return _bytes;
    }
}
