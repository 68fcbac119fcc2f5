package oracle.olapi.data.source;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressConnectionModule.ServerInterfaceStub;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterface;
import oracle.express.idl.ExpressMdmModule.MetadataProviderInterfaceHelper;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.SPLTypeMapHelper;
import oracle.express.idl.util.WstringHolder;
import oracle.express.olapi.data.full.DefinitionManager;
import oracle.express.olapi.data.full.ExpressGenerationInfoListener;
import oracle.jdbc.OracleConnection;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.session.UserSession;
import oracle.olapi.session.UserSessionFactory;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.Transaction;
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
  /**
   * Made in a field initializer, so the data types exist before the constructor body passes this
   * to the transaction provider.
   */
  private FundamentalMetadataProvider m_FundamentalMetadataProvider = new FundamentalMetadataProvider(this);
  private MdmMetadataProvider m_MdmMetadataProvider = null;
  /**
   * One counter per DataProvider, so the IDs it makes are unique only within this provider.
   */
  private SourceIDProvider m_SourceIDProvider = new DefaultSourceIDProvider();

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
    // Called last, once every field is set, because the transaction provider receives this
    // provider.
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
    // The handshake must come first: it sets m_ServerVersion, and the interface name is "ORAOLAP"
    // followed by the version string it returns.
    String serverVersion = handshake(connection, locale);
    ServerInterfaceStub si = new ServerInterfaceStub(connection,
                                                     "ORAOLAP" + serverVersion,
                                                     new NUMBER(0),
                                                     "ExpressConnectionModule::ServerInterface",
                                                     new RpcProperties(properties),
                                                     locale);
    UserSession session = m_SessionFactory.createUserSession(connection, si, locale, properties);
    // The root transaction is made only once the session exists, because it is made for that
    // session.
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
    // The type map is set on the connection before the call is prepared.
    SPLTypeMapHelper.setTypeMap(connection);
    CallableStatement stmt = connection.prepareCall("{ call OlapiHandshake2(?, ?) }");
    try
    {
      stmt.setString(1, Version.getClientVersion().getVersionString());
      stmt.registerOutParameter(2, Types.CHAR);
      stmt.execute();
      String serverVersion = stmt.getString(2);
      // Set only when the call succeeds; it keeps the version of the latest handshake.
      m_ServerVersion = new Version(serverVersion);
      return serverVersion;
    }
    catch (RuntimeException e)
    {
      throw OlapiExceptionHelper.newInstance("BAD_HANDSHAKE", locale, null);
    }
    finally
    {
      // Runs on every path, including the BAD_HANDSHAKE path, so the statement is always closed.
      stmt.close();
    }
  }

  /**
   * Null until the first handshake of initializeSession.
   */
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
    // The connection of the current transaction's session, which need not be the default
    // session's.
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
      // Only the text of the remote exception is carried over.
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

  /**
    The provider of the MDM objects, made on first use; it fetches them from the server.
  */
  public final synchronized MdmMetadataProvider getMdmMetadataProvider()
  {
    // The method is synchronized, so concurrent first calls still make only one provider.
    if (null == m_MdmMetadataProvider)
      m_MdmMetadataProvider = new MdmMetadataProvider(this);
    return m_MdmMetadataProvider;
  }

  public final SourceIDProvider _getSourceIDProvider()
  {
    return m_SourceIDProvider;
  }

  /**
    Servers later than 10.0 take the inputs of a cursor manager as parameters.
  */
  public final boolean areParametersSupported()
  {
    return isServerVersionLaterThan(new int[] {10, 0, 0, 0});
  }

  /**
    No listener is set on this provider.
  */
  public final ExpressGenerationInfoListener getGenerationInfoListener()
  {
    // Always null.
    return null;
  }

  public final Source createListSource(Date[] values)
  {
    return createListSource(values, getFundamentalMetadataProvider().getDateDataType());
  }

  public final NumberSource createListSource(int[] values)
  {
    // The ints are boxed because the list definition takes Objects.
    Object[] objects = new Object[values.length];
    for (int i = 0; i < values.length; i++)
      objects[i] = Integer.valueOf(values[i]);
    // The cast assumes that a list of the Integer type gives a NumberSource.
    return (NumberSource)createListSource(objects, getFundamentalMetadataProvider().getIntegerDataType());
  }

  /**
    Servers later than 11.0 give the metadata XML of 11g.
  */
  public final boolean read11gMetadata()
  {
    return isServerVersionLaterThan(new int[] {11, 0, 0, 0});
  }

  public final Source createConstantSource(String value)
  {
    // A constant is a list Source with one value.
    return createListSource(new Object[] {value}, getFundamentalMetadataProvider().getStringDataType());
  }

  public final Source createConstantSource(int value)
  {
    return createListSource(new int[] {value});
  }

  /**
    A Source with the values in order, of the data type.
  */
  private Source createListSource(Object[] values, FundamentalMetadataObject dataType)
  {
    // The definition belongs to the current system transaction.
    return new ConstantListDefinition(values, dataType, this,
                                      getBaseTransactionProvider().getCurrentSystemTransaction()).getSource();
  }

  /**
    A Source whose one value is the value of the parameter at each fetch.
  */
  public final Source createParameterizedSource(Parameter parameter)
  {
    return new ParameterizedSourceDefinition(parameter,
                                             getBaseTransactionProvider().getCurrentSystemTransaction()).getSource();
  }

  /**
    The specification of the cursors of source: a value cursor, or a compound cursor with one
    cursor per output, in the current transaction.
  */
  public final CursorManagerSpecification createCursorManagerSpecification(Source source)
  {
    Transaction transaction = getTransactionProvider().getCurrentTransaction();
    CursorSpecification root = createCursorSpecification(source.getDefinition(), transaction);
    // The root's default fetch size can be set; 0 until then, all values in one block
    root._setDefaultFetchSize(0);
    return new CursorManagerSpecification(root, transaction);
  }

  private CursorSpecification createCursorSpecification(SourceDefinition definition, Transaction transaction)
  {
    // The list first holds the output definitions, which are then replaced in place by their
    // cursor specifications.
    List outputs = new ArrayList();
    definition.accumulateOutputs(outputs, transaction);
    ValueCursorSpecification values = new ValueCursorSpecification(definition);
    // A Source without outputs needs only its value cursor.
    if (outputs.isEmpty())
      return values;
    for (int i = 0; i < outputs.size(); i++)
      outputs.set(i, createCursorSpecification((SourceDefinition)outputs.get(i), transaction));
    return new CompoundCursorSpecification(definition, outputs, values);
  }

  /**
    A cursor manager on the server for the root Source of the specification: when the root has
    inputs, a SpecifiedCursorManager whose cursors take the values of the inputs from CursorInputs.
  */
  public final CursorManager createCursorManager(CursorManagerSpecification specification)
  {
    CursorSpecification root = specification.getRootCursorSpecification();
    // LinkedHashSet drops duplicate inputs and keeps them in the order they were found, which is
    // the order of the array passed on.
    Set inputs = new LinkedHashSet();
    // Execution inputs are included, early-start drivers are not.
    root._getSourceDefinition().accumulateInputs(inputs, specification.getTransaction(), true, false);
    if (!inputs.isEmpty())
      return findOrCreateDefinitionManager().createSpecifiedCursorManager(specification,
                                                                          (Source[])inputs.toArray(new Source[inputs.size()]));
    // Without inputs, the cursor manager uses the root's default fetch size.
    return findOrCreateDefinitionManager().createCursorManager(root.getSource(), root.getDefaultFetchSize(), root);
  }

  /**
    A cursor manager on the server that gives the SQL of the Source.
  */
  public final SQLCursorManager createSQLCursorManager(Source source)
  {
    return findOrCreateDefinitionManager().createSQLCursorManager(source);
  }

  private DefinitionManager findOrCreateDefinitionManager()
  {
    // One definition manager per current transaction; the cast assumes the transaction is a
    // BaseTransaction.
    return ((BaseTransaction)getTransactionProvider().getCurrentTransaction()).findOrCreateDefinitionManager(this);
  }

  /**
    The DumpServerXML property set to true prints the metadata XML fetched from the server.
  */
  public final boolean getDumpServerXML()
  {
    // A missing property, or any value other than "true" in any case, gives false.
    return Boolean.parseBoolean(getProperty("DumpServerXML"));
  }

  /**
    The metadata XML of the objects with the given IDs, from the server's metadata provider,
    which has no fetch level of its own to take.
  */
  public final WstringHolder getMetadataXML(String[] identifiers, int fetchLevel)
  {
    return getMetadataProviderXML(identifiers, false);
  }

  /**
    The PersistentLanguages XML of the objects with the given IDs, from the server's metadata
    provider: the languages it holds their descriptions in.
  */
  public final WstringHolder getPersistentLanguagesXML(String[] identifiers)
  {
    return getMetadataProviderXML(identifiers, true);
  }

  private WstringHolder getMetadataProviderXML(String[] identifiers, boolean languages)
  {
    WstringHolder metadataXML = new WstringHolder();
    try
    {
      if (languages)
        getMetadataProviderInterface().getPersistentLanguagesCLOB(identifiers, metadataXML);
      else
        getMetadataProviderInterface().getMetadataCLOB(identifiers, metadataXML);
    }
    catch (ExpressException e)
    {
      throw new ExpressServerException(e);
    }
    catch (RemoteObjectClosedException e)
    {
      throw new ObjectClosedException(e.toString());
    }
    catch (RemoteTaskInterruptedException e)
    {
      throw new TaskInterruptedException(e.toString());
    }
    return metadataXML;
  }

  /**
    Attaches the AWs to the session's branch on the server, each with its attach type
    (READ_ONLY or WRITABLE).
  */
  public final void addAWsToBranch(UserSession session, List aws, List attachTypes)
  {
    StringBuilder command = new StringBuilder();
    // A null list gives an empty command, which is still sent. attachTypes needs at least as many
    // entries as aws.
    for (int i = 0; null != aws && i < aws.size(); i++)
      command.append("AW ATTACH ").append(awName((AW)aws.get(i))).append(' ').append(attachTypes.get(i)).append('\n');
    executeBranchCommand(session, command.toString());
  }

  public final void removeAWsFromBranch(UserSession session, List aws)
  {
    StringBuilder command = new StringBuilder();
    // Here aws must not be null.
    for (int i = 0; i < aws.size(); i++)
      command.append("AW DETACH ").append(awName((AW)aws.get(i))).append('\n');
    executeBranchCommand(session, command.toString());
  }

  /**
    Detaches every AW of the session's branch on the server.
  */
  public final void closeBranch(UserSession session)
  {
    executeBranchCommand(session, "AW DETACH ALL\n");
  }

  private static String awName(AW aw)
  {
    // For example, AW1 owned by U1 gives "U1.AW1".
    return aw.getOwner().getName() + "." + aw.getName();
  }

  private static void executeBranchCommand(UserSession session, String command)
  {
    try
    {
      // All the lines of one call go to the server as a single command.
      session.getConnectionInterface().executeCommand(command, 0);
    }
    catch (SQLException | ExpressException e)
    {
      throw new ExpressServerException(e);
    }
    catch (RemoteObjectClosedException e)
    {
      throw new ObjectClosedException(e.toString());
    }
    catch (RemoteTaskInterruptedException e)
    {
      throw new TaskInterruptedException(e.toString());
    }
  }
}
