/*
 * Writes and reads CursorManagerInterface arrays as an int count followed by each reference in
 * CursorManagerInterfaceHelper's layout. Null elements are allowed: each is sent as a single 0
 * byte and comes back as null.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterfaceHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;

/**
 * Marshals a sequence of CursorManagerInterface references: the count, then each reference.
 */
public class CursorManagerSequenceHelper
{
  private CursorManagerSequenceHelper()
  {
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorManagerInterface[] value)
  {
    IntegerHelper.Java2SQL(stub, s, value.length);
    for (int i = 0; i < value.length; i++)
    {
      CursorManagerInterfaceHelper.Java2SQL(stub, s, value[i]);
    }
  }

  public static CursorManagerInterface[] SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    // The array length comes from the count. Entries whose presence byte is 0 remain null in the
    // result.
    CursorManagerInterface[] value = new CursorManagerInterface[IntegerHelper.SQL2Java(stub, s)];
    for (int i = 0; i < value.length; i++)
    {
      value[i] = CursorManagerInterfaceHelper.SQL2Java(stub, s);
    }
    return value;
  }
}
