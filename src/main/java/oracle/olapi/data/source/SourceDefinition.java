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

  /**
   * The ID can change after construction; getSource keeps the same Source, which reads the ID from
   * here.
   */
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
    // Synchronized, so concurrent first calls still make only one Source, and every later call
    // returns that same one.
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
    // The type's Source decides the class: a definition whose type gives a NumberSource gets a
    // NumberSource.
    return (null == type) ? new Source(this) : type.getSource().createInstance(this);
  }

  /**
    The nearest of this definition and its types that is definition or one of its types.
  */
  public final SourceDefinition getCommonType(SourceDefinition definition, Transaction transaction)
  {
    // For each of this and its types in turn, every type of definition is tried, so the nearest to
    // this wins. With chains A, B, C and D, B the result is B; with none shared it is null.
    for (SourceDefinition type = this; null != type; type = type.getType(transaction))
    {
      for (SourceDefinition other = definition; null != other; other = other.getType(transaction))
      {
        if (type == other)
          return type;
      }
    }
    return null;
  }

  public abstract Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object data);

  /**
    Adds the input Sources of this definition in the transaction to result; a definition
    sets out none of its own.
  */
  void accumulateInputs(Set result,
                        Transaction transaction,
                        boolean includeExecutionInputs,
                        boolean includeEarlyStartDrivers)
  {
  }

  /**
    Adds the output definitions of this definition in the transaction to result.
  */
  void accumulateOutputs(List result, Transaction transaction)
  {
  }

  /**
    Only the definitions of primary dimensions supply an extract model; others give null.
  */
  public Model findOrCreateExtractModel(Source type, Transaction t)
  {
    return null;
  }

  /**
    A definition that is valid in every transaction throws nothing.
  */
  void checkValidity(Transaction transaction)
    throws TransactionalObjectInvalidException
  {
  }

  /**
    A definition that sets out no type has values of any type.
  */
  protected SourceDefinition getType()
  {
    // Every walk up the types ends only where some getType gives null, so the value type's
    // definition must give null and not itself.
    return getDataProvider().getFundamentalMetadataProvider().getValueDataType().getDefinition();
  }

  SourceDefinition getType(Transaction transaction)
  {
    return getType();
  }

  /**
    The type of the values of the Sources that are the values of this definition: that of its type.
  */
  SourceDefinition getElementType(Transaction transaction)
  {
    SourceDefinition type = getType(transaction);
    // Asked of the type rather than of this definition; with no type the answer is null.
    return (null == type) ? null : type.getElementType(transaction);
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
