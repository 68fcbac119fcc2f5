package oracle.olapi.transaction.metadataStateManager;

import java.util.ArrayList;

import oracle.olapi.transaction.IncrementalChangeException;
import oracle.olapi.transaction.MetadataContext;

/**
 * A null own state means the holder reads through to its parent. Generation numbers detect when a
 * parent has changed since the last read.
 */
public final class IncrementalMetadataStateHolder extends BaseMetadataStateHolder
{
	/**
	 * A flag that is set to true if the state needs to be updated.
	 */
	private boolean				m_NeedsUpdate		= false;

	/**
	 * The generation number of the current state.
	 */
	private long				m_GenerationNumber	= 0;

	/**
	 * The state at this part of the transaction model.
	 */
	private IncrementalMetadataState		m_State			= null;

	/**
	 * A flag indicating the validity of the metadata.
	 */
	private boolean             m_Valid             = true;
	
	/**
	 * A flag that controls whether the metadata can change in place or must be copied when changed.
	 */
	private boolean				m_IsolationHolder	= false;

	/**
	 * @param state
	 * @param manager
	 * @param metadataContext
	 * @param generationNumber
	 * @param parent
	 */
	IncrementalMetadataStateHolder(IncrementalMetadataState state, MetadataStateManager manager,
			MetadataContext metadataContext, long generationNumber,
			BaseMetadataStateHolder parent)
	{
		// The parent argument becomes the list successor, so the new holder is linked directly
		// before it. This keeps children ahead of parents, which notifyChildrenOfChange relies on.
		// The tree parent is not set here.
		super(manager, metadataContext, parent);
		m_State = state;
		m_GenerationNumber = generationNumber;
	}

	/**
	 * @return the isolationHolder
	 */
	public final boolean isIsolationHolder()
	{
		return m_IsolationHolder;
	}

	/**
	 * @param isolationHolder the isolationHolder to set
	 */
	public final void setIsIsolationHolder(boolean isolationHolder)
	{
		m_IsolationHolder = isolationHolder;
	}

	/**
	 * Returns the current generation number for the holder's state.
	 * 
	 * @return - the current generation number.
	 */
	long getGenerationNumber()
	{
		return m_GenerationNumber;
	}

	/**
	 * Gets the current State. Resolves the parent value of state if needed.
	 * 
	 * @param caller - the StateHolder that is the caller
	 * 
	 * @return the current state or null
	 */
	public IncrementalMetadataState getIncrementalMetadataState(IncrementalMetadataStateHolder caller,
			boolean create)
	{
		IncrementalMetadataState state = getState();
		// Resolves again when there is no own state or a parent change marked this holder stale.
		if (null == state || needsUpdate())
		{
			state = updateFromParent(create, false);

		}
		if (null != caller)
		{
			// propagate generation number
			caller.setGenerationNumber(getGenerationNumber());
		}
		setNeedsUpdate(false);
		return state;
	}

	/**
	 * 
	 * Get the IncrementalMetadataState that has all changes since a specified
	 * metadata context in the state hierarchy.
	 * 
	 * @param context - the context we want
	 *            
	 * @return - the state, or null if there has never been a change.
	 */
	IncrementalMetadataState getIncrementalMetadataStateSince(MetadataContext context)
	{
		// get the most up to date metadata state
		IncrementalMetadataState state = getIncrementalMetadataState(null, false);
		if (null == state)
		{
			// there was no state record or initial state. There has never been a change.
			return null;
		}
		// found "root" version of state.
		ArrayList stateList = new ArrayList();
		IncrementalMetadataStateHolder current = this;
		// Collects the own states from this holder upwards, stopping before the holder of context.
		// Index 0 is the nearest.
		for(; null != current && current.getMetadataContext() != context; 
				current = (IncrementalMetadataStateHolder)current.getParent())
		{
			if (null != current.getState())
			{
				stateList.add(current.getState());
			}
		}
		// The context is not on the ancestor path, so an empty state is returned.
		if (null == current && null != context)
		{
			// didn't find the context. Return a default state.
			return (IncrementalMetadataState)state.createState();
		}
		// No holder on the path has its own state, so there is nothing to merge.
		if (stateList.size() < 1)
		{
			return state.createState();
		}
		// Example: with list [sA, sC], sC is copied and then sA is folded in. The copy keeps the
		// stored sC from being changed by the merges.
		IncrementalMetadataState rval = ((IncrementalMetadataState)stateList.get(stateList
				.size() - 1)).copyState();
		for (int i = stateList.size() - 2; i >= 0; i--)
		{
			// pull up parts to "value" of current parent from others or the initial state.
			rval.updateFromChild(((IncrementalMetadataState)stateList.get(i)));
		}
		return rval;
	}

	/**
	 * Gets the current State. Parent value of state if needed.
	 * 
	 * @return the current state or null
	 */
	private IncrementalMetadataState getState()
	{
		return m_State;
	}

	public boolean hasState()
	{
		return null != getState();
	}

	/**
	 * Changes this state to not be valid.
	 */
	private void invalidate()
	{
		// Isolation holders and holders without own state are left alone; the latter already read
		// through the parent.
		if (null != getState() && !isIsolationHolder())
		{
			setNeedsUpdate(true);
		}
	}

