package oracle.olapi.transaction;

/**
 * The reference to an object's transaction. Since Olapi's transaction model allows parallel
 * transactions, a specific structure is needed to represent transaction relationships and isolation.
 */
public final class TransactionReference
{
    /**
     * The transactional object is available for access.
     */
    static final int ACTIVE        = 1;
    
    /**
     * The transactional object participated in a transaction and the transaction has been or
     * will be rolled back, thus making it invalid to be referenced.
     */
    static final int ROLLED_BACK   = 2;

    /**
     * The transactional object participated in a transaction and the transaction has been or
     * will be committed and the object is available for other transactions to access.
     */
    static final int COMMITTED     = 3;


    /**
     * The transaction that uses this reference.
     */
    private Transaction m_Transaction = null;
    
    /**
     * The parent of the transactional reference.
     */
    private TransactionReference m_ParentTransactionReference = null;
    
    /**
     * The state of the transactional reference.
     */
    private int       m_State       = ACTIVE;
    
    /**
     * @param transaction - the transaction to set.
     */
    private void setTransaction(Transaction transaction)
    {
        m_Transaction = transaction;
    }

    /**
     * @return the parent
     */
    private TransactionReference getParentTransactionReference()
    {
        return m_ParentTransactionReference;
    }


    /**
     * @param state - The state to set.
     */
    private void setState(int state)
    {
        m_State = state;
    }

    /**
     * @return - state of the reference.
     */
    private int getState()
    {
        return m_State;
    }

    /**
     * Constructor that captures a transactional reference.
     * @param transaction - the transaction to bind to the reference.
     * @param parent - the parent transaction reference.
     */
    TransactionReference(Transaction transaction, TransactionReference parent)
    {
        // The parent link is fixed at construction and never changed afterwards, so the chain can
        // only be walked upwards.
        setTransaction(transaction);
        m_ParentTransactionReference = parent;
        setState(ACTIVE);
    }
    
    /**
     * Get the transaction associated with this reference.
     * @return - the transaction associated with this reference.
     */
    public Transaction getTransaction()
    {
        return m_Transaction;
    }

    /**
     * Mark the transaction as having committed.
     */
    void transactionCommitted()
    {
        setState(COMMITTED);
        // The transaction is dropped once the state leaves ACTIVE, so getTransaction returns null
        // for committed and rolled-back references.
        setTransaction(null);
    }

    /**
     * Mark the transaction as having been rolled back.
     */
    void transactionRolledBack()
    {
        setState(ROLLED_BACK);
        setTransaction(null);
    }
    
    /**
     * Get the current transaction reference for the transactional object.
     * @param transaction - the caller's transaction
     * @return - the current transaction reference for this object
     * @throws TransactionalObjectInvalidException
     */
    public TransactionReference checkVisbility(Transaction transaction)
            throws TransactionalObjectInvalidException
    {
        // getCurrentReference only returns an ACTIVE reference or a committed root, and throws
        // otherwise.
        TransactionReference current = getCurrentReference();
        if (current.getState() == COMMITTED)
        {
            // if the object has been committed it is always visible.
            return current;
        }
        // Here current is ACTIVE, so its transaction has not been cleared by a commit or rollback.
        if(current.getTransaction().isAncestorOf(transaction))
        {
            // if the current transaction is an ancestor of the caller's transaction
            // then it is visible.
           return current;
        }
        throw new TransactionalObjectInvalidException();
    }

    /**
     * Get the current reference for the transactional object.
     * @return - the current transaction reference for this object
     * @throws TransactionalObjectInvalidException
     */
    public TransactionReference getCurrentReference()
    {
        TransactionReference current = null;
        // The walk starts at this reference and climbs parents. The first ACTIVE reference wins. A
        // rolled-back reference anywhere on the path makes the object invalid.
        for(current = this; current != null; current =
            current.getParentTransactionReference())
        {
            switch (current.getState())
            {
            case TransactionReference.ACTIVE:
                return current;
            case TransactionReference.COMMITTED:
                if (null == current.getParentTransactionReference())
                {
                    // if the root transaction reference has committed, the object is visible.
                    return current;
                }
                // set the current reference to the parent so the "visibility" logic may continue.
                break;
            case TransactionReference.ROLLED_BACK:
                throw new TransactionalObjectInvalidException();
            }
        }   
        // Reached only if a reference holds a state other than the three constants.
        throw new TransactionalObjectInvalidException();
    }
}
