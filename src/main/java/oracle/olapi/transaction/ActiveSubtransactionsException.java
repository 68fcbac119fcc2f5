package oracle.olapi.transaction;

import java.util.List;

import oracle.olapi.OLAPIIllegalStateException;

/**
 * This exception indicates that a transaction has active
 * subtransactions.
 */

public class ActiveSubtransactionsException
  extends OLAPIIllegalStateException
{
  /**
   * Holds the caller's list reference as given, without copying; may be null.
   */
  private List _transactions = null;

  /**
   * This constructor is called with a List of active subtransactions.
   * @param transactions List of subtransactions
   */
  public ActiveSubtransactionsException(List transactions)
  {
    // The message is a key rather than display text.
    super("ActiveSubtransactions"); // NOI18N
    _transactions = transactions;
  }

  /**
   * Gets the List of active subtransactions given to the constructor.
   * @return the List of active subtransactions
   */
  public List getActiveSubTransactions()
  {
    return _transactions;
  }
}
