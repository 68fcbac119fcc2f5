package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.Participant;
import oracle.olapi.transaction.ParticipantOwner;
import oracle.olapi.transaction.Transaction;

/**
 * Each holder sits in two structures: the manager's doubly linked list, and a parent tree used for
 * commits and state resolution.
 */
public abstract class BaseMetadataStateHolder implements Participant
{
	/**
	 * Link used by the MetadataStateManager linked list.
	 */
	private BaseMetadataStateHolder m_Next = null;
	
	/**
	 * Link used by the MetadataStateManager linked list.
	 */
	private BaseMetadataStateHolder m_Prev = null;
	
	/**
	 * The MetadataStateManager the holder is a part of.
	 */
	private MetadataStateManager m_Manager = null;

	/**
	 * The MetadataContext that owns this state location.
	 */
	private MetadataContext m_MetadataContext = null;

    /**
     * The holder that is above this holder in either the transaction hierarchy or of the same 
     * context.
     */
    private BaseMetadataStateHolder m_Parent = null;
    
    /**
     * Counts holders whose parent is this holder. It is kept only through setParent and
     * setChildCount.
     */
    private int m_ChildCount = 0;
    
    BaseMetadataStateHolder(MetadataStateManager manager, MetadataContext context, 
			BaseMetadataStateHolder next)
    {
    	initialize(manager,context, next);
    }    
    
	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.Participant#commit(oracle.olapi.transaction.Transaction)
	 */
	public final void commit(Transaction transaction)
	{
		// The parent takes this holder's changes before the manager's commit runs.
		if (null != getParent())
		{
			getParent().updateFromChild(this);
		}
		getManager().commit(this, transaction);
	}

    void decrementChildCount()
    {
        m_ChildCount--;
    }
    
	int getChildCount()
	{
		return m_ChildCount;
	}
	
	/**
	 * @return the manager
	 */
	final MetadataStateManager getManager()
	{
		return m_Manager;
	}
	/**
	 * @return the metadataContext
	 */
	public final MetadataContext getMetadataContext()
	{
		return m_MetadataContext;
	}
	/**
	 * @return the next
	 */
	final BaseMetadataStateHolder getNext()
	{
		return m_Next;
	}
	/**
	 * @return the parent
	 */
	BaseMetadataStateHolder getParent()
	{
		return m_Parent;
	}
	/**
	 * @return the prev
	 */
	final BaseMetadataStateHolder getPrev()
	{
		return m_Prev;
	}
	
	public abstract boolean hasState();
	/**
	 * @param manager - The manager this holder is associated with
	 * @param metadataContext - the MetadataContext the state location represents
	 * @param next - the next holder in the StateManager's linked list or null
	 */
	private final void initialize(MetadataStateManager manager, MetadataContext metadataContext, 
			BaseMetadataStateHolder next)
	{
		m_Manager = manager;
		m_MetadataContext = metadataContext;
		
		// Only contexts that are ParticipantOwners learn about the holder; unregisterAsParticipant
		// casts on the same assumption. An ended transaction refuses it before it joins the list.
		if (metadataContext instanceof ParticipantOwner)
		{
			ParticipantOwner owner = (ParticipantOwner)metadataContext;
			owner.registerParticipant(this);
		}

		// When next is given, this holder is spliced in directly before it.
		if (null != next)
		{
			setNext(next);
			setPrev(next.getPrev());
			next.setPrev(this);
		}
		// With no predecessor, whether because next was first or no next was given, this holder
		// becomes the manager's first holder.
		if (null == getPrev())
		{
			manager.setFirstHolder(this);
		}
		else
		{
			getPrev().setNext(this);
		}
	}

    void incrementChildCount()
    {
        m_ChildCount++;
    }
	
	/**
	 * True when candidate is this holder or one of its ancestors.
	 */
	final boolean isDescendantOrSelf(BaseMetadataStateHolder candidate)
	{
		BaseMetadataStateHolder holder = this;
		while (null != holder)
		{
			if (holder == candidate)
			{
				return true;
			}
			holder = holder.getParent();
		}
		return false;
	}
	

    /* (non-Javadoc)
	 * @see oracle.olapi.transaction.Participant#prepare(oracle.olapi.transaction.Transaction)
	 */
	public final void prepare(Transaction transaction)
	throws NotCommittableException
	{
		getManager().prepare(getMetadataContext(), transaction);
	}
	
	/**
	 * Unlinks from the manager's list without clearing this holder's own next and prev. Clearing
	 * the parent decrements the old parent's child count.
	 */
	final void removeFromManager()
	{
		if (null == getPrev())
		{
			getManager().setFirstHolder(getNext());
		}
		else
		{
			getPrev().setNext(getNext());
		}
		if (null != getNext())
		{
			getNext().setPrev(getPrev());
		}
		setParent(null);
	}
	
	abstract public void revert();
    
	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.Participant#rollback()
	 */
	public final void rollback()
	{
		getManager().rollback(this);
	}

    void setChildCount(int childCount)
    {
        m_ChildCount = childCount;
    }
	
	/**
	 * @param next the next to set
	 */
	final void setNext(BaseMetadataStateHolder next)
	{
		m_Next = next;
	}
	
	/**
	 * @param parent the parent to set
	 */
	void setParent(BaseMetadataStateHolder parent)
	{
	    // The old parent loses a child and the new one gains one. Setting the same parent again
	    // leaves the count unchanged.
	    if (null != m_Parent)
	    {
	        m_Parent.decrementChildCount();
	    }
    if (null != parent)
	    {
        parent.incrementChildCount();
	    }
		m_Parent = parent;
	}
	
	/**
	 * @param prev the prev to set
	 */
	final void setPrev(BaseMetadataStateHolder prev)
	{
		m_Prev = prev;
	}
	
	abstract void updateFromChild(BaseMetadataStateHolder child);
    
    abstract public void refresh();

    final void unregisterAsParticipant()
    {
		ParticipantOwner owner = (ParticipantOwner)getMetadataContext();
		owner.unregisterParticipant(this);
    }
	
	public MetadataStateOwner getOwner()
	{
	    return getManager().getOwner();
	}
}
