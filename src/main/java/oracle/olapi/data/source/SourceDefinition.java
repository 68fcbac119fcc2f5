package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;

/**
  Describes a Source: its ID and the data provider it belongs to.
*/
public abstract
class SourceDefinition
  implements TransactionalObject
{
  private String m_ID;
  private DataProvider m_DataProvider;

  SourceDefinition(String id, DataProvider dataProvider)
  {
    m_ID = id;
    m_DataProvider = dataProvider;
  }

  public final String getID()
  {
    return m_ID;
  }

  protected final void setID(String id)
  {
    m_ID = id;
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  public final Source getSource()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public final SourceDefinition getCommonType(SourceDefinition definition, Transaction transaction)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  /**
    Follows a rename of the object a definition stands for; a definition without a persistent ID
    has nothing to update.
  */
  public void updatePersistentID()
  {
  }
}
