package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.express.olapi.data.full.DefinitionManager;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.session.UserSession;

/**     Utility implementation of TransactionProvider.
 *
 *  The BaseTransactionProvider creates and manages BaseTransactions and keeps
 *  the current transaction of each thread. When a thread has no transaction,
 *  the root transaction of the DataProvider's default UserSession is used.
 */
public class BaseTransactionProvider implements oracle.olapi.transaction.TransactionProvider
{
	// Event codes for fireEvent.
	static final int AFTER_SET_EVENT = 0;      // after the current transaction is set on thread
	static final int AFTER_CREATE_EVENT = 1;   // after a new transaction is created
	static final int BEFORE_COMMIT_EVENT = 2;  // before commit
	static final int BEFORE_ROLLBACK_EVENT = 3;// before rollback

	/**
	 * Keyed by Thread; entries for dead threads are only purged by replaceTransaction, so an idle
	 * thread's entry stays until then.
	 */
	private Map m_TransactionMap = new HashMap();
	private List m_TransactionListeners = null;
	private boolean m_HideIncrementalTransactions = true;
	private DataProvider m_DataProvider = null;

	/**
	 * H becomes the initial hideIncrementalTransactions setting.
	 */
	public BaseTransactionProvider(DataProvider dataProvider, boolean H)
	{
		m_DataProvider = dataProvider;
		m_HideIncrementalTransactions=H;
	}

	public void initialize(DataProvider dataProvider)
	{
		m_DataProvider = dataProvider;
	}

	private List getTransactionListeners()
	{
		if(null == m_TransactionListeners)
		{
			m_TransactionListeners = new ArrayList();
		}
		return m_TransactionListeners;
	}

	private DataProvider getDataProvider()
	{
		return m_DataProvider;
	}

	public final boolean hideIncrementalTransactions()
	{
		return m_HideIncrementalTransactions;
	}

	public final void setHideIncrementalTransactions(boolean H)
	{
		m_HideIncrementalTransactions=H;
	}

	private final Map getTransactionMap()
	{
		return m_TransactionMap;
	}

	synchronized void registerTransaction(BaseTransaction baseT)
	{
		// Synchronized on this provider, like replaceTransaction, since callers share a plain
		// HashMap.
		getTransactionMap().put(Thread.currentThread(),baseT);
	}

	/**  If oldTransaction is set in this TP then the calling thread gets newTransaction.
	 *   If newTransaction is null, the old transaction is merely deregistered.
	 */
	synchronized public void replaceTransaction(BaseTransaction oldTransaction,BaseTransaction newTransaction)
	{
		// Removals are collected first and applied after the walk, because removing through the
		// map while iterating its entry set would throw ConcurrentModificationException.
		ArrayList deadList = null;
		for ( Iterator itor = getTransactionMap().entrySet().iterator(); itor.hasNext(); )
		{
			Map.Entry entry = (Map.Entry)itor.next();
			Thread threadObj = (Thread)entry.getKey();

			// Entries of dead threads are dropped on every call, whatever transaction they hold.
			boolean dead = !threadObj.isAlive();
			if(!dead)
			{
				// oldTransaction must be non-null; a null here throws NullPointerException.
				if(oldTransaction.equals(entry.getValue()))
				{
					if(null == newTransaction)
						dead = true;
					else
						entry.setValue(newTransaction);
				}
			}

			if(dead)
			{
				if(null == deadList)
					deadList = new ArrayList();
				deadList.add(threadObj);
			}
		}
		// clean up map
		if(null != deadList)
		{
			for ( Iterator itor = deadList.iterator(); itor.hasNext();)
			{
				getTransactionMap().remove(itor.next());
			}
		}
	}


	final void fireEvent(Transaction fromT,BaseTransaction toT,int whichEvent)
	{
		// Without any listener ever added, no event object is built at all.
		if (null == m_TransactionListeners)
			return;

		// A null toT is never treated as incremental.
		if (hideIncrementalTransactions() && null != toT && toT.isIncremental())
			return; // don't send out incremental events.

		synchronized (this)
		{
			TransactionEvent transEvent = new TransactionEventImpl(fromT,toT);
			TransactionListener tListener;
			for (int i = 0; i < m_TransactionListeners.size(); i++)
			{
				tListener = (TransactionListener)m_TransactionListeners.get(i);
				switch (whichEvent)
				{
					case AFTER_SET_EVENT :
						tListener.performAfterSetCurrent(transEvent);
						break;
					case AFTER_CREATE_EVENT :
						tListener.performAfterCreate(transEvent);
						break;
					case BEFORE_COMMIT_EVENT :
						tListener.performBeforeCommit(transEvent);
						break;
					case BEFORE_ROLLBACK_EVENT :
						tListener.performBeforeRollback(transEvent);
						break;
					// Unknown event codes are ignored, so each listener is still visited but does
					// nothing.
					default :
						// skip it
						break;
				}
			}
		}
	}

