package oracle.olapi.transaction;

/**  Participants are objects that want to be able to do
 *   different things at prepare, commit, and rollback of transactions.
 */
public interface Participant
{
	/**
	 * Throwing here stops the commit of the transaction.
	 */
	void prepare(Transaction transaction) throws NotCommittableException;
	void commit(Transaction transaction);
	void rollback();
}
