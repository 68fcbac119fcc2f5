package oracle.olapi.transaction.metadataStateManager;

/**
 * The object whose states a MetadataStateManager keeps.
 */
public interface MetadataStateOwner
{
	/**
	 * Called when the state kept for an outer (non-transaction) context is rolled back.
	 */
	public void rollbackPersistentState();
}
