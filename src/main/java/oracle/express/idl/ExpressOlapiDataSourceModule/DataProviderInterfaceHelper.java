package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;

/**
 * Narrows stubs to DataProviderInterface; not instantiable.
 */
public class DataProviderInterfaceHelper
{
  private DataProviderInterfaceHelper()
  {
  }

  /**
   * A stub is converted only when its real interface name is exactly that of DataProviderInterface;
   * any other stub gives null.
   */
  public static DataProviderInterface narrow(Object obj)
  {
    OlapiTracer.enter("DataProviderInterfaceHelper.narrow");
    DataProviderInterface dpi = null;
    // An object already implementing the interface is returned as is, with no new stub. A null obj
    // gives null.
    if (obj instanceof DataProviderInterface)
    {
      dpi = (DataProviderInterface)obj;
    }
    else if (obj instanceof InterfaceStub)
    {
      InterfaceStub stub = (InterfaceStub)obj;
      // The match is exact and case-sensitive. A null interface name throws NullPointerException.
      if (stub.getRealInterfaceName().equals("ExpressOlapiDataSourceModule::DataProviderInterface"))
      {
        // The new stub keeps the same connection and remote pointer, with a clone() of the RPC
        // properties.
        dpi = new DataProviderInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(),
          stub.getRemoteObjectPointer(), stub.getRealInterfaceName(),
          (RpcProperties)stub.getRpcProperties().clone(), stub.getLocale());
      }
    }
    OlapiTracer.leave("DataProviderInterfaceHelper.narrow");
    return dpi;
  }
}
