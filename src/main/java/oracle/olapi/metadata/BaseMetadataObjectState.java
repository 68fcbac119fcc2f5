package oracle.olapi.metadata;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
 * The properties of a metadata object in one metadata context, one MetadataProperty per XMLTag,
 * kept in the order they were first set. The generation number grows with every change made by
 * the user.
 */
public final class BaseMetadataObjectState implements MetadataState
{
  /**
   * Shared by every state, so generation numbers are unique across objects and contexts. It is
   * only touched through the synchronized nextGenerationNumber.
   */
  private static long s_LastGenerationNumber = 0;

  /**
   * LinkedHashMap keeps first-insertion order. Putting a tag again replaces its property but
   * leaves it in its original position.
   */
  private Map<XMLTag, MetadataProperty> m_Properties = new LinkedHashMap<XMLTag, MetadataProperty>();
  private long m_GenerationNumber = 0;

  BaseMetadataObjectState()
  {
  }

  private BaseMetadataObjectState(BaseMetadataObjectState other, boolean withChanges)
  {
    // Properties are cloned, not shared, so changing the copy never touches this state's
    // properties.
    for (MetadataProperty property : other.getProperties())
      putProperty(property.cloneProperty(withChanges));
    // The copy keeps the same generation until it is itself marked modified.
    m_GenerationNumber = other.m_GenerationNumber;
  }

  private static synchronized long nextGenerationNumber()
  {
    // Pre-increment: the first number handed out is 1, so 0 still means never marked modified.
    return ++s_LastGenerationNumber;
  }

  final MetadataProperty getProperty(XMLTag tag)
  {
    return m_Properties.get(tag);
  }

  final void putProperty(MetadataProperty property)
  {
    m_Properties.put(property.getPropertyTag(), property);
  }

  final Collection<MetadataProperty> getProperties()
  {
    return m_Properties.values();
  }

  final long getGenerationNumber()
  {
    return m_GenerationNumber;
  }

  /**
   * Records that the user changed this state.
   */
  final void markModified()
  {
    m_GenerationNumber = nextGenerationNumber();
  }

  public boolean isEmpty()
  {
    return m_Properties.isEmpty();
  }

  /**
   * A copy with the recorded changes, taken when a transaction first changes the object.
   */
  public Object clone()
  {
    return copy(true);
  }

  /**
   * A copy, with or without the recorded changes.
   */
  final BaseMetadataObjectState copy(boolean withChanges)
  {
    return new BaseMetadataObjectState(this, withChanges);
  }

  /**
   * Whether any property has changes to send, given the state sent before (which may be null).
   */
  public boolean isServerSendable(BaseMetadataObjectState priorState)
  {
    for (MetadataProperty property : getProperties())
    {
      // With no prior state, every property is compared against null.
      MetadataProperty prior = (null == priorState) ? null
                               : priorState.getProperty(property.getPropertyTag());
      if (property.isServerSendable(prior))
        return true;
    }
    return false;
  }

  /**
   * Adds the metadata objects removed by the recorded changes.
   */
  public void getDeletedChildren(Set deletedChildren)
  {
    for (MetadataProperty property : getProperties())
      property.getRemovedElements(deletedChildren);
  }

  final void gatherReferencedSources(List sources)
  {
    for (MetadataProperty property : getProperties())
      property.gatherReferencedSources(sources);
  }
}
