package oracle.express.idl.jpubgen;

import oracle.sql.RAW;

/**
 * Java form of the server's SYS.GENRAWSEQUENCE: the byte channel of a call, one RAW per segment.
 */
public class GenRawSequence
{
    private final RAW[] _array;

    public GenRawSequence(RAW[] array)
    {
        // The array is kept as given, not copied, so the caller and this object share it.
        _array = array;
    }

    public RAW[] getArray()
    {
        return _array;
    }
}
