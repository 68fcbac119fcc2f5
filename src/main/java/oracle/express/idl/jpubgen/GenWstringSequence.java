package oracle.express.idl.jpubgen;

/**
 * Java form of the server's SYS.GENWSTRINGSEQUENCE: the text channel of a call, one string per segment.
 */
public class GenWstringSequence
{
    private final String[] _array;

    public GenWstringSequence(String[] array)
    {
        // The array is kept as given, not copied, so the caller and this object share it.
        _array = array;
    }

    public String[] getArray()
    {
        return _array;
    }
}
