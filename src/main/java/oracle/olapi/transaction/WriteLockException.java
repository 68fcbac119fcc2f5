/*
 * Runtime exception with the fixed key "WriteLock" that records a metadata state, a transaction
 * and an active transaction, and returns each of them unchanged through its getters.
 */
package oracle.olapi.transaction;

import oracle.olapi.OLAPIRuntimeException;
import oracle.olapi.transaction.metadataStateManager.MetadataState;

public class WriteLockException extends OLAPIRuntimeException
{
	private MetadataState _state = null;
	private Transaction _transaction = null;
	private Transaction _activeTransaction = null;
	
	/**
	 * Any argument may be null; the fields keep exactly what is passed and are never reassigned
	 * afterwards.
	 */
	public WriteLockException(MetadataState state, Transaction transaction, Transaction activeTransaction)
	{
		super("WriteLock");
		_state = state;
		_transaction = transaction;
		_activeTransaction = activeTransaction;
	}
	
	public MetadataState getMetadataState(){return _state;}
	public Transaction getTransaction(){return _transaction;}
	public Transaction getActiveTransaction(){return _activeTransaction;}
}
