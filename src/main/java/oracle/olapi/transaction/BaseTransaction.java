package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.express.olapi.data.full.DefinitionManager;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.session.UserSession;

/**	The transaction created and managed by a BaseTransactionProvider.
 *
 *  Subtransactions are kept as a list of children (first subtransaction, next sibling). A user
 *  transaction may have an incremental child, its system transaction, which gathers the changes
 *  OLAPI makes on its own; while the child is active, the user transaction's prepare commits it.
 *  Committing a subtransaction moves its changes and its threads to the parent; committing a root
 *  transaction hands over to the provider's commitRootTransaction.
 */
public class BaseTransaction implements Transaction
{
	/**
	 * Status 0 is not declared here; a new transaction starts at STATUS_ACTIVE.
	 */
	private static final int STATUS_PREPARED = 1;
	private static final int STATUS_COMMITTED = 2;
	private static final int STATUS_ROLLED_BACK = 3;

	private BaseTransactionProvider m_Provider;
	private UserSession m_UserSession;
	private BaseTransaction m_Parent;
	private boolean m_Incremental;
	private int m_Status = STATUS_ACTIVE;
	private List m_Participants = null;
	private BaseTransaction m_FirstSubtransaction = null;
	private BaseTransaction m_NextSibling = null;
	private DefinitionManager m_DefinitionManager = null;
	private boolean m_SubtransactionUpdated = false; // a subtransaction was prepared or committed

	public BaseTransaction(BaseTransactionProvider provider, UserSession userSession,
							BaseTransaction parent, boolean incremental)
	{
		m_Provider = provider;
		m_UserSession = userSession;
		m_Parent = parent;
		m_Incremental = incremental;
		// A new subtransaction is pushed on the front of its parent's children, so the list runs
		// newest first. Only end unlinks it.
		if (null != parent)
		{
			m_NextSibling = parent.m_FirstSubtransaction;
			parent.m_FirstSubtransaction = this;
		}
	}

	public int getStatus()
	{
		return m_Status;
	}

	public TransactionProvider getTransactionProvider()
	{
		return m_Provider;
	}

	public BaseTransactionProvider getBaseTransactionProvider()
	{
		return m_Provider;
	}

	public Transaction getParent()
	{
		return m_Parent;
	}

	public BaseTransaction getParentTransaction()
	{
		return m_Parent;
	}

	public BaseTransaction getFirstSubtransaction()
	{
		return m_FirstSubtransaction;
	}

	public BaseTransaction getNextSibling()
	{
		return m_NextSibling;
	}

	public UserSession getUserSession()
	{
		return m_UserSession;
	}

	public void setUserSession(UserSession userSession)
	{
		m_UserSession = userSession;
	}

	public boolean isIncremental()
	{
		return m_Incremental;
	}

	/**
	 * True when trans is this transaction or one of its descendants.
	 */
	public boolean isAncestorOf(Transaction trans)
	{
		for (Transaction t = trans; null != t; t = t.getParent())
		{
			if (t == this)
				return true;
		}
		return false;
	}

	/**
	 * The active incremental child of this transaction, or null.
	 */
	private BaseTransaction getActiveIncrementalChild()
	{
		for (BaseTransaction t = m_FirstSubtransaction; null != t; t = t.m_NextSibling)
		{
			// A prepared incremental child stays in the list but does not count here.
			if (t.isIncremental() && STATUS_ACTIVE == t.m_Status)
				return t;
		}
		return null;
	}

	/** the incremental transaction itself, or the user transaction's active incremental child
	 *  (created when there is none)
	 */
	public BaseTransaction getIncrementalTransaction()
	{
		if (isIncremental())
			return this;
		BaseTransaction incT = getActiveIncrementalChild();
		if (null == incT)
			incT = new BaseTransaction(m_Provider, m_UserSession, this, true);
		return incT;
	}

	/** the transaction OLAPI works in: the active incremental child if there is one */
	public BaseTransaction getSystemTransaction()
	{
		if (isIncremental())
			return this;
		BaseTransaction incT = getActiveIncrementalChild();
		// Never creates an incremental child. Without one, OLAPI works in the user transaction
		// itself.
		return (null == incT) ? this : incT;
	}

