package oracle.express.idl.util;

import oracle.jdbc.OracleCallableStatement;

/**
 * A two-channel stream of a remote call: bytes and text. Failures surface as OlapiException.
 */
public interface OlapiStreamable
{
    /** Reads one byte, sign-extended. */
    int read();

    /**
     * This must fill the whole array, because LongHelper builds integers from every byte of it.
     */
    void read(byte[] b);

    void read(char[] c);

    void write(int b);

    void write(byte[] b);

    void write(String s);

    void write(byte[][] b);

    void write(StringBuffer[] s);

    void flush();

    void close();

    /** Binds what was written as the two parameters of the call. */
    void setParams(OracleCallableStatement ostmt);

    boolean isValid();
}
