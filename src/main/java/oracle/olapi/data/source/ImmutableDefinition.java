package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
  ImmutableDefinition is the base class of the definitions that never change once made; they
  belong to the transaction they were made in.
*/
public abstract
class ImmutableDefinition
  extends SourceDefinition
{
  private Transaction m_CreationTransaction;

  ImmutableDefinition(String id,
                      DataProvider dataProvider,
                      Transaction transaction)
  {
    super(id, dataProvider);
    // Kept for getActiveTransaction; getTransactionalState ignores the transaction it is given.
    m_CreationTransaction = transaction;
  }

  /**
     An immutable definition has one state in every transaction: itself.
  */
  public final
  Object getTransactionalState(Transaction transaction)
  {
    return this;
  }

  /**
     Returns the transaction the definition was made in.
  */
  public final
  Transaction getActiveTransaction()
  {
    return m_CreationTransaction;
  }
}