	/** the user-level transaction: the parent of an incremental transaction */
	public BaseTransaction getUserTransaction()
	{
		// Null for an incremental transaction built without a parent.
		return isIncremental() ? m_Parent : this;
	}

	// MetadataContext: a transaction's changes land in its parent, a root's in its session's
	// branch or the persistent context.
	public long getContextNumber()
	{
		return getOuterContext().getContextNumber();
	}

	public MetadataContext getOuterContext()
	{
		if (null != m_Parent)
			return m_Parent;
		if (null == m_UserSession)
			return PersistentMetadataContext.INSTANCE;
		return m_UserSession.getBranchOrPersistentContext();
	}

	public boolean isIsolationContext()
	{
		return false;
	}

	public synchronized void registerParticipant(Participant part) throws TransactionInactiveException
	{
		checkActive();
		if (null == m_Participants)
			m_Participants = new ArrayList();
		m_Participants.add(part);
	}

	public synchronized void unregisterParticipant(Participant part)
	{
		if (null != m_Participants)
			m_Participants.remove(part);
	}

	/**
	 * A copy, since participants may unregister themselves while being called.
	 */
	private synchronized List getParticipants()
	{
		return (null == m_Participants) ? new ArrayList() : new ArrayList(m_Participants);
	}

	private List getParentUpdateAwareParticipants()
	{
		List result = new ArrayList();
		if (null != m_Parent)
		{
			for (Iterator itor = m_Parent.getParticipants().iterator(); itor.hasNext();)
			{
				Object part = itor.next();
				if (part instanceof UpdateAwareParticipant)
					result.add(part);
			}
		}
		return result;
	}

	private void checkActive() throws TransactionInactiveException
	{
		// A prepared transaction still counts as active, so it may register participants, be
		// prepared again, commit or roll back. Only committed or rolled back ones are refused.
		if (STATUS_ACTIVE != m_Status && STATUS_PREPARED != m_Status)
			throw new TransactionInactiveException(this);
	}

	public Transaction createSubtransaction() throws TransactionInactiveException
	{
		checkActive();
		BaseTransaction subT = new BaseTransaction(m_Provider, m_UserSession, this, false);
		m_Provider.fireEvent(this, subT, BaseTransactionProvider.AFTER_CREATE_EVENT);
		m_Provider.setCurrentTransaction(subT);
		return subT;
	}

	/**
	 * Ends the active incremental child the given way (commit or rollback), then refuses any other
	 * active subtransaction. Ended subtransactions have left the list of children.
	 */
	private void endSubtransactions(boolean commit)
	{
		// The incremental child is ended first, which unlinks it. Any children left after that are
		// open user subtransactions. An exception from ending the child is rethrown wrapped in an
		// unchecked IncrementalChangeException.
		BaseTransaction incT = getActiveIncrementalChild();
		if (null != incT)
		{
			try
			{
				if (commit)
					incT.commit();
				else
					incT.rollback();
			}
			catch (Exception e)
			{
				throw new IncrementalChangeException(e);
			}
		}
		// This is thrown after the incremental child has already been committed or rolled back,
		// and that step is not undone.
		if (null != m_FirstSubtransaction)
		{
			List active = new ArrayList();
			for (BaseTransaction t = m_FirstSubtransaction; null != t; t = t.m_NextSibling)
				active.add(t);
			throw new ActiveSubtransactionsException(active);
		}
	}

	public void prepare() throws NotCommittableException, TransactionInactiveException
	{
		checkActive();
		// Committing the incremental child first puts OLAPI's own changes into this transaction
		// before its participants prepare.
		endSubtransactions(true);
		for (Iterator itor = getParticipants().iterator(); itor.hasNext();)
			((Participant)itor.next()).prepare(this);
		for (Iterator itor = getParentUpdateAwareParticipants().iterator(); itor.hasNext();)
			((UpdateAwareParticipant)itor.next()).prepareSubtransaction(this);
		// Lets the parent's rollback call rollbackSubtransaction on its update-aware participants.
		if (null != m_Parent)
			m_Parent.m_SubtransactionUpdated = true;
		m_Status = STATUS_PREPARED;
	}

