package oracle.olapi.transaction;

/** A transaction event gives the transactions associated with this event
 */
public interface TransactionEvent
{
	/**  returns transaction from which transition was made.
	 */
	Transaction getFromTransaction();

	/** returns transaction to which transition was made.
	 */
	Transaction getToTransaction();
}
