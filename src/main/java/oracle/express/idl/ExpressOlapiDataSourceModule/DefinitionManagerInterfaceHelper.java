/*
 * Converts definition manager references to and from the RPC stream, using the same layout as
 * CursorManagerInterfaceHelper: a presence byte, then the remote object pointer and real interface
 * name. Reading builds a DefinitionManagerInterfaceStub that reuses the calling stub's connection,
 * server version and locale and gets a clone of its RpcProperties. Writing requires the reference
 * to be of that stub class.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

/**
 * Passes DefinitionManagerInterface references across the RPC stream: a presence byte (0 for
 * null), then the remote object pointer and the interface name.
 */
public class DefinitionManagerInterfaceHelper
{
  private DefinitionManagerInterfaceHelper()
  {
  }

  public static DefinitionManagerInterface SQL2Java(InterfaceStub stub, OlapiStreamable s)
  {
    OlapiTracer.enter("DefinitionManagerInterfaceHelper.SQL2Java");
    DefinitionManagerInterfaceStub ret = null;
    try
    {
      // Nothing beyond the byte is read when it is 0, so a null reference takes one byte on the
      // stream.
      if (((byte)0) != ByteHelper.SQL2Java(stub, s))
      {
        // The pointer is read before the name, mirroring Java2SQL's write order; swapping the two
        // reads would misread the stream.
        ret = new DefinitionManagerInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(),
          NUMBERHelper.SQL2Java(stub, s), StringHelper.SQL2Java(stub, s),
          (RpcProperties)stub.getRpcProperties().clone(), stub.getLocale());
      }
    }
    catch (Exception e)
    {
      // Checked and unchecked failures alike surface as OlapiException, and the leave trace is
      // skipped.
      throw new OlapiException(e);
    }
    OlapiTracer.leave("DefinitionManagerInterfaceHelper.SQL2Java");
    return ret;
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable s, DefinitionManagerInterface dmi)
  {
    OlapiTracer.enter("DefinitionManagerInterfaceHelper.Java2SQL");
    if (null == dmi)
    {
      // Byte 0 is the whole encoding of null; readers stop after it.
      ByteHelper.Java2SQL(stub, s, (byte)0);
    }
    else
    {
      ByteHelper.Java2SQL(stub, s, (byte)1);
      // A non-null reference that is not a DefinitionManagerInterfaceStub throws
      // ClassCastException after byte 1 is already written.
      DefinitionManagerInterfaceStub jdmi = (DefinitionManagerInterfaceStub)dmi;
      NUMBERHelper.Java2SQL(stub, s, jdmi.getRemoteObjectPointer());
      StringHelper.Java2SQL(stub, s, jdmi.getRealInterfaceName());
    }
    OlapiTracer.leave("DefinitionManagerInterfaceHelper.Java2SQL");
  }
}
