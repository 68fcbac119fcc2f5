/*
 * Pairs a metadata object state with a generation number. isServerSendable asks the wrapped state,
 * passing the prior wrapper's state, or null when there is no prior wrapper.
 */
package oracle.olapi.metadata;

final class MetadataXMLConverterObjectState
{
  /**
   * The -1 is always overwritten by the constructor.
   */
  private long m_GenNumber = -1;
  private BaseMetadataObjectState m_ObjectState = null;

  MetadataXMLConverterObjectState(BaseMetadataObjectState objState, long genNumber)
  {
    m_ObjectState = objState;
    m_GenNumber = genNumber;
  }

  final long getGenerationNumber()
  {
    return m_GenNumber;
  }

  final void setGenerationNumber(long genNumber)
  {
    m_GenNumber = genNumber;
  }

  final BaseMetadataObjectState getObjectState()
  {
    return m_ObjectState;
  }

  final boolean isServerSendable(MetadataXMLConverterObjectState priorState)
  {
    BaseMetadataObjectState priorObjectState = null;
    if(null != priorState)
    {
      priorObjectState = priorState.getObjectState();
    }
    
    return m_ObjectState.isServerSendable(priorObjectState);
  }
}
