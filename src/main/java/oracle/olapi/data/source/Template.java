package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.metadataStateManager.MetadataState;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

/**
  A Template keeps a state per transaction; its DynamicDefinitions generate their current
  definitions from it, and are told when it changes.

  @see DynamicDefinition
  @see SourceGenerator
*/
public abstract
class Template
  implements MetadataStateOwner
{
  private DataProvider m_DataProvider;
  private MetadataStateManager m_StateManager;
  /**
   * Every DynamicDefinition registered here is told of each state change; the list is guarded by
   * this Template's lock.
   */
  private List m_DynamicDefinitions = new ArrayList();

  /**
     The initial state belongs to the provider's current system transaction, as Sources made there.
  */
  protected Template(MetadataState initialState,
                     DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
    // This Template is the owner of its state manager.
    m_StateManager = new MetadataStateManager(initialState,
                                              dataProvider.getBaseTransactionProvider().getCurrentSystemTransaction(),
                                              this);
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  /**
     A DynamicDefinition whose current definitions the generator gives from the state of this
     Template; its Source is the dynamic Source of the Template. It is made in the current system
     transaction.
  */
  protected final DynamicDefinition createDynamicDefinition(SourceGenerator sourceGenerator)
  {
    return new DynamicDefinition(this, sourceGenerator, getDataProvider(),
                                 getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction());
  }

  /**
   * Synchronized like setCurrentState, so a registration from another thread never runs while the
   * definitions are being told of a change.
   */
  final synchronized void _registerDynamicDefinition(DynamicDefinition definition)
  {
    m_DynamicDefinitions.add(definition);
  }

  /**
     Returns the current state, as the current system transaction sees it; reading it begins no
     transaction (a DynamicDefinition reads it at a fetch). A change goes through setCurrentState.
  */
  protected final MetadataState getCurrentState()
  {
    return getCurrentStateForRead();
  }

  /**
     Returns the state in the current system transaction.
  */
  protected final MetadataState getCurrentStateForRead()
  {
    return m_StateManager.getCurrentStateForRead(getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction());
  }

  /**
     Replaces the state in the incremental transaction; the DynamicDefinitions regenerate their
     current definitions there.
  */
  protected final synchronized void setCurrentState(MetadataState state)
  {
    // The state is written in the incremental transaction, not the current system one, and the
    // definitions are told of that same transaction.
    Transaction t = getIncrementalTransaction();
    m_StateManager.setCurrentState(state, t);
    // The definitions are told only after the state is set, so they regenerate from the new state.
    for (Iterator it = m_DynamicDefinitions.iterator(); it.hasNext();)
      ((DynamicDefinition)it.next()).templateStateChanged(t);
  }

  private Transaction getIncrementalTransaction()
  {
    return getDataProvider().getBaseTransactionProvider().getIncrementalTransaction();
  }

  /**
     A Template ignores a call to rollback persistent state.
  */
  public final void rollbackPersistentState()
  {
  }
}