	/** An incremental transaction is prepared here when needed; any other must be prepared first. */
	public void commit() throws NotPreparedException, CommitException, TransactionInactiveException
	{
		checkActive();
		if (STATUS_PREPARED != m_Status)
		{
			if (!isIncremental())
				throw new NotPreparedException(this);
			try
			{
				prepare();
			}
			catch (NotCommittableException nce)
			{
				throw new CommitException(nce);
			}
		}
		// The order is: this transaction's participants, then the parent's update-aware ones, then
		// unlinking from the parent. For a root, the provider's commit comes last.
		m_Provider.fireEvent(this, this, BaseTransactionProvider.BEFORE_COMMIT_EVENT);
		for (Iterator itor = getParticipants().iterator(); itor.hasNext();)
			((Participant)itor.next()).commit(this);
		for (Iterator itor = getParentUpdateAwareParticipants().iterator(); itor.hasNext();)
			((UpdateAwareParticipant)itor.next()).commitSubtransaction();
		end(STATUS_COMMITTED);

		if (null == m_Parent)
		{
			InvalidMetadataException commitError;
			try
			{
				// A failure comes back as a returned exception, and null means success. The status
				// is already COMMITTED, so after a CommitException this transaction can be neither
				// committed nor rolled back again.
				commitError = m_Provider.commitRootTransaction(this);
			}
			catch (NotCommittableException nce)
			{
				throw new CommitException(nce);
			}
			if (null != commitError)
				throw new CommitException(commitError);
		}
	}

	public void rollback() throws TransactionInactiveException
	{
		checkActive();
		endSubtransactions(false);
		m_Provider.fireEvent(this, this, BaseTransactionProvider.BEFORE_ROLLBACK_EVENT);
		for (Iterator itor = getParticipants().iterator(); itor.hasNext();)
		{
			Participant part = (Participant)itor.next();
			// rollbackSubtransaction runs before the participant's own rollback. It runs only when
			// a subtransaction was prepared or committed into this one.
			if (m_SubtransactionUpdated && part instanceof UpdateAwareParticipant)
				((UpdateAwareParticipant)part).rollbackSubtransaction(this);
			part.rollback();
		}
		end(STATUS_ROLLED_BACK);

		if (null == m_Parent)
		{
			try
			{
				// A failed root rollback is reported as a CommitException, and the status is
				// already ROLLED_BACK.
				m_Provider.rollbackRootTransaction(this);
			}
			catch (NotCommittableException nce)
			{
				throw new CommitException(nce);
			}
		}
	}

	/**
	 * Ends this subtransaction: it leaves its parent's children and the threads on it move to the
	 * parent.
	 */
	private void end(int status)
	{
		m_Status = status;
		if (null == m_Parent)
			return;
		// Each transaction is unlinked once, because checkActive refuses a second commit or
		// rollback after the status is set. So this is always found in the parent's list.
		if (m_Parent.m_FirstSubtransaction == this)
			m_Parent.m_FirstSubtransaction = m_NextSibling;
		else
		{
			BaseTransaction t = m_Parent.m_FirstSubtransaction;
			while (t.m_NextSibling != this)
				t = t.m_NextSibling;
			t.m_NextSibling = m_NextSibling;
		}
		// Threads on this transaction go on in the parent. A root returns above and keeps its
		// threads.
		m_Provider.replaceTransaction(this, m_Parent);
	}

	public synchronized DefinitionManager findOrCreateDefinitionManager(DataProvider dataProvider)
	{
		// Created once, with the first DataProvider passed in. Later calls return that same
		// manager whatever provider they pass.
		if (null == m_DefinitionManager)
			m_DefinitionManager = new DefinitionManager(dataProvider, this);
		return m_DefinitionManager;
	}

	public void setDefinitionManager(DefinitionManager definitionManager)
	{
		m_DefinitionManager = definitionManager;
	}
}
