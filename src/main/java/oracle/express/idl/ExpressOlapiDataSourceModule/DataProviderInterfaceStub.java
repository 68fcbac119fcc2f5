/*
 * Supplies a DataProviderInterface proxy that inherits every call from ConnectionInterfaceStub.
 * DataProviderInterfaceHelper.narrow builds one from an existing stub's connection and pointer.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.util.Locale;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client-side proxy of a DataProviderInterface; it adds no remote calls to ConnectionInterfaceStub.
 */
public class DataProviderInterfaceStub extends ConnectionInterfaceStub implements DataProviderInterface
{
  public DataProviderInterfaceStub(OracleConnection ocn, String srvVsnnum, NUMBER remoteObjptr,
    String realInterfaceName, RpcProperties properties, Locale locale)
  {
    // All six arguments pass through unchanged to ConnectionInterfaceStub.
    super(ocn, srvVsnnum, remoteObjptr, realInterfaceName, properties, locale);
  }
}
