package oracle.olapi.transaction.metadataStateManager;

/**
 * updateFromParent returns whether the state is still valid after the merge; the holder stores
 * that result.
 */
public interface IncrementalMetadataState
{
    /**
     * Creates a new state that has the generation number as the default generation number.
     * 
     * @return a new state
     */
    public IncrementalMetadataState createState();
    
    /**
     * Copies the current state to a new state (possibly excluding references to
     * the parent).
     * 
     * @return the new state.
     */
    public IncrementalMetadataState copyState();
    
    /**
     * @param child - the child state whose changes are merged into this state
     */
    public void updateFromChild(IncrementalMetadataState child);
    
    /**
     * @param parent - the parent state to update from
     */
    public boolean updateFromParent(IncrementalMetadataState parent);
}
