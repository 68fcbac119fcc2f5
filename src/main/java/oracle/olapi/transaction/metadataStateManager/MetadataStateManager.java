package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.WriteLockException;

/**
 * Keeps an owner's MetadataState per MetadataContext. There is one holder per context, created
 * with the holders of its outer contexts (a transaction's parent, a root's branch or the
 * persistent context), so the holders form a tree whose root is the persistent context's holder.
 * A holder without state reads through to its parent; the first write in a transaction clones the
 * state it sees. Committing a transaction hands its state to the parent holder, rolling back drops
 * it.
 */
public final class MetadataStateManager
{
	private BaseMetadataStateHolder m_FirstHolder = null;
	private MetadataStateOwner m_Owner;
	private long m_GenerationNumber = 0;

	/**
	 * The initial state belongs to the creation transaction (to the persistent context when null).
	 */
	public MetadataStateManager(MetadataState initialState, Transaction creationTransaction,
								MetadataStateOwner owner)
	{
		m_Owner = owner;
		// Creates holders for the creation context and every outer context, so the holder chain
		// reaches the outermost context from the start.
		findOrCreateHolder(contextOf(creationTransaction)).setState(initialState);
	}

	private static MetadataContext contextOf(Transaction transaction)
	{
		return (null == transaction) ? PersistentMetadataContext.INSTANCE : transaction;
	}

	private MetadataStateHolder findHolder(MetadataContext context)
	{
		// Contexts are matched by identity, in one linear pass over all holders.
		for (BaseMetadataStateHolder holder = getFirstHolder(); null != holder; holder = holder.getNext())
		{
			if (holder.getMetadataContext() == context)
				return (MetadataStateHolder)holder;
		}
		return null;
	}

	private MetadataStateHolder findOrCreateHolder(MetadataContext context)
	{
		MetadataStateHolder holder = findHolder(context);
		if (null == holder)
		{
			// Outer holders are created first, recursing until a context has no outer context.
			MetadataStateHolder parent = (null == context.getOuterContext()) ? null
											: findOrCreateHolder(context.getOuterContext());
			// The parent is passed as the list successor, so the new holder is linked before it;
			// the tree parent is set apart.
			holder = new MetadataStateHolder(null, this, context, parent);
			holder.setParent(parent);
		}
		return holder;
	}

	/**
	 * The holder of the transaction or of its nearest outer context that has one.
	 */
	private MetadataStateHolder findNearestHolder(Transaction transaction)
	{
		MetadataContext context = contextOf(transaction);
		MetadataStateHolder holder = findHolder(context);
		// Walks outward until a context has a holder. The chain of holders built by the
		// constructor is what this relies on to stop.
		while (null == holder)
		{
			context = context.getOuterContext();
			holder = findHolder(context);
		}
		return holder;
	}

	public synchronized MetadataState getCurrentStateForRead(Transaction transaction)
	{
		return findNearestHolder(transaction).getMetadataState(false);
	}

	public boolean hasCurrentState(Transaction transaction)
	{
		// A null state means the owner is not seen in this transaction.
		return null != getCurrentStateForRead(transaction);
	}

	public MetadataState getCurrentStateForWrite(Transaction transaction)
	{
		return findOrCreateCurrentStateForWrite(transaction);
	}

	public synchronized MetadataState findOrCreateCurrentStateForWrite(Transaction transaction)
	{
		// Checked before any holder is created, so a refused write leaves no holder behind.
		checkWriteLock(transaction);
		return findOrCreateHolder(contextOf(transaction)).getMetadataState(true);
	}

	public synchronized void setCurrentState(MetadataState state, Transaction transaction)
	{
		checkWriteLock(transaction);
		findOrCreateHolder(contextOf(transaction)).setState(state);
	}

	/**
	 * Gives a context its own copy of the state it sees now, e.g. a branch, which then no longer sees
	 * later commits outside it.
	 */
	public synchronized void createState(MetadataContext context)
	{
		findOrCreateHolder(context).getMetadataState(true);
	}

	/**
	 * The state held for the context itself, or null.
	 */
	public synchronized MetadataState getState(MetadataContext context)
	{
		MetadataStateHolder holder = findHolder(context);
		return (null == holder) ? null : holder.getState();
	}

	/**
	 * Sets the state held for a context, e.g. a branch's state read again from the server.
	 */
	public synchronized void setState(MetadataState state, MetadataContext context)
	{
		findOrCreateHolder(context).setState(state);
	}

	/**
	 * Drops the state held for a context, e.g. the changes made in a branch whose AW is detached.
	 */
	public synchronized void revertState(MetadataContext context)
	{
		MetadataStateHolder holder = findHolder(context);
		if (null != holder)
			holder.setState(null);
	}

	/**
	 * A transaction may not write while a transaction on another branch of the tree has changes.
	 */
	private void checkWriteLock(Transaction transaction)
	{
		Transaction active = getActiveTransaction();
		// A null transaction (the persistent context) is never refused. Neither is a transaction
		// on the same path of the tree as the one with changes.
		if (null != active && null != transaction && !active.isAncestorOf(transaction)
			&& !transaction.isAncestorOf(active))
			throw new WriteLockException(getCurrentStateForRead(transaction), transaction, active);
	}

	public synchronized boolean isModified(Transaction transaction)
	{
		MetadataStateHolder holder = findHolder(contextOf(transaction));
		return null != holder && holder.hasState();
	}

	/**
	 * The innermost transaction that holds a state, or null.
	 */
	public synchronized Transaction getActiveTransaction()
	{
		for (BaseMetadataStateHolder holder = getFirstHolder(); null != holder; holder = holder.getNext())
		{
			if (holder.hasState() && holder.getMetadataContext() instanceof Transaction)
				return (Transaction)holder.getMetadataContext();
		}
		return null;
	}

	BaseMetadataStateHolder getFirstHolder()
	{
		return m_FirstHolder;
	}

	void setFirstHolder(BaseMetadataStateHolder holder)
	{
		m_FirstHolder = holder;
	}

	/**
	 * The parent holder has taken the state already; the committed holder leaves the tree.
	 */
	synchronized void commit(BaseMetadataStateHolder holder, Transaction transaction)
	{
		holder.removeFromManager();
	}

	/**
	 * Nothing to check: on commit a transaction's state replaces its parent's as a whole.
	 */
	void prepare(MetadataContext context, Transaction transaction)
	{
	}

	synchronized void rollback(BaseMetadataStateHolder holder)
	{
		// The state is reverted before the holder leaves the list.
		holder.revert();
		holder.removeFromManager();
		// With no transaction holding a state any more, the owner may have been created in the rolled
		// back one.
		if (!(holder.getMetadataContext() instanceof Transaction) || null == getActiveTransaction())
			getOwner().rollbackPersistentState();
	}

	public MetadataStateOwner getOwner()
	{
		return m_Owner;
	}

	synchronized long getNextGenerationNumber()
	{
		// Pre-increment, so the first number handed out is 1.
		return ++m_GenerationNumber;
	}

	/**
	 * The owner of incremental states gives their initial states.
	 */
	IncrementalMetadataStateProvider getIncrementalStateProvider()
	{
		// Throws ClassCastException when the owner does not implement
		// IncrementalMetadataStateProvider.
		return (IncrementalMetadataStateProvider)getOwner();
	}
}
