package oracle.olapi.session;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import oracle.express.ExpressServerException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterface;
import oracle.express.idl.ExpressConnectionModule.PropertyStruct;
import oracle.express.idl.ExpressConnectionModule.RemoteAPIVersionMismatchException;
import oracle.express.idl.ExpressConnectionModule.RemoteAuthenticationException;
import oracle.express.idl.ExpressConnectionModule.ServerInterface;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.StringHolder;
import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.ServerVersionException;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;

/**
 * The UserSessionFactory class provides a class for managing a collection
 * of UserSession Objects.  A UserSession represents a connection to
 * the Express Server through a normal OracleConnection.  These objects
 * are identified by their underlying DB Connection.  A UserSessionFactory
 * belongs to a DataProvider.
 */
public final class UserSessionFactory
{
    /**
     * @associates UserSession 
     */
    private WeakSet sessions;

    private UserSession _defaultSession = null;
    private DataProvider _dp;

    /**
     * @param dp the DataProvider under which the newly created connection
     * will live.
     */
    public UserSessionFactory(DataProvider dp)
    {
        // Initial capacity of the backing HashSet; it grows as more sessions are added.
        sessions = new WeakSet(5);
        _dp = dp;
    }
    
    /**
     * Get the data provider 
     */
    DataProvider getDataProvider()
    {
        return _dp;
    }

    /**
     * The createUserSession Method is used to create a database session
     * with additional information as is required.
     * 
     * @param c - the OracleConnection for the session.
     * @param si - The ServerInterface used to connect.
     * @param loc - The Locale for the server session
     * @param settings The Settings
     * @return a newly created UserSession Object.
     *
     */
    public synchronized UserSession createUserSession(
    		OracleConnection c,
    		ServerInterface si,
    		Locale loc,
    		Properties settings)
        throws ExpressServerException, TaskInterruptedException
    {
    	// The server connection is made first, so a failed connect adds no session to the set.
    	ConnectionInterface ci = createConnectionInterface(si, loc, _propertiesToPropertySequence(settings));
        UserSession newSession = new UserSession(this, c, ci, si, loc, settings);
        sessions.add(newSession);
        
        // The first session created becomes the default until it is removed or replaced.
        if (getDefaultSession() == null)
            setDefaultSession(newSession);

        return newSession;
    }

    /**
     * closeAll will attempt to disconnect all currently open sessions.
     * @see UserSession#closeSession
     */
    public void closeAll()
    {
        // Each closeSession removes one session from the set. The null check stops the loop when
        // only cleared references remain, which would otherwise spin forever.
        while(!sessions.isEmpty())
        {
            UserSession s = sessions.first();
            if (s == null)
                break;
            s.closeSession();
        }
    }

    /**
     * The removeUserSession method will remove the given UserSession.
     * @param ud - the UserSession to remove
     */
    synchronized void removeUserSession(UserSession ud)
    {
    	// Read before removal, because removing the session disposes it and disposal nulls its
    	// root transaction.
    	Transaction rootTransaction = ud.getRootTransaction();
    	UserSession def = getDefaultSession();
        if(def == ud)
            setDefaultSession(null);
        //remove from the list
        sessions.remove(ud);
        // release the root transaction
        if(null != rootTransaction)
            getDataProvider().getBaseTransactionProvider().replaceTransaction(
                (BaseTransaction)rootTransaction, null);

        // Removing the last session closes the owning DataProvider.
        if (sessions.isEmpty())
        {
            getDataProvider()._close();
        }
    }

    /**
     * getConnectionCount will get the count of sessions.
     * @return The number of UserSession instances in memory.
     */
    public int getConnectionCount()
    {
        return (sessions.size());
    }

    /**
     * Find the UserSession that corresponds to Connection c.
     *
     * @param c - the oracle Connection used in creating the UserSession.
     * @return the UserSession that matches or null.
     */
    public UserSession findUserSession(OracleConnection c)
    {
        // Sessions are matched by reference identity of the connection, not by equals.
        return sessions.find(c);
    }

    static String _getHostName() throws UnknownHostException
    {
   		// The local host name is sent to the server on connect; an unknown host becomes
   		// ExpressServerException.
   		return InetAddress.getLocalHost().getHostName();
    } 
	
    private ConnectionInterface createConnectionInterface(
			ServerInterface si, Locale loc, PropertyStruct[] listeners)
            throws ExpressServerException, TaskInterruptedException {
    	ConnectionInterface ci = null;
		try {
    		StringHolder sessionId = new StringHolder();
    		// The locale is passed as separate language, country and variant strings.
    		ci = si.connect(_getHostName(), loc.getLanguage(), loc.getCountry(), loc.getVariant(), 
					listeners, sessionId);
    	} 
		catch (UnknownHostException e) {
    		throw new ExpressServerException(e);
    	}
    	catch (RemoteAuthenticationException rae) {
    		throw new ExpressServerException(rae);
    	}
        catch (ExpressException ee) {
        	throw new ExpressServerException(ee);
        } 
		catch (RemoteAPIVersionMismatchException raee) {
        	// A version mismatch surfaces as ServerVersionException carrying only the remote
        	// exception's text.
        	throw new ServerVersionException(raee.toString());
		}
        catch (RemoteTaskInterruptedException rtie) {
        	throw new TaskInterruptedException(rtie.toString());
        } 
		return ci;
    }

