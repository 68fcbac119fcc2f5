package oracle.express.olapi.transaction;

import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.Transaction;

/**
 * Exception signalling that a prepare operation cannot be performed because
 * of a conflict with a lock held by another transaction.
**/
public class PrepareLockException extends NotCommittableException
{
    PrepareLockException() { super( "PrepareLock" ); }

    /**
     * Always null here; no subtransaction or lock holder is recorded.
     */
    public Transaction getSubtransaction() { return null; }
    public Transaction getLockTransaction() { return null; }
}
