package oracle.olapi.session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.express.ObjectClosedException;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterface;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.ExpressConnectionModule.ServerInterface;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterface;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterfaceHelper;
import oracle.express.idl.util.OlapiException;
import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.ServerXMLParserCallback;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.transaction.ActiveSubtransactionsException;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Branch;
import oracle.olapi.transaction.BranchActiveException;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionInactiveException;
import oracle.olapi.transaction.TransactionProvider;

/**
 * The UserSession Class represents an Oracle Database <code>Connection</code> being used by an Express Client
 * to communicate with an Oracle Database Express Server. Associated with an object of this type is a session specific
 * BaseTransaction that represents the Oracle Database <code>Connection's</code>
 * <code>Transaction</code> within the Express Server and within the Data Source.
 */
public class UserSession {

    private UserSessionFactory m_Factory;

    private OracleConnection m_Connection;

    private ConnectionInterface m_ConnectionInterface;

    private ServerInterface m_ServerInterface;

    private DataProviderInterface m_DataProviderInterface;

    @SuppressWarnings("unused")
    private Locale m_Locale;

    private Properties m_Settings;

    private String m_NLSLanguage_Full = null;

    private String m_NLSLanguage_LangOnly = null;

    private XMLParserCallback m_XMLParserCallback = null;

    private BaseTransaction m_RootTransaction;

    private Branch m_Branch = null;

    private boolean m_CreatingBranch = false;

    @SuppressWarnings("javadoc")
    UserSession(UserSessionFactory factory,
                OracleConnection c,
                ConnectionInterface ci,
                ServerInterface si,
                Locale loc,
                Properties settings) {
        m_Factory = factory;

        m_Connection = c;
        m_ConnectionInterface = ci;
        m_ServerInterface = si;
        m_DataProviderInterface = null;
        m_RootTransaction = null;
        m_Locale = loc;
        m_Settings = settings;
        m_XMLParserCallback = new ServerXMLParserCallback();
        // Runs a database query during construction, so the connection must already be open; a
        // closed or null connection makes the constructor throw ObjectClosedException, and a
        // failed query makes it throw OlapiException.
        this.initDefaultLanguage();
    }
    
    /**
     * Set the root BaseTransaction of this UserSession. This method is <B>for internal use only.</B> It is generally not
     * necessary to use it.
     * 
     * @param base The BaseTransaction to use when attributing requests from this
     * UserSession to transactions within the Oracle Database.
     */
    public void setRootBaseTransaction(BaseTransaction base) {
        m_RootTransaction = base;
    }

    /**
     * Return the base transaction representing the <code>Connection</code> in the <code>DataSource</code> and the
     * Express Server. <b>Used for Internal Processing Only.</b>
     * 
     * @return The BaseTransaction that represents the session when communicating with the DataProvider.
     */
    public BaseTransaction getRootBaseTransaction() {
        return m_RootTransaction;
    }

    /**
     * Retrieve the root Transaction of this UserSession, which is the root BaseTransaction.
     * 
     * @return the Transaction for this UserSession
     */
    public Transaction getRootTransaction() {
        return this.getRootBaseTransaction();
    }

    @SuppressWarnings("javadoc")
    public OracleConnection getConnection() {
        return m_Connection;
    }

    @SuppressWarnings("javadoc")
    public ConnectionInterface getConnectionInterface() {
        return m_ConnectionInterface;
    }

    @SuppressWarnings("javadoc")
    public ServerInterface getServerInterface() {
        return m_ServerInterface;
    }
    
    @SuppressWarnings("javadoc")
    Locale getLocale() {
        return m_Locale;
    }

    @SuppressWarnings("javadoc")
    public DataProviderInterface getDataProviderInterface() throws ObjectClosedException {
        // Checked before narrowing so a closed session never hands out a server interface.
        if (!isOpen()) {
            throw new ObjectClosedException();
        }
        // The narrowed interface is cached until _shutdown clears it together with the connection
        // interface it came from.
        if (m_DataProviderInterface == null) {
            m_DataProviderInterface = DataProviderInterfaceHelper.narrow(m_ConnectionInterface);
        }
        return m_DataProviderInterface;
    }
 
