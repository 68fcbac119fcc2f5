package oracle.olapi.metadata;

/**
 * This class is responsible for mapping a modification step that is performed on a map
 */
final class MetadataMapModificationStep
{
  /**
   * This constant integer value represents the type of action performed on the map.
   */
  static final int ADD = 0,
                   REMOVE = 1;

  /**
   * The m_KeyValuePair stores the KeyValuePair object that is being modified.
   */
  private KeyValuePair
      m_KeyValuePair = null;
  /**
   * The m_Action stores the action performed on the map.
   */
  private int
      m_Action = -1;

  /**
   * The constructor for the MapModificationStep
   * @param key is the key holder of the pair that is getting added or removed from the map.
   * @param value is the new value, or null to remove the key.
   */
  MetadataMapModificationStep( MetadataObjectHolder key, Object value )
  {
    // A null value means removal, so a key can never be mapped to null through this constructor.
    this( key, value, (null == value) ? REMOVE : ADD );
  }

  private MetadataMapModificationStep( MetadataObjectHolder key, Object value, int act )
  {
    m_KeyValuePair = new KeyValuePair( key, value );
    setAction( act );
  }

  /**
   * This method modifies a MetadataMapProperty object by either adding, replacing or removing
   * a pair in the map depending on what the action type is.
   * @param mlp is the MetadataMapProperty to modify.
   */
  void applyModification( MetadataMapProperty mlp )
  {
    // Pairs are matched by the key's object ID, not by holder identity, so two different holders
    // with the same ID touch the same pair.
    KeyValuePair pair = mlp.findPair( getKeyHolder().getObjectID() );
    if( null == pair )
    {
      // Removing a key that is absent does nothing; adding a key that is absent creates a new pair
      // from this step's holder and value.
      if( REMOVE != getAction() )
      {
        KeyValuePair kvp = new KeyValuePair(getKeyHolder(), getValue());
        mlp.getPairs().add(kvp);
      }
    }
    else
    {
      if( REMOVE == getAction() )
      {
        mlp.getPairs().remove(pair);
      }
      else
      {
        // An existing pair is updated in place, keeping its position and key holder rather than
        // taking this step's holder.
        pair.setValue( getValue() );
      }
    }
  }

  /**
   * This method returns the key value pair bens mapped into
   * the action object.
   * @return The key value pair.
   */
  KeyValuePair getKeyValuePair()
  {
    return m_KeyValuePair;
  }

  /**
   * This method sets the key value pair bens mapped into
   * the action object.
   * @param kvp is the key value pair that needs to be mapped
   * into the ModificationStep for processing.
   */
  private void setKeyValuePair( KeyValuePair kvp )
  {
    m_KeyValuePair = kvp;
  }

  /**
   * This method returns the key for the KeyValuePair object
   * we are tracking the modification on.
   * @return The key.
   */
  private MetadataObjectHolder getKeyHolder()
  {
    return getKeyValuePair().getKeyHolder();
  }

  /**
   * This method returns the value that's the result of the
   * action we are mapping.
   * @return The value.
   */
  private Object getValue()
  {
    return getKeyValuePair().getValue();
  }

  /**
   * This method returns the action.
   * @return The action.
   */
  int getAction()
  {
    return m_Action;
  }

  /**
   * This method sets the action
   * @param act is the action to which we are setting this class
   */
  private void setAction( int act )
  {
    m_Action = act;
  }

  /**
   * This method returns the Action name represented
   * by the type of action used on a map.
   * @return the name of the map action type.
   */
  String getActionString()
  {
    if( REMOVE == getAction() )
    {
      return "REMOVE";
    }
    return "ADD"; // Really an add or replace, but we share the same ADD Action name
  }
}
