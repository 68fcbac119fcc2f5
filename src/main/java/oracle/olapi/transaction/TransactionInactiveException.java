package oracle.olapi.transaction;

import oracle.olapi.OLAPIIllegalStateException;

/**
		TransactionInactiveException is thrown when you attempt an operation
		on a transaction that is not allowed while the transaction is inactive.
*/
public class TransactionInactiveException extends OLAPIIllegalStateException
{
	private Transaction _transaction = null;

	/**
	 * trans may be null; it is only kept for getTransaction.
	 */
	public TransactionInactiveException(Transaction trans)
	{
		super("TransactionInactive");
		_transaction = trans;
	}

	public Transaction getTransaction()
	{
		return _transaction;
	}
}