    /**
     * This method determines whether this UserSession is considered to be open.
     * 
     * @return True if the underlying Oracle Database <code>Connection</code> exists and is in an open state.
     */
    public boolean isOpen() {
        boolean ans = false;
        try {
            // A null connection, as left by _dispose, raises NullPointerException here and counts
            // as closed rather than as an error.
            ans = !m_Connection.isClosed();
        } catch (SQLException se) {
            // no work
        } catch (NullPointerException npe) {
            // no work
        }
        return ans;
    }

    @SuppressWarnings("javadoc")
    public boolean isCreatingBranch() {
        return m_CreatingBranch;
    }

    @SuppressWarnings("javadoc")
    public void creatingBranch(boolean b) {
        m_CreatingBranch = b;
    }

    @SuppressWarnings("javadoc")
    void _dispose() {		
        // The server-side connection is shut down before the references are dropped. Afterwards
        // isOpen reports false because m_Connection is null.
        _shutdown();
        m_RootTransaction = null;
        m_Connection = null;
    }
    
    /**
     * This method attempts to get the Branch for this UserSession.
     * The Branch will be returned if it exists, otherwise the PersistentMetadataContext
     * will be returned.
     * 
     * @return The Branch or PersistentMetadataContext object for this UserSession.
     */
    public MetadataContext getBranchOrPersistentContext() {
        // With no active branch, metadata goes to the shared persistent context.
        if (this.getBranch() == null) {
            return PersistentMetadataContext.INSTANCE;
        }
        return this.getBranch();
    }

    /**
     * Request the m_Factory to close and dispose of this UserSession.
     */
    public void closeSession() {
        // The factory removes this session from its set and disposes it. Removing the last session
        // also closes the DataProvider.
        m_Factory.removeUserSession(this);
    }

    private void _shutdown() {
        try {
            // A close failure is swallowed, and the finally block still clears all three interface
            // references even then.
            if (m_ConnectionInterface != null) {
                m_ConnectionInterface.close();
            }
        } catch (ExpressException ee) {
            // close failure is ignored
            return;
        } finally {

            m_ConnectionInterface = null;
            m_DataProviderInterface = null;
            m_ServerInterface = null;
        }
    }

    /**
     * Return the generating DataProvider for this session.
     * 
     * @return the DataProvider used by this UserSession.
     */
    public DataProvider getDataProvider() {
        return m_Factory.getDataProvider();
    }
    
    @SuppressWarnings("javadoc")
    public Properties getSettings() {
        // A copy is returned so that callers cannot change the settings this session was created
        // with.
        return (Properties)m_Settings.clone();
    }

    /**
     * Retrieve the default language for the current Oracle Database session. This method attempts to retrieve the
     * language configured for this session using NLS_LANGUAGE.
     * 
     * @return The text description of the current NLS_LANGUAGE.
     */
    public final String getDefaultLanguage() {
        return this.getDefaultLanguage(true);
    }

    /**
     * Retrieve the default language for the current Oracle Database session. This method attempts to retrieve the
     * language configured for this session using NLS_LANGUAGE.
     * 
     * @param full If true, this method returns the full description of the NLS language. Otherwise it will return the
     * shortened language name.
     * @return The text description of the current NLS_LANGUAGE.
     */
    public final String getDefaultLanguage(boolean full) {
        if (full) {
            return m_NLSLanguage_Full;
        } else {
            return m_NLSLanguage_LangOnly;
        }
    }

