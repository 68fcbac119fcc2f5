package oracle.olapi.transaction;

import oracle.olapi.session.UserSession;

/**
 * A term model technology specific interface that represents
 * an object to integrate with a technology specific transaction model.
 * 
 */
public interface TransactionProvider 
{
    /**
     * Get the transaction on behalf of which the current thread
     * is executing, or null if the current thread has no transaction
     * 
     * @return - the transaction obtained.
     */
    public Transaction getCurrentTransaction();
    
    /**
     * Sets the transaction on behalf of which the current thread
     * is executing.
     * 
     * @param transaction - the new transaction for this thread
     */
    public void setCurrentTransaction(Transaction transaction);
    
    /**
     * Prepare the current transaction that is executing for the current thread.
     * 
     * @throws NotCommittableException - the transaction is not in a valid state 
     *   to be committed.
     * @throws TransactionInactiveException - the transaction is not active, thus
     *   cannot be committed.
     * @throws ActiveSubtransactionsException - the transaction cannot be committed 
     *   because it has active subtransactions.
     */
    public void prepareCurrentTransaction() throws NotCommittableException,
            TransactionInactiveException, ActiveSubtransactionsException;
    
    /**
     * Commit changes for the current transaction that is executing for the current thread.
     * 
     * @throws CommitException - a failure during commit operation processing.
     * @throws TransactionInactiveException - the transaction is not active, thus
     *   cannot be committed.
     * @throws ActiveSubtransactionsException - the transaction cannot be committed 
     *   because it has active subtransactions.
     */
    public void commitCurrentTransaction()  throws CommitException,
    TransactionInactiveException, ActiveSubtransactionsException;
    
    /**
     * Rollback all changes for the current transaction that is executing for the current thread.
     * 
     * @throws TransactionInactiveException - the transaction is not active, thus
     *   cannot be rolled back.
     * @throws ActiveSubtransactionsException - the transaction cannot be rolled back 
     *   because it has active subtransactions.
     */
    public void rollbackCurrentTransaction() throws TransactionInactiveException, 
            ActiveSubtransactionsException;
    
    /**
     * Begin a subtransaction on behalf of the current thread, whose parent 
     * is the current transaction.
     * 
     * @return - the transaction that was created.
     * @throws TransactionInactiveException - the transaction is not active, thus
     *   cannot have a subtransaction.
     */
    public Transaction beginSubtransaction() throws TransactionInactiveException;
    
    /**
     * Create the root transaction. This will always be non-null.
     * @param session - the session this transaction is associated with.
     * @return - a non-null transaction that is the root transaction.
     */
    public Transaction createRootTransaction(UserSession session);
    
    /**
     * Add a transaction listener
     * @param listener - listener to be added.
     */
    public void addTransactionListener(TransactionListener listener);
    
    /**
     * Remove a transaction listener
     * @param listener - listener to be removed.
     */
    public void removeTransactionListener(TransactionListener listener);
    
}
