/*
 * Pairs a MetadataObjectHolder key with a value of any type; getValueHolder reads that value as a
 * holder when it is one.
 */
package oracle.olapi.metadata;

/** Implementation class - ignore */
final class KeyValuePair
{
  MetadataObjectHolder m_KeyHolder = null;
  Object               m_Value     = null;

  KeyValuePair(MetadataObjectHolder key, Object value)
  {
    setKeyHolder(key);
    setValue(value);
  }

  Object getValue()
  {
    return m_Value;
  }

  /**
   * Throws ClassCastException when the value is not a MetadataObjectHolder; a null value comes
   * back as null.
   */
  MetadataObjectHolder getValueHolder()
  {
    return (MetadataObjectHolder) m_Value;
  }

  MetadataObjectHolder getKeyHolder()
  {
    return m_KeyHolder;
  }

  void setValue(Object value)
  {
    m_Value = value;
  }

  private void setKeyHolder(MetadataObjectHolder key)
  {
    m_KeyHolder = key;
  }
  
  /**
   * The copy is shallow: the new pair shares the same key holder and value objects.
   */
  public Object clone()
  {
    KeyValuePair retVal = new KeyValuePair(getKeyHolder(), getValue());
    return retVal;
  }
  
}