    /**
     * This method queries the database to determine the default Oracle Database language for this session.
     */
    private final void initDefaultLanguage() {
        // The query runs at most once; both fields stay as read from the first row for the life of
        // the session.
        if (m_NLSLanguage_Full == null) {
            if (!this.isOpen()) {
                throw new ObjectClosedException();
            }
            Statement st = null;

            try {
                // Get the NLS_LANGUAGE
                st = this.getConnection().createStatement();
                ResultSet rs =
                        st.executeQuery("select userenv('language'), value from nls_session_parameters where parameter = 'NLS_LANGUAGE'");
                rs.next();
                // Column 1 is the full userenv('language') value; column 2 is the bare
                // NLS_LANGUAGE parameter value.
                m_NLSLanguage_Full = rs.getString(1);
                m_NLSLanguage_LangOnly = rs.getString(2);
            } catch (SQLException se) {
                // Wrapped in an unchecked exception because neither this method nor the
                // constructor declares SQLException.
                throw new OlapiException(se);
            } finally {
                try {
                    // Closing the statement also closes its ResultSet. Errors on close are ignored
                    // so they cannot hide the result or the original exception.
                    if (st != null) {
                        st.close();
                    }
                } catch (Exception e) {
                    // no work
                }
            }

        }
    }

    /**
     * Register a class that implements XMLParserCallback and is able to resolve XML based metadata.
     * The class may be unregistered by setting the value to null.
     * 
     * @param p The XMLParserCallback to use when resolving XML metadata.
     */
    public void setServerXMLParserCallback(XMLParserCallback p) {
        m_XMLParserCallback = p;
    }

    /**
     * Retrieve the current XMLParserCallback instance associated with this UserSession.
     * 
     * @return The XMLParserCallback for this UserSession.
     */
    public XMLParserCallback getServerXMLParserCallback() {
        return m_XMLParserCallback;
    }	
	
	/**
	 * Send an interrupt signal to abort the current OLAP operation.
	 */
	public final void interrupt() {
		// Requires the connection interface to be a ConnectionInterfaceStub, since interrupting is
		// only available on the stub.
		final ConnectionInterfaceStub server = (ConnectionInterfaceStub)getConnectionInterface();
		try {
			server.interruptCurrentStmtExecution();
		} catch (SQLException ignore) {
			// ignored
		} 
	} 
    
    /**
     * Retrieves the active branch for this UserSession.
     * 
     * @return the active Branch, null if no Branch exists
     */
    public Branch getBranch() {
        return m_Branch;
    }

    /**
     * The same as createBranch(List) for a single AW.
     * @param aw
     *          an AW for which to create a branch
     * @return a new Branch
     * @throws TransactionInactiveException if the current transaction is inactive
     * @throws ActiveSubtransactionsException if the current transaction has active sub transactions
     * @throws NotCommittableException if the current transaction has already be committed
     * @throws BranchActiveException if a branch already exists for this UserSession
     */
    public Branch createBranch (AW aw)
    		throws NotCommittableException, TransactionInactiveException, ActiveSubtransactionsException {
    	// The single AW gets the READ_ONLY default through createBranch(List).
    	List aws = new ArrayList(1);
    	aws.add(aw);
    	return createBranch(aws);
    }

    /**
     * Creates a new Branch for this UserSession with no AW list and no access modes given.
     * @return a new Branch
     * @throws TransactionInactiveException if the current transaction is inactive
     * @throws ActiveSubtransactionsException if the current transaction has active sub transactions
     * @throws NotCommittableException if the current transaction has already be committed
     * @throws BranchActiveException if a branch already exists for this UserSession
     */
    public Branch createBranch ()
    	throws NotCommittableException, TransactionInactiveException, ActiveSubtransactionsException {
    	// Null lists are passed straight to the two-list form; going through createBranch(List)
    	// would call size() on null.
    	return createBranch((List)null, (List)null);
    }

