package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;

/**
		Error thrown when commit is called on a transaction
		before the transaction has been prepared.
*/
public class NotPreparedException extends OLAPIRuntimeException
{
	private Transaction _transaction = null;

	public NotPreparedException(Transaction trans)
	{
		super("NotPrepared");
		_transaction = trans;
	}

	public Transaction getTransaction()
	{
		return _transaction;
	}
}
