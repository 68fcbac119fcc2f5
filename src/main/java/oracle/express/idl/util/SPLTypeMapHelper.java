package oracle.express.idl.util;

import java.sql.SQLException;
import java.util.Map;

import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.jdbc.OracleConnection;

/**
 * Maps the server's two sequence types of every call to their Java classes on a connection.
 */
public class SPLTypeMapHelper
{
    private SPLTypeMapHelper()
    {
    }

    public static void setTypeMap(OracleConnection conn) throws SQLException
    {
        // Existing mappings are kept; the two entries are added and the map is set back on the
        // connection.
        Map map = conn.getTypeMap();
        map.put("SYS.GENRAWSEQUENCE", GenRawSequence.class);
        map.put("SYS.GENWSTRINGSEQUENCE", GenWstringSequence.class);
        conn.setTypeMap(map);
    }
}
