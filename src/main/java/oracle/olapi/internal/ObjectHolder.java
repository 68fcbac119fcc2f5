package oracle.olapi.internal;

/**
 * A mutable holder for one value, so that a callee can replace the value it was given.
 */
public final class ObjectHolder
{
  private Object m_Object = null;

  public ObjectHolder(Object object)
  {
    m_Object = object;
  }

  public Object getObject()
  {
    return m_Object;
  }

  public void setObject(Object object)
  {
    // Lets verifySetProperty in BaseMetadataObject replace the value that is about to be set.
    m_Object = object;
  }
}
