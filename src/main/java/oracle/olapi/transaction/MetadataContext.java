package oracle.olapi.transaction;

/**
		Meta data context

		Defines the context in which changes to metadata objects are stored,
		such as the persistent context or an isolation context like a branch.
*/
public interface MetadataContext
{
	/**
	 * Persistent context is 0; isolation contexts get numbers from 1 up.
	 */
	long getContextNumber();

	// null for persistent
	MetadataContext getOuterContext();

	boolean isIsolationContext();
}
