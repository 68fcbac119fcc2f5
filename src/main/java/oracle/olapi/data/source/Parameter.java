package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;

/**
   A value that a query is parameterized by. The value can change without a new query; it is sent
   to the server with every fetch.
*/
public abstract
class Parameter
  implements TransactionalObject
{
  private DataProvider m_DataProvider;
  private String m_ID;

  protected
  Parameter(DataProvider provider)
  {
    m_DataProvider = provider;
    // Each Parameter draws its own ID when made, so two with equal values are still distinct.
    m_ID = provider._getSourceIDProvider().createParameterID();
  }

  public final String getID()
  {
    return m_ID;
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  public abstract
  Object acceptVisitor(ParameterVisitor visitor,
                       Object data);

  /**
     Returns the current value, boxed.
  */
  public abstract
  Object getValueObject();

  /**
     Returns the data type of the value.
  */
  protected abstract FundamentalMetadataObject getDataType();

  /**
     A Parameter is sent once; its later values travel with the fetches.
  */
  public Object getTransactionalState(Transaction t)
  {
    // The Parameter itself is its state, the same object in every transaction.
    return this;
  }

  public Transaction getActiveTransaction()
  {
    // Null: a Parameter belongs to no transaction.
    return null;
  }
}
