/*
 * Keeps one whole MetadataState for a metadata context in the manager's list of holders. A missing
 * state is resolved through the parent chain and cloned when asked to. On commit, the parent
 * adopts the child's state through updateFromChild. Revert drops the local state, so later lookups
 * fall back to the parent again.
 */
package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

final class MetadataStateHolder extends BaseMetadataStateHolder
{
	private MetadataState m_State = null;

	/**
	 * @param state
	 * @param manager
	 * @param metadataContext
	 * @param parent
	 */
	public MetadataStateHolder(MetadataState state, MetadataStateManager manager,
			MetadataContext metadataContext, BaseMetadataStateHolder parent)
	{
		super(manager, metadataContext, parent);
		setState(state);
	}

	/**
	 * @return the state
	 */
	public MetadataState getState()
	{
		return m_State;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(MetadataState state)
	{
		m_State = state;
	}

	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder#hasState()
	 */
	public boolean hasState()
	{
		return null != getState();
	}

	/**
	 * With resolve true, a missing state is cloned from the nearest ancestor that has one and
	 * stored here, so changes stay local. Otherwise the ancestor's object is shared, or null is
	 * returned when no ancestor holds a state.
	 */
	MetadataState getMetadataState(boolean resolve)
	{
		MetadataState state = getState();
		if (null != state)
		{
			return state;
		}
		if (null != getParent())
		{
			MetadataState parentState = ((MetadataStateHolder) getParent()).getMetadataState(false);
			if (resolve && null != parentState)
			{
				state = (MetadataState) parentState.clone();
				setState(state);
			}
			else
			{
				state = parentState;
			}
		}
		return state;
	}

	void updateFromChild(BaseMetadataStateHolder child)
	{
		// The parent takes the child's own state object and does not copy it; a child without a
		// local state leaves the parent's state as it was.
		MetadataState childState = ((MetadataStateHolder) child).getState();
		if (null != childState)
		{
			setState(childState);
		}
	}

	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder#revert()
	 */
	public void revert()
	{
		setState(null);
	}

	/* (non-Javadoc)
	 * @see oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder#refresh()
	 */
	public void refresh()
	{
	}
}
