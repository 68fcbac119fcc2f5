package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

/**
  Describes a Source: its ID and the data provider it belongs to.
*/
public abstract
class SourceDefinition
  implements TransactionalObject
{
  private String m_ID;
  private DataProvider m_DataProvider;
  private Source m_Source = null;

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

  /**
    The Source of this definition, made on first use.
  */
  public final synchronized Source getSource()
  {
    if (null == m_Source)
      m_Source = createSource();
    return m_Source;
  }

  /**
    A Source of the class of the Source of the type; a plain Source when there is no type.
  */
  Source createSource()
  {
    SourceDefinition type = getType();
    return (null == type) ? new Source(this) : type.getSource().createInstance(this);
  }

  public final SourceDefinition getCommonType(SourceDefinition definition, Transaction transaction)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  public abstract Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object data);

  /**
    Adds the input definitions of this definition in the transaction to result.
  */
  void accumulateInputs(Set result,
                        Transaction transaction,
                        boolean includeExecutionInputs,
                        boolean includeEarlyStartDrivers)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  /**
    Adds the output definitions of this definition in the transaction to result.
  */
  void accumulateOutputs(List result, Transaction transaction)
  {
  }

  public Model findOrCreateExtractModel(Source type, Transaction t)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  /**
    A definition that is valid in every transaction throws nothing.
  */
  void checkValidity(Transaction transaction)
    throws TransactionalObjectInvalidException
  {
  }

  protected SourceDefinition getType()
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  SourceDefinition getType(Transaction transaction)
  {
    return getType();
  }

  SourceDefinition getElementType(Transaction transaction)
  {
    throw new java.lang.UnsupportedOperationException("not yet implemented");
  }

  final BaseTransaction getCurrentSystemTransaction()
  {
    return getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();
  }

  /**
    Follows a rename of the object a definition stands for; a definition without a persistent ID
    has nothing to update.
  */
  public void updatePersistentID()
  {
  }
}
