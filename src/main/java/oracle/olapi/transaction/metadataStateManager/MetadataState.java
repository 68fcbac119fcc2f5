package oracle.olapi.transaction.metadataStateManager;

/**
 * MetadataState is the base state held at transaction junctions. 
 */
public interface MetadataState
{
	/**
	 * Holders clone a parent's state before taking it as their own.
	 */
	public Object clone();
}
