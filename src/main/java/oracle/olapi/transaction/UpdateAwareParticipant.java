package oracle.olapi.transaction;

/**
 * A Participant that is also called as its child transactions are prepared and committed, and is
 * called on rollback after a child was prepared or committed.
 */
public interface UpdateAwareParticipant 
extends Participant 
{
	/**
	 * Called by a transaction when the transaction prepares a child transaction for commit.
	 * @param child - the transaction being prepared
	 * @throws NotCommittableException - if there is a condition that keeps the child from being committed.
	 */
	void prepareSubtransaction(Transaction child) 
	throws NotCommittableException;

	/**
	 * Called by a transaction once the child transaction has committed.
	 */
	void commitSubtransaction();
	
	/**
	 * Called by a transaction when the transaction is rolled back that has had a child 
	 * transaction be prepared or committed.
	 */
	void rollbackSubtransaction(Transaction transaction);
}
