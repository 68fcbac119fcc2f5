package oracle.olapi.data.source;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressConnectionModule.ServerInterfaceStub;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterfaceHelper;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.SPLTypeMapHelper;
import oracle.express.idl.util.WstringHolder;
import oracle.express.olapi.data.full.ExpressGenerationInfoListener;
import oracle.jdbc.OracleConnection;
import oracle.olapi.session.UserSession;
import oracle.olapi.session.UserSessionFactory;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.TransactionProvider;
import oracle.olapi.version.Version;
import oracle.sql.NUMBER;

/**
  A DataProvider opens the sessions on the server, through its UserSessionFactory, and gives
  access to the server's objects and to the transactions of its TransactionProvider.
*/
public
class DataProvider
{
  private BaseTransactionProvider m_TransactionProvider;
  private Locale m_DefaultLocale;
  private Properties m_DefaultProperties;
  private UserSessionFactory m_SessionFactory;
  private Version m_ServerVersion = null;
  private FundamentalMetadataProvider m_FundamentalMetadataProvider = new FundamentalMetadataProvider();
  private ExpressGenerationInfoListener m_GenerationInfoListener = null;

  /**
    A null locale stands for the default locale of the JVM.
  */
  protected DataProvider(BaseTransactionProvider transactionProvider,
                         Locale locale,
                         Properties properties)
  {
    m_TransactionProvider = transactionProvider;
    m_DefaultLocale = (null == locale) ? Locale.getDefault() : locale;
    m_DefaultProperties = properties;
    m_SessionFactory = new UserSessionFactory(this);
    transactionProvider.initialize(this);
  }

  public final Properties getDefaultProperties()
  {
    return m_DefaultProperties;
  }

  public final String getProperty(String name)
  {
    return getDefaultProperties().getProperty(name);
  }

  public final Locale getDefaultLocale()
  {
    return m_DefaultLocale;
  }

  public final TransactionProvider getTransactionProvider()
  {
    return m_TransactionProvider;
  }

  public final BaseTransactionProvider getBaseTransactionProvider()
  {
    return m_TransactionProvider;
  }

  /**
    Opens a session on the connection: the handshake gives the server version, then the
    server's bootstrap object connects the session, which gets its root transaction.
  */
  public UserSession initializeSession(OracleConnection connection,
                                       Properties properties,
                                       Locale locale)
    throws SQLException
  {
    String serverVersion = handshake(connection, locale);
    ServerInterfaceStub si = new ServerInterfaceStub(connection,
                                                     "ORAOLAP" + serverVersion,
                                                     new NUMBER(0),
                                                     "ExpressConnectionModule::ServerInterface",
                                                     new RpcProperties(properties),
                                                     locale);
    UserSession session = m_SessionFactory.createUserSession(connection, si, locale, properties);
    getBaseTransactionProvider().createRootTransaction(session);
    return session;
  }

  /**
    Sends the client version to the server's OlapiHandshake2 and keeps the server version it
    returns. A failure other than a SQLException is a bad handshake.
  */
  private String handshake(OracleConnection connection, Locale locale)
    throws SQLException
  {
    SPLTypeMapHelper.setTypeMap(connection);
    CallableStatement stmt = connection.prepareCall("{ call OlapiHandshake2(?, ?) }");
    try
    {
      stmt.setString(1, Version.getClientVersion().getVersionString());
      stmt.registerOutParameter(2, Types.CHAR);
      stmt.execute();
      String serverVersion = stmt.getString(2);
      m_ServerVersion = new Version(serverVersion);
      return serverVersion;
    }
    catch (RuntimeException e)
    {
      throw OlapiExceptionHelper.newInstance("BAD_HANDSHAKE", locale, null);
    }
    finally
    {
      stmt.close();
    }
  }

  public final Version getServerVersion()
  {
    return m_ServerVersion;
  }

  public final boolean isServerVersionLaterThan(int[] version)
  {
    return !new Version(version).isSameOrLaterThan(getServerVersion());
  }

  public final UserSession getDefaultUserSession()
  {
    return m_SessionFactory.getDefaultSession();
  }

  /**
    The session of the current thread's transaction.
  */
  public final UserSession getCurrentSession()
  {
    return getBaseTransactionProvider().getCurrentSystemTransaction().getUserSession();
  }

  public final OracleConnection getConnection()
  {
    return getCurrentSession().getConnection();
  }

  /**
    The server's metadata provider: the default database of the current session's connection.
  */
  public final MetadataProviderInterface getMetadataProviderInterface()
  {
    try
    {
      return MetadataProviderInterfaceHelper.narrow(getCurrentSession().getConnectionInterface().getDefaultDatabase());
    }
    catch (ExpressException e)
    {
      throw new ExpressServerException(e);
    }
    catch (RemoteObjectClosedException e)
    {
      throw new ObjectClosedException(e.toString());
    }
  }

  /**
    Closes every session; closing the last one calls _close.
  */
  public void close()
  {
    m_SessionFactory.closeAll();
  }

  public void _close()
  {
    close();
  }

  public final FundamentalMetadataProvider getFundamentalMetadataProvider()
  {
    return m_FundamentalMetadataProvider;
  }

  public final SourceIDProvider _getSourceIDProvider()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  /**
    Servers later than 10.0 take the inputs of a cursor manager as parameters.
  */
  public final boolean areParametersSupported()
  {
    return isServerVersionLaterThan(new int[] {10, 0, 0, 0});
  }

  public final ExpressGenerationInfoListener getGenerationInfoListener()
  {
    return m_GenerationInfoListener;
  }

  public final void setGenerationInfoListener(ExpressGenerationInfoListener listener)
  {
    m_GenerationInfoListener = listener;
  }

  public final Source createListSource(Date[] values)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final NumberSource createListSource(int[] values)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final boolean read11gMetadata()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final Source createConstantSource(String value)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final Source createConstantSource(int value)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final boolean getDumpServerXML()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final WstringHolder getMetadataXML(String[] identifiers, int fetchLevel)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final WstringHolder getPersistentLanguagesXML(String[] identifiers)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final void addAWsToBranch(UserSession session, List aws, List attachTypes)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final void removeAWsFromBranch(UserSession session, List aws)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final void closeBranch(UserSession session)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }
}