	/** returns the system-level (i.e. used by olapi) transaction for the current
	 *  thread or if none then the default one associated with this data provider
	 */
	public final BaseTransaction getCurrentSystemTransaction()
	{
		BaseTransaction baseT = (BaseTransaction)getTransactionMap().get(Thread.currentThread());
		BaseTransaction systemT = baseT;
		// With hiding on, a thread registered on an incremental transaction is moved to its system
		// transaction and the map is updated.
		if (hideIncrementalTransactions() && (null != baseT))
			systemT = baseT.getSystemTransaction();
		// Already registered on its system transaction: return without touching the map.
		if ((null != baseT) && (systemT == baseT))
		{
			return baseT;
		}
		else if (null != systemT)
		{
			registerTransaction(systemT);
		}
		else
		{
			// get default transaction
			UserSession defUserSession = null;
			// With no DataProvider, defUserSession stays null and a root transaction with no
			// session is created.
			if (null != getDataProvider())
			{
				defUserSession = getDataProvider().getDefaultUserSession();
				baseT = defUserSession.getRootBaseTransaction();
			}
			if (null == baseT)
			{
				// no root transaction available
				baseT = createRootTransaction(defUserSession);
			}
			registerTransaction(baseT);
			return baseT;
		}
		return systemT;
	}

	/** returns the user-level transaction for the current thread or
	 *  if there is none then the default one associated with this data provider.
	 */
	public final Transaction getCurrentTransaction()
	{
		if (hideIncrementalTransactions())
			return getCurrentSystemTransaction().getUserTransaction();
		return getCurrentSystemTransaction();
	}

	/** sets the user-level transaction to be the current transaction for this thread */
	public final void setCurrentTransaction(Transaction trans)
	{
		BaseTransaction baseT = (BaseTransaction)trans;
		BaseTransaction systemT = null;
		if (null != baseT)
			systemT = baseT.getSystemTransaction();
		// Compared against the user-level current transaction, but the system transaction is what
		// gets registered.
		Transaction oldT = getCurrentTransaction();
		if (oldT == systemT)
			return; // no change
		// A null trans registers null, so the next lookup falls back to the default root
		// transaction.
		registerTransaction(systemT);
		fireEvent(oldT,baseT,AFTER_SET_EVENT);
	}

	/** Puts the current transaction into preparing state */
	public final void prepareCurrentTransaction() throws NotCommittableException,
							TransactionInactiveException,
							ActiveSubtransactionsException
	{
		getCurrentTransaction().prepare();
	}

	/** Commits the current transaction. */
	public final void commitCurrentTransaction() throws CommitException,
							TransactionInactiveException,
							ActiveSubtransactionsException
	{
		getCurrentTransaction().commit();
	}

	/** Rolls back the current transaction. */
	public final void rollbackCurrentTransaction() throws TransactionInactiveException,
							ActiveSubtransactionsException
	{
		getCurrentTransaction().rollback();
	}

	/** Beginning a subtransaction */
	public final Transaction beginSubtransaction() throws TransactionInactiveException
	{
		if (hideIncrementalTransactions())
			return getUserTransaction(true).createSubtransaction();
		return getCurrentSystemTransaction().createSubtransaction();
	}

	/**  creates a root transaction for the given userSession.  may be null. */
	public BaseTransaction createRootTransaction(UserSession userSession)
	{
		BaseTransaction baseT = new BaseTransaction(this,userSession,null,false);
		if(null != userSession)
			userSession.setRootBaseTransaction(baseT);
		return baseT;
	}

	/** adds a listener */
	public final synchronized void addTransactionListener(TransactionListener listener)
	{
		getTransactionListeners().add(listener);
	}

