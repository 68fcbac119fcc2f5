/*
 * Keeps, per transaction, the definition last generated for a DynamicDefinition and its
 * materialization hint; a null current definition means none has been generated yet, and
 * DynamicDefinition.getCurrent then generates one and records it in a new state.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
   Transactional state of a DynamicDefinition: the currently generated
   definition and the materialization hint.
*/

class
DynamicDefinitionState
  implements Cloneable, MetadataState
{
  private SourceDefinition m_CurrentDefinition;
  private boolean m_MaterializationRecommended;
  
  DynamicDefinitionState()
  {
    m_CurrentDefinition = null;
    m_MaterializationRecommended = false;
  }
  
  DynamicDefinitionState(SourceDefinition currentDefinition, 
                         boolean materializationRecommended)
  {
    m_CurrentDefinition = currentDefinition;
    m_MaterializationRecommended = materializationRecommended;
  }

  /**
   * Builds a new state from both fields; the SourceDefinition reference is shared rather than
   * copied, so a clone starts with the same generated definition.
   */
  public Object clone()
  {
    return new DynamicDefinitionState(getCurrentDefinition(),
                                      isMaterializationRecommended());
  }
  
  SourceDefinition getCurrentDefinition()
  {
    return m_CurrentDefinition;
  }
  
  void setCurrentDefinition(SourceDefinition currentDefinition)
  {
    m_CurrentDefinition = currentDefinition;
  }
  
  boolean isMaterializationRecommended()
  {
    return m_MaterializationRecommended;
  }
  
  void setMaterializationRecommended(boolean materializationRecommended)
  {
    m_MaterializationRecommended = materializationRecommended;
  }

  /**
   * Clears only the generated definition and keeps the materialization hint, so the next
   * getCurrent regenerates from the template.
   */
  void templateStateChanged()
  {
    setCurrentDefinition(null);
  }  
}
