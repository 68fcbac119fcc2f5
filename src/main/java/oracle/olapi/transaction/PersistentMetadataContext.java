/*
 * Singleton outermost metadata context, numbered 0 without an outer context, that issues
 * increasing numbers to isolation contexts such as branches.
 */
package oracle.olapi.transaction;

/**
	The persistent meta data context:
	getOuterContext() == null
	getContextNumber() == 0
	
*/
public class PersistentMetadataContext implements MetadataContext
{
	public static final PersistentMetadataContext                       INSTANCE = new PersistentMetadataContext();


	/**
	 * Starts at 1, so issued numbers stay distinct from this context's 0.
	 */
	private long m_NextContextNumber = 1;

	private PersistentMetadataContext()
	{}


	public long getContextNumber()
	{
		return 0;
	}
	synchronized static public long getNextContextNumber()
	{
		return INSTANCE.m_NextContextNumber++;
	}


	public MetadataContext getOuterContext()
	{
		return null;
	}

	public boolean isIsolationContext()
	{
		return false;
	}
}
