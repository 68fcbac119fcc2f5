package oracle.olapi.transaction;

import oracle.olapi.session.UserSession;

/**  a transaction is a metadata context in which changes can be prepared,
 *   committed or rolled back. Transactions can be nested through subtransactions.
 */
public interface Transaction extends MetadataContext, ParticipantOwner
{
	/**
	 * Value that getStatus returns for an active transaction.
	 */
	public static final int STATUS_ACTIVE = 0;

	int getStatus();
	TransactionProvider getTransactionProvider();
	Transaction getParent();
	boolean isAncestorOf(Transaction trans);

	void prepare()
	        throws NotCommittableException,TransactionInactiveException;
	/**
	 * Must follow prepare, otherwise NotPreparedException.
	 */
	void commit()
	        throws NotPreparedException,CommitException,TransactionInactiveException;
	void rollback()
	        throws TransactionInactiveException;


	/**
	 * Fails on an inactive transaction; the new one becomes a child of this.
	 */
	Transaction createSubtransaction()
	        throws TransactionInactiveException;

	UserSession getUserSession();
}
