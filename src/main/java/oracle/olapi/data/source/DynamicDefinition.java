package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

/**
  DynamicDefinition represents a changing SourceDefinition in which different 
  versions are generated from the state of a Template by a SourceGenerator.

  @see Template
  @see SourceGenerator
*/
public final
class DynamicDefinition
  extends SourceDefinition
  implements MetadataStateOwner
{
  private Template m_Template;
  private SourceGenerator m_SourceGenerator;
  private MetadataStateManager m_StateManager;

  /**
     Constructs a DynamicDefinition object.

     @param template a Template.
     @param sourceGenerator a SourceGenerator.
     @param dataProvider a DataProvider.
  */
  DynamicDefinition(Template template,
                    SourceGenerator sourceGenerator,
                    DataProvider dataProvider)
  {
    // With no transaction given, the definition is created in the provider's incremental
    // transaction.
    this(template,
         sourceGenerator,
         dataProvider,
         dataProvider.getBaseTransactionProvider().getIncrementalTransaction());
  }

  /**
     Constructs a DynamicDefinition object.

     @param template a Template.
     @param sourceGenerator a SourceGenerator.
     @param dataProvider a DataProvider.
     @param creationTransaction a Transaction. The transaction in which the
     definition is being created.
  */
  DynamicDefinition(Template template,
                    SourceGenerator sourceGenerator,
                    DataProvider dataProvider,
                    Transaction creationTransaction)
  {
    super(dataProvider._getSourceIDProvider().createDynamicID(),
          dataProvider);
    setTemplate(template);
    setSourceGenerator(sourceGenerator);
    // The state begins with no current definition, so the first read for a transaction generates
    // one.
    setStateManager(new MetadataStateManager(new DynamicDefinitionState(),
                                             creationTransaction,
                                             this));
    // Registration comes last, once the state manager exists, so that template changes can reach
    // this definition.
    template._registerDynamicDefinition(this);
  }

  /**
     {@inheritDoc}
  */
  public
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitDynamicDefinition(this, target);
  }

  /**
     {@inheritDoc}

     Delegates the request to the current actual definition
     in the given transaction.
  */
  final
  void accumulateInputs(Set result,
                                Transaction transaction,
                                boolean includeExecutionInputs,
                                boolean includeEarlyStartDrivers)
  {
    getCurrent(transaction).accumulateInputs(result,
                                             transaction,
                                             includeExecutionInputs,
                                             includeEarlyStartDrivers);
  }

  /**
    {@inheritDoc}

    Delegates the request to the current actual definition
    in the given transaction.
  */
  final
  void accumulateOutputs(List result,Transaction transaction)
  {
    getCurrent(transaction).accumulateOutputs(result,
                                              transaction);
  }

  /**
     {@inheritDoc}

     Throws TransactionalObjectInvalidException if this SourceDefinition
     doesn't have a current state for the transaction.
   */
  final
  void checkValidity(Transaction transaction)
    throws TransactionalObjectInvalidException
  {
    // A transaction with no state for this definition is treated as invalid.
    if (!getStateManager().hasCurrentState(transaction))
      throw new TransactionalObjectInvalidException();
  }

  /**
     {@inheritDoc}

     Delegates the operation to the current SourceDefinition.

     @see SourceDefinition#findOrCreateExtractModel(Source, Transaction)
   */
  public Model findOrCreateExtractModel(Source type,
                                        Transaction t)
  {
    // This uses the transaction t that is passed in.
    return getCurrent(t).findOrCreateExtractModel(type, t);
  }

  /**
     Gets the current version of the data descriptor.

     @return a SourceDefinition.
  */
  public final
  SourceDefinition getCurrent()
  {
    return getCurrent(getCurrentSystemTransaction());
  }

  /**
     Gets the current version of the data descriptor in the given transaction.
     If no current version exists, one is generated.

     @param transaction a Transaction. The transaction in which the query is
     calculated.

     @return a SourceDefinition.
  */
  public final
  SourceDefinition getCurrent(Transaction transaction)
  {
    // made in a transaction that was rolled back, it is gone with it
    checkValidity(transaction);
    DynamicDefinitionState currentState = (DynamicDefinitionState)
                                            getStateManager().getCurrentStateForRead(transaction);
    SourceDefinition current = currentState.getCurrentDefinition();
    // A null definition means the template changed or nothing was generated yet in this
    // transaction.
    if (current == null)
    {
      // the current definition has changed or not existed before in the given
      // transaction. Trigger current generation and write down the results
      // in the transaction state.
      current = getSourceGenerator().generateSource(getTemplate().getCurrentState()).getDefinition();
      // A new state object is stored with the materialization hint copied, leaving the state read
      // earlier unchanged.
      DynamicDefinitionState newState = new DynamicDefinitionState(current,
                                                                   currentState.isMaterializationRecommended());

      getStateManager().setCurrentState(newState,
                                        transaction);
    }
    return current;
  }

  /**
     Forces the current definition, in the provided Transaction, to 
     be generated.

     @param transaction a Transaction object.
  */
  public final void forceCurrentGenerationForRead(Transaction transaction)
  {
    DynamicDefinitionState currentState = (DynamicDefinitionState)
                                            getStateManager().getCurrentStateForRead(transaction);
    // Unlike getCurrent, this writes straight into the state object that was returned for reading.
    if (currentState.getCurrentDefinition() == null)
    {
      // the current definition has changed or not existed before in the given
      // transaction. Trigger current generation and write down the results
      // in the transaction state.
      currentState.setCurrentDefinition(getSourceGenerator().generateSource(getTemplate().getCurrentStateForRead()).getDefinition());
    }
  }

  /**
     Returns the source generator.

     @return a SourceGenerator.
  */
  public final
  SourceGenerator getSourceGenerator()
  {
    return m_SourceGenerator;
  }

  /**
     Returns the state manager.

     @return a MetadataStateManager.
  */
  private final MetadataStateManager getStateManager()
  {
    return m_StateManager;
  }

  /**
     Returns the template.

     @return the template.
  */
  public final
  Template getTemplate()
  {
    return m_Template;
  }

  /**
     Returns the type in the given transaction.

     @param transaction a Transaction.

     @return the type of the object.
  */
  final
  SourceDefinition getType(Transaction transaction)
  {
    return getCurrent(transaction);
  }

  final
  SourceDefinition getElementType(Transaction transaction)
  {
    return getCurrent(transaction).getElementType(transaction);
  }

  /**
     {@inheritDoc}

     Generates a current version if none exists.
  */
  public final
  void update(Transaction transaction)
  {
    // Called only for its side effect: it generates and records a current version when none
    // exists.
    getCurrent(transaction);
  }


  /**
     Sets the source generator.

     @param sourceGenerator a SourceGenerator.
  */
  private
  void setSourceGenerator(SourceGenerator sourceGenerator)
  {
    m_SourceGenerator = sourceGenerator;
  }

  /**
     Sets the metadata state manager for this Definition.

     @param state MetadataStateManager.
  */
  private
  void setStateManager(MetadataStateManager state)
  {
    m_StateManager = state;
  }

  /**
     Sets the template.

     @param template a Template.
  */
  private
  void setTemplate(Template template)
  {
    m_Template = template;
  }

  /**
  * Clears out the current definition of this dynamic definition because the
  * template has changed its state.
  */
  final void templateStateChanged(Transaction transaction)
  {
      // The write state is cleared and then stored back, so the next getCurrent in this
      // transaction regenerates.
      DynamicDefinitionState currentState = (DynamicDefinitionState)
                                              getStateManager().getCurrentStateForWrite(transaction);
      currentState.templateStateChanged();
      getStateManager().setCurrentState(currentState, transaction);
  }

  /**
     Returns whether this definition is modified in the given transaction.

     @param transaction a Transaction.
  */
  public final
  boolean isModified(Transaction transaction)
  {
    return getStateManager().isModified(transaction);
  }

  /**
     {@inheritDoc}

     @return a Transaction.
  */
  public final
  Transaction getActiveTransaction()
  {
    return getStateManager().getActiveTransaction();
  }

  /**
     Returns true if materialization is recommended.

     @return boolean.
  */
  public final
  boolean isMaterializationRecommended()
  {
    // The hint is always read in the current system transaction.
    BaseTransaction t = getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();
    return ((DynamicDefinitionState)getStateManager().getCurrentStateForRead(t)).isMaterializationRecommended();
  }

  /**
     Sets the materialization recommended hint.

     @param newValue the value to set the hint to.
  */
  public final
  void setMaterializationRecommended(boolean newValue)
  {
    // When the value is unchanged, returning early avoids creating a write state.
    if (newValue == isMaterializationRecommended())
      return;
    // A changed hint is always written in the incremental transaction.
    BaseTransaction incrementalTransaction = getDataProvider().getBaseTransactionProvider().getIncrementalTransaction();
    ((DynamicDefinitionState)getStateManager().findOrCreateCurrentStateForWrite(incrementalTransaction)).setMaterializationRecommended(newValue);
  }

  /**
     Gets the Transaction state for the Definition in the specified
     Transaction.

     @param transaction a Transaction.

     @return the state of object in the given transaction.
  */
  public
  Object getTransactionalState(Transaction transaction)
  {
    return getStateManager().getCurrentStateForRead(transaction);
  }

  /**
     A DynamicDefinition ignores a call to rollback persistent state.

     @see oracle.olapi.transaction.metadataStateManager.MetadataStateOwner#rollbackPersistentState()
   */
  public final
  void rollbackPersistentState()
  {
  }
}