    /**
     * The setDefaultSession method can be used
     * to set the session to use when connecting
     * to a DataSource without explicitly supplying
     * a UserSession.
     * @param session the new default UserSession
     */
    public void setDefaultSession(UserSession session)
    {
        _defaultSession = session;
    }

    /**
     * The getDefaultSession method returns the
     * session being used when
     * attempting to connect to a DataSource without
     * explicitly supplying a UserSession.
     * @return the default UserSession
     */
    public UserSession getDefaultSession()
    {
        return _defaultSession;
    }

    /**
     * Internal method that goes thru a properties object 
     * (i.e., collection) and transfers them into an array
     * of properties (not properties objects).
     *
     * @param p Properties collection
     * @return array of Properties.
     */
    private PropertyStruct[] _propertiesToPropertySequence(Properties p)
    {
        // First pass only counts the names, including defaults, so the array can be sized exactly.
        // For example, three names give an array of three.
        int i=0;
        for (Enumeration e=p.propertyNames(); e.hasMoreElements(); ++i) {
        	String n = (String)e.nextElement();
        }
        PropertyStruct[] ps = new PropertyStruct[i];
        Enumeration e=p.propertyNames();
        // Second pass relies on the enumeration yielding the same names in the same number as the
        // first.
        for (int j = 0; j < i; ++j) {
        	String n = (String)e.nextElement();
            ps[j] = new PropertyStruct(n, p.getProperty(n));
        }
        return ps;
    }

    /**
     * Private class to store a set of weak references.
     *
     */
    private class WeakSet
    {
        /**
         * Holds WeakReference objects, which compare by identity, so each add creates a distinct
         * entry.
         */
        private Set _sessions;
        private ReferenceQueue refQueue = new ReferenceQueue();

        @SuppressWarnings("javadoc")
        public WeakSet(int size)
        {
            _sessions = new HashSet(size);
        }
        
        @SuppressWarnings("javadoc")
        public synchronized void add(UserSession session)
        {
            // Registering with refQueue makes the reference show up in checkSet once the session
            // is collected.
            WeakReference ref = new WeakReference(session, refQueue);
			_sessions.add(ref);
            checkSet();
        }

        @SuppressWarnings("javadoc")
        public synchronized void remove(UserSession session)
        {
            Reference ref = null;
            Iterator it = _sessions.iterator();
            // Linear scan by identity of the referent; cleared references never match.
            while(it.hasNext() && ref == null)
            {
                Reference cRef = (Reference)it.next();
                if(cRef != null && ((UserSession) cRef.get() == session))
                    ref = cRef;
            }
            
            if(ref != null)
            {
                _sessions.remove(ref);
                // enqueue() clears the reference (Java 9 on), so checkSet could not reach the
                // session any more: it is disposed here.
                session._dispose();
            }
            // Also drains references to sessions that were collected in the meantime.
            checkSet();
        }
        
        @SuppressWarnings("javadoc")
        public synchronized UserSession first()
        {
            UserSession first = null;
            checkSet();
            Iterator it = _sessions.iterator();
            // Skips cleared references and returns null if none is left alive.
            while(it.hasNext() && first == null)
            {
                Reference ref = (Reference)it.next();
                if(ref != null)
                    first = (UserSession)ref.get();
            }
            return first;
        }
        
        @SuppressWarnings("javadoc")
        public synchronized UserSession find(OracleConnection c)
        {
            checkSet();
            UserSession out = null;
            Iterator it = _sessions.iterator();
            while(it.hasNext() && out == null)
            {
                Reference ref = (Reference)it.next();
                if(ref != null)
                {
                    UserSession session = (UserSession)ref.get();
                    if(session != null && session.getConnection() == c)
                        out = session;
                }
            }
            return out;
        }
        
        @SuppressWarnings("javadoc")
        protected synchronized boolean isEmpty()
        {
            // Stale references are purged first, so collected sessions never count as present.
            checkSet();
            return _sessions.isEmpty();
        }
        
        @SuppressWarnings("javadoc")
        protected synchronized void checkSet()
        {
            // Drains every collected reference. get() usually returns null by then, so _dispose
            // runs only on sessions that are still reachable.
            Reference cRef = refQueue.poll();
            while(cRef != null)
            {
                _sessions.remove(cRef);
                UserSession ud = (UserSession)cRef.get();
                if(ud != null)
                    ud._dispose();
                cRef = refQueue.poll();
            }
        }

        @SuppressWarnings("javadoc")
        public synchronized int size()
        {
            checkSet();
            return _sessions.size();
        }        
    }
}
