package oracle.olapi.transaction;

/**
 * TransactionalObject is implemented by classes that represent
 * a base object in the metadata ( e.g. measure folder, cube, etc. ) for a data
 * provider who's metadata is mutable.
 */
public interface TransactionalObject
{
    /**
     * Get the object's state for a specified transaction.
     * 
     * @param t - the transaction for which state is requested
     * @return Object - the object's state for the specified
     *   transaction
     */
    public Object getTransactionalState(Transaction t);
    
    /**
     * Get the transaction currently "active" on the transactional 
     *  object.
     * 
     * @return Transaction - the active transaction or null.
     */
    public Transaction getActiveTransaction();
}
