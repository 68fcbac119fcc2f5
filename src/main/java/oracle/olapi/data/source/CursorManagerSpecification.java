package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
   The specification of the cursors of a cursor manager: the specification of the root cursor, in
   the transaction it was made in.
*/
public final
class CursorManagerSpecification
{
  private CursorSpecification m_RootCursorSpecification;
  private Transaction m_Transaction;

  CursorManagerSpecification(CursorSpecification rootCursorSpecification,
                             Transaction transaction)
  {
    m_RootCursorSpecification = rootCursorSpecification;
    m_Transaction = transaction;
  }

  public final CursorSpecification getRootCursorSpecification()
  {
    return m_RootCursorSpecification;
  }

  public final Transaction getTransaction()
  {
    return m_Transaction;
  }

  /**
     Returns whether the root specification has expired in the transaction of this specification.
  */
  public final boolean isExpired()
  {
    CursorSpecification root = getRootCursorSpecification();
    // Checked in the transaction this specification was made in, not the current one.
    return root.isExpired(root._getSourceDefinition(), getTransaction());
  }
}
