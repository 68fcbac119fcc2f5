package oracle.olapi.transaction.metadataStateManager;

/**
 * The object whose states a MetadataStateManager keeps.
 */
public interface MetadataStateOwner
{
	/**
	 * Called when the state kept for an outer (non-transaction) context is rolled back, and when a
	 * rollback leaves no transaction with a state of the owner.
	 */
	public void rollbackPersistentState();
}
