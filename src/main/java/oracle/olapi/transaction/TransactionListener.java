package oracle.olapi.transaction;

/** A transaction listener can be registered with the transaction provider to
 *  receive various transaction events.
 */
public interface TransactionListener
{
	/** a transaction has just been created */
	void performAfterCreate(TransactionEvent event);

	/** a transaction is about to be committed */
	void performBeforeCommit(TransactionEvent event);

	/** a transaction is about to be rolled back */
	void performBeforeRollback(TransactionEvent event);

	/** a transaction has just been made the current transaction for this thread */
	void performAfterSetCurrent(TransactionEvent event);
}