    /**
     * The same as createBranch(List, List) with READ_ONLY access mode for all of the specified AWs.
     * @param aws
     *          a list of AWs for which to create a branch
     * @return a new Branch
     * @throws TransactionInactiveException if the current transaction is inactive
     * @throws ActiveSubtransactionsException if the current transaction has active sub transactions
     * @throws NotCommittableException if the current transaction has already be committed
     * @throws BranchActiveException if a branch already exists for this UserSession
     */
    public Branch createBranch (List aws)
    		throws NotCommittableException, TransactionInactiveException, ActiveSubtransactionsException {
    	// One READ_ONLY entry per AW keeps both lists the same length, for example three AWs give
    	// three modes. aws must not be null here.
    	List modes = new ArrayList(aws.size());
    	for (int i = 0; i < aws.size(); i++) {
    		modes.add("READ_ONLY");
    	}
    	return createBranch(aws, modes);
    }

    /**
     * The same as createBranch(List, List) but for a single AW.
     * @param aw
     *          an AW for which to create a branch
     * @param mode
     *          the access mode for the AW
     * @return a new Branch
     * @throws TransactionInactiveException if the current transaction is inactive
     * @throws ActiveSubtransactionsException if the current transaction has active sub transactions
     * @throws NotCommittableException if the current transaction has already be committed
     * @throws BranchActiveException if a branch already exists for this UserSession
     */
    public Branch createBranch (AW aw, String mode)
    		throws NotCommittableException, TransactionInactiveException, ActiveSubtransactionsException {
    	List aws = new ArrayList(1);
    	aws.add(aw);
    	List modes = new ArrayList(1);
    	modes.add(mode);
    	return createBranch(aws, modes);
    }

    /**
     * <p>Creates a branch for the given AWs with the given access modes.</p>
     * 
     * <p>If Branch exists already for this UserSession, an exception is thrown.</p>
     * 
     * <p>To create a Branch, the current transactions are committed and the root transaction is committed
     * after the Branch is formed.</p>
     * @param aws
     *          a list of AWs for which to create a branch
     * @param modes
     *          the access modes for the AWs
     * @return a new Branch
     * @throws TransactionInactiveException if the current transaction is inactive
     * @throws ActiveSubtransactionsException if the current transaction has active sub transactions
     * @throws NotCommittableException if the current transaction has already be committed
     * @throws BranchActiveException if a branch already exists for this UserSession
     */
    public Branch createBranch (List aws, List modes)
    		throws NotCommittableException, TransactionInactiveException, ActiveSubtransactionsException {

    	// Only one branch may exist per session until branchClosed releases it.
    	if (getBranch() != null)
    		throw new BranchActiveException();

    	// The flag is raised for the duration of the commits, and the finally block lowers it even
    	// if a commit throws.
    	this.creatingBranch(true);
    	try {
    		// commit all the current transactions
    		TransactionProvider tp = this.getDataProvider().getTransactionProvider();
    		// Each pass commits the provider's current transaction, not tran itself. The parent is
    		// read before the commit, so the loop runs once per level from the current transaction
    		// up to the root. A current transaction with two ancestors gives three prepare/commit
    		// pairs.
    		final Transaction currentTransaction = tp.getCurrentTransaction();
    		Transaction tran = currentTransaction;
    		while (tran != null) {
    			final Transaction parentTransaction = tran.getParent();
    			tp.prepareCurrentTransaction();
    			tp.commitCurrentTransaction();
				tran = parentTransaction;
    		}
    	} finally {
        	this.creatingBranch(false);			
		}

    	// The branch is built only after every open transaction has been committed. m_Branch is
    	// set before the root commit, so it stays set even if that commit throws.
    	m_Branch = new Branch(this, aws, modes);
        this.getRootBaseTransaction().getBaseTransactionProvider().commitRootTransaction(this.getRootBaseTransaction(), false);

    	return getBranch();
    }
    
    /**
     * Releases the current branch for this UserSession.
     */
    public void branchClosed() {
    	// Clearing the field lets createBranch succeed again and sends
    	// getBranchOrPersistentContext back to the persistent context.
    	m_Branch = null;
    }
}
