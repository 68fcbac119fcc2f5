package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
   What a cursor manager is to calculate for a cursor, in a transaction.
*/
public
interface CursorInfoSpecification
{
  /**
     Returns the transaction of this specification; null until one is set.
  */
  public Transaction getTransaction();

  /**
     Sets the transaction of this specification.
  */
  public void setTransaction(Transaction transaction);

  /**
     Returns whether the parent end of the cursor is calculated.
  */
  public boolean isParentEndCalculationSpecified();

  /**
     Returns whether the parent start of the cursor is calculated.
  */
  public boolean isParentStartCalculationSpecified();
}
