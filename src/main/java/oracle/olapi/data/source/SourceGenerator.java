package oracle.olapi.data.source;

import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
  Generates the current Source of a DynamicDefinition from the state of its Template.

  @see Template
*/
public
interface SourceGenerator
{
  /**
   * Returns the Source that the given state of the Template defines.
   */
  public Source generateSource(MetadataState state);
}
