package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

/**
 * Used by isolation holders on first use; a null result leaves them reading through to the parent.
 */
public interface IncrementalMetadataStateProvider
{
    /**
     * Returns the initial state the holder to use. 
     * 
     * @param context - the context this is the initial state for.
     * 
     * @return the initial state or null
     */
    public IncrementalMetadataState getInitialState(MetadataContext context);
}