	/**
	 * Called to get the validity of the holder.
	 */
	private boolean isValid()
	{
	    return m_Valid;
	}

	/**
	 * @return the needsUpdate
	 */
	private boolean needsUpdate()
	{
		return m_NeedsUpdate;
	}

	/**
	 * Marks the holders that precede this one in the manager's list as needing an update.
	 */
	private void notifyChildrenOfChange()
	{
		// Every holder ahead of this one in the list is marked stale. The cast assumes the manager
		// holds only incremental holders.
		BaseMetadataStateHolder current = getManager().getFirstHolder();
		/*
		 * Loop thru from the first state holder until "this" (which is a metadata state holder)
		 * This notifies all children of the holder. This can work because the linked list of 
		 * transaction holder followes the order of siblings by transaction.
		 */
		while (current != this)
		{
			((IncrementalMetadataStateHolder)current).invalidate();
			current = current.getNext();
		}
	}
	
	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder#revert()
	 */
	public void revert()
	{
		// With no own state, the next read inherits from the parent. The new generation and the
		// notification make children resolve again.
		setState(null);
		setIsIsolationHolder(false);
		setGenerationNumber(getManager().getNextGenerationNumber());
		notifyChildrenOfChange();
	}

	/**
	 * @param generationNumber - The generationNumber to set.
	 */
	void setGenerationNumber(long generationNumber)
	{
		// Monotonic: values at or below the current number are ignored.
		if (generationNumber > m_GenerationNumber)
		{
			m_GenerationNumber = generationNumber;
		}
	}

	/**
	 * @param needsUpdate the needsUpdate to set
	 */
	private void setNeedsUpdate(boolean needsUpdate)
	{
		m_NeedsUpdate = needsUpdate;
	}

	/**
	 * @param state The state to set.
	 */
	void setState(IncrementalMetadataState state)
	{
		m_State = state;
	}



	/**
	 * This is called to set whether the metadata is valid.
	 * 
	 * @param valid - the validity (true) or not (false)
	 */
	private void setValid(boolean valid)
	{
	    m_Valid = valid;
	}

	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder#updateFromChild(oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder)
	 */
	void updateFromChild(BaseMetadataStateHolder child)
	{
		IncrementalMetadataState childState = ((IncrementalMetadataStateHolder) child).getIncrementalMetadataState(null, false);
		// no state means no change
		if (null == childState)
		{
			return;
		}

		// In an isolation context, only an isolation holder may take in child changes.
		if (getMetadataContext().isIsolationContext() && !isIsolationHolder())
		{
			throw new IncrementalChangeException(null);
		}
		// update parent's state to account for the child's change
		if (null == getState())
		{
			// The first change adopts the child's state object itself, not a copy.
			setState(childState);
		}
		else
		{
			getState().updateFromChild(childState);
		}

		// update the generation number
		setGenerationNumber(getManager().getNextGenerationNumber());

		if (getChildCount() > 0)
		{
			// notify other children of the change
			notifyChildrenOfChange();
		}
	}

	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder#refresh()
	 */
	public void refresh()
	{
		// force merges from the parent even when the generations match, and create gives the
		// holder its own state.
		updateFromParent(true, true);
		if (getChildCount() > 0)
		{
			// notify children
			notifyChildrenOfChange();
		}
	}

	private IncrementalMetadataState updateFromParent(boolean create, boolean force)
	{
		// get the current state of this holder. If it is null, the get the
		// provider's initial state
		IncrementalMetadataState current = getState();
		// Once an isolation holder has a state, it never reads from its parent. On first use it
		// starts from the provider's initial state.
		if (isIsolationHolder())
		{
			// isolation holder is self contained.
			if (null != current)
			{
				return current;
			}
			current = getManager().getIncrementalStateProvider().getInitialState(getMetadataContext());
			setState(current);
		}
		// A root returns its own state, which may be null.
		if (null == getParent())
		{
		    // no parent, return the current state. 
			return getState();
		}
		// Captured before asking the parent, because that call can raise this number. Example: the
		// child holds 5 and the parent 8; afterwards the child reads 8 > 5 and merges.
		long generationNumber = getGenerationNumber();

		// get the parent's state
		IncrementalMetadataState parentState = ((IncrementalMetadataStateHolder) getParent())
				.getIncrementalMetadataState(this, false);

		if (null == parentState)
		{
		    // parent state is null, return the current state.
			return getState();
		}
		if (null == current)
		{
			// create derives a new own state. Otherwise the parent's object is returned shared,
			// not stored.
			if (create)
			{
				current = parentState.createState();
				setState(current);
			}
			else
			{
				current = parentState;
			}
		}
		else if(force || getGenerationNumber() > generationNumber)
		{
		    // the parent is more recent than the child. Update the state from the parent.
	        boolean validState = current.updateFromParent(parentState);
			// The holder takes a fresh number after merging, so it counts as up to date.
			setGenerationNumber(getManager().getNextGenerationNumber());
            setValid(validState);
		}
		return current;
	}
}
