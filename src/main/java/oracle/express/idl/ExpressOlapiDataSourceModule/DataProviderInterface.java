package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterface;

/**
 * The session's connection seen as the remote data provider.
 */
public interface DataProviderInterface extends ConnectionInterface
{
}