	/** removes a listener */
	public final synchronized void removeTransactionListener(TransactionListener listener)
	{
		getTransactionListeners().remove(listener);
	}

	/** get the incremental transaction of the current system transaction for this thread
	 */
	public final BaseTransaction getIncrementalTransaction()
	{
		return getCurrentSystemTransaction().getIncrementalTransaction();
	}

	/** get the user transaction of the current system transaction for this thread
	 *
	 *  if commitIncTrans is true and the current system transaction is incremental,
	 *  the incremental transaction is committed and its parent returned; if incremental
	 *  transactions are not hidden, throws TransactionTypeUnavailableException instead.
	 *
	 */
	public final BaseTransaction getUserTransaction(boolean commitIncTrans)
	{
		BaseTransaction systemT = getCurrentSystemTransaction();
		// Without commitIncTrans the incremental transaction is left uncommitted.
		if (!commitIncTrans)
			return systemT.getUserTransaction();

		if (!systemT.isIncremental())
			return systemT;

		if (hideIncrementalTransactions())
		{ // get parent transaction after having committed the incremental transaction.
			// Parent is read before commit since the committed transaction may no longer lead to
			// it.
			BaseTransaction parentT = systemT.getParentTransaction();
			try
			{
				systemT.commit();
			}
			catch (Exception e)
			{
				// Any commit failure, checked or not, is wrapped in the unchecked
				// IncrementalChangeException.
				throw new IncrementalChangeException(e);
			}
			return parentT;
		}

		// Reached only with an incremental system transaction while hiding is off.
		throw new TransactionTypeUnavailableException();
	}

/**
	Commit the top-level transaction.
		- If sendEvents is true, the root definitions are committed and any resulting exception is returned.
		- Unless the session is creating a branch, the root transaction is replaced by a new one.
*/
	public InvalidMetadataException commitRootTransaction(BaseTransaction rootTransaction) throws NotCommittableException
	{
		return commitRootTransaction(rootTransaction, true);
	}
	public InvalidMetadataException commitRootTransaction(BaseTransaction rootTransaction, boolean sendEvents) throws NotCommittableException
	{
		UserSession session = rootTransaction.getUserSession();
		DefinitionManager defManager = rootTransaction.findOrCreateDefinitionManager(getDataProvider());

		InvalidMetadataException commitException = null;
		// With sendEvents false, root definitions are not committed and null is always returned.
		if (sendEvents)
			commitException = defManager.commitRoot();

		//	Only release the root transaction if the session is not in the middle
		//	of creating a branch. Otherwise, use the root transaction to create
		//	the branch.
		if( ! session.isCreatingBranch() )
		{
			BaseTransaction rootT = createRootTransaction(session);
			// The definition manager moves to the new root both ways, so it and the root stay
			// linked to each other.
			rootT.setDefinitionManager(defManager);
			defManager.setTransaction(rootT);

			// Every live thread on the old root is switched to the new one.
			replaceTransaction(rootTransaction,rootT);
		}
		return commitException;
	}


	/** Rolls back the top-level transaction by replacing it with a new root transaction
	 *  that takes over its definition manager.
	 */
	public BaseTransaction rollbackRootTransaction(BaseTransaction rootTransaction) throws NotCommittableException
	{
		// get the definition manager
		UserSession session = rootTransaction.getUserSession();
		// Runs for any rootTransaction; unlike commit, no branch-creation check is made.
		DefinitionManager defManager = rootTransaction.findOrCreateDefinitionManager(getDataProvider());

		// create another root transaction and switch the defManager over...
		BaseTransaction rootT = createRootTransaction(session);
		rootT.setDefinitionManager(defManager);
		defManager.setTransaction(rootT);

		replaceTransaction(rootTransaction,rootT);
		// after a refused commit, its changes go too
		defManager.rollbackRoot();
		return rootT;
	}

	// Private transaction event implementation class
	//
	private static class TransactionEventImpl implements TransactionEvent
	{
		private Transaction m_FromT;
		private Transaction m_ToT;
		public TransactionEventImpl(Transaction fromT,Transaction toT)
		{
			m_FromT = fromT;
			m_ToT = toT;
		}

		public Transaction getFromTransaction()
		{
			return m_FromT;
		}

		public Transaction getToTransaction()
		{
			return m_ToT;
		}
	}
}
