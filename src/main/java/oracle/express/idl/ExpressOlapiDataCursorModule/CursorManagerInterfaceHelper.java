/*
 * Converts cursor manager references to and from the RPC stream. SQL2Java reads a presence byte;
 * when the byte is nonzero, it builds a CursorManagerInterfaceStub from the remote pointer and
 * interface name read next. The new stub borrows the calling stub's connection, server version and
 * locale and gets a clone of its RpcProperties. Java2SQL writes the mirror layout, so both sides
 * must keep the byte, pointer, name order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

/**
 * Passes CursorManagerInterface references across the RPC stream: a presence byte (0 for null),
 * then the remote object pointer and the interface name.
 */
public class CursorManagerInterfaceHelper
{
  private CursorManagerInterfaceHelper()
  {
  }

  public static CursorManagerInterface SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    OlapiTracer.enter("CursorManagerInterfaceHelper.SQL2Java");
    CursorManagerInterfaceStub ret = null;
    try
    {
      // Any nonzero byte counts as present; a 0 byte leaves ret null and nothing more is read.
      if (((byte)0) != ByteHelper.SQL2Java(stub, s))
      {
        // The pointer is read before the name, matching Java2SQL's write order. The RpcProperties
        // are cloned rather than shared with the calling stub.
        ret = new CursorManagerInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(),
          NUMBERHelper.SQL2Java(stub, s), StringHelper.SQL2Java(stub, s),
          (RpcProperties)stub.getRpcProperties().clone(), stub.getLocale());
      }
    }
    catch (Exception e)
    {
      // Any failure while reading is wrapped in OlapiException, and the leave trace is then
      // skipped.
      throw new OlapiException(e);
    }
    OlapiTracer.leave("CursorManagerInterfaceHelper.SQL2Java");
    return ret;
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, CursorManagerInterface cmi)
  {
    OlapiTracer.enter("CursorManagerInterfaceHelper.Java2SQL");
    if (null == cmi)
    {
      ByteHelper.Java2SQL(stub, s, (byte)0);
    }
    else
    {
      ByteHelper.Java2SQL(stub, s, (byte)1);
      // The cast requires every non-null reference to be a CursorManagerInterfaceStub. Any other
      // implementation throws ClassCastException after byte 1 is already written.
      CursorManagerInterfaceStub jcmi = (CursorManagerInterfaceStub)cmi;
      NUMBERHelper.Java2SQL(stub, s, jcmi.getRemoteObjectPointer());
      StringHelper.Java2SQL(stub, s, jcmi.getRealInterfaceName());
    }
    OlapiTracer.leave("CursorManagerInterfaceHelper.Java2SQL");
  }
}
