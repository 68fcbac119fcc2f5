package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for mapping a modification step that is performed on a metadata list.
 */
final class MetadataListModificationStep
{
  /**
   * This constant integer value represents the type of action performed on the list.
   */
  public static final int ADD = 0,
                  REMOVE = 1,
                  CLEAR = 2;

  /**
   * The m_Object stores the object that was added or removed from the list.
   */
  private Object
      m_Object = null;

  /**
   * The m_ClearedObjects stores the Objects that were removed when we execute the clear
   * on this object.
   */
  private ArrayList
        m_ClearedObjects = null;

  /**
   * The m_Position stores the position of the item in the list when adding an element.
   */
  private int
      m_Position = -1;

  /**
   * The m_Action stores the action performed on the list.
   */
  private int
      m_Action = -1;

  /**
   * The constructor for the ListModificationStep
   * @param obj is the Object that is getting added or removed from the list.
   * @param act is the Action that was performed on the list.
   */
  MetadataListModificationStep( Object obj, int act )
  {
    setObject( obj );
    setAction( act );
  }

  /**
   * This method modifies a MetadataListProperty object by adding, removing or clearing
   * objects in the list depending on what the action type is.
   * @param mlp is the MetadataListProperty to modify.
   */
  void applyModification( MetadataListProperty mlp )
  {
    // CLEAR has no break, but as the last case it cannot fall through to anything.
    switch( getAction() )
    {
      case ADD:
        // For metadata-object lists an object already present by identity is not added again;
        // other list types accept duplicates.
        if( !    (   mlp.isMetadataObjectList()
                      && mlp.containsObject(getObject())
                  )
          )
        {
          // A position of -1 appends; any other value is passed to List.add(int, Object), which
          // throws if it is outside 0..size.
          if( -1 == getPosition() )
          {
            mlp.getObjects().add( getObject() );
          }
          else
          {
            mlp.getObjects().add( getPosition(), getObject() );
          }
        }
        break;

      case REMOVE:
        // Removal uses equals-based List.remove(Object), drops only the first match, and does
        // nothing if the object is absent.
        mlp.getObjects().remove( getObject() );
        break;

      case CLEAR:
        // The current contents are snapshotted before clearing, so the step later reports exactly
        // what the clear removed. A step that is replayed overwrites that snapshot.
        setClearedObjects(mlp.getObjects());
        mlp.getObjects().clear();
    }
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
   * This method returns the object that's the result of the
   * action we are mapping.
   * @return The object.
   */
  Object getObject()
  {
    return m_Object;
  }

  /**
   * This method returns the objects affected by this step: the objects
   * removed by a clear, otherwise a list holding the single object.
   * @return The list of objects.
   */
  List getObjects()
  {
    // For a clear step this returns null until applyModification has run once, since the snapshot
    // does not exist yet.
    if (CLEAR == getAction())
    {
      return getClearedObjects();
    }

    // Non-clear steps always get a fresh one-element list, so callers may alter it freely.
    ArrayList retArray = new ArrayList(1);
    retArray.add(getObject());
    return retArray;

  }

  /**
   * This method returns the position.
   * @return The position, -1 if none.
   */
  int getPosition()
  {
    return m_Position;
  }

  /**
   * This action creates and returns an
   * action object that can be added to the list of
   * modifications steps to temporarily track a
   * list property.
   * @param obj is the object we are adding.
   * @param pos is the position to add the object at.
   * @return the ModificationStep object identifing the Add Action.
   */
  static MetadataListModificationStep newAddAction(
    Object obj, int pos )
  {
    MetadataListModificationStep step
      = new MetadataListModificationStep( obj, ADD );

    step.setPosition( pos );
    return step;
  }

  /**
   * This action creates and returns an
   * action object that can be added to the list of
   * modifications steps to temporarily track a
   * list property.
   * @param obj is the object we are removing.
   * @return the ModificationStep object identifing the remove Action.
   */
  static MetadataListModificationStep newRemoveAction( Object obj )
  {
    return new MetadataListModificationStep( obj, REMOVE );
  }

  /**
   * This action creates and returns a
   * action object that can be added to the list of
   * modifications steps to temporarily track a
   * list property.
   * @return the ModificationStep object identifying the clear Action.
   */
  static MetadataListModificationStep newClearAction()
  {
    return new MetadataListModificationStep( null, CLEAR );
  }

  /**
   * This method sets the action.
   * @param act is the action.
   */
  void setAction( int act )
  {
    m_Action = act;
  }

  /**
   * This method sets the object.
   * @param obj is the object.
   */
  void setObject( Object obj )
  {
    m_Object = obj;
  }

  /**
   * This method sets the position where to add a new element.
   * @param pos is the position.
   */
  void setPosition( int pos )
  {
    m_Position = pos;
  }

  /**
   * This method returns the Action name represented
   * by the type of action used on a list.
   * @return the name of the list action type.
   */
  String getActionString()
  {
    if( ADD == getAction() ) return "ADD";
    if( REMOVE == getAction() ) return "REMOVE";
    // Any action other than ADD or REMOVE, including the initial -1, is reported as CLEAR.
    return "CLEAR";
  }

  /**
   * This method sets the list of cleared objects.
   * @param objects ArrayList of objects that should be set.
   */
  private void setClearedObjects(List objects)
  {
    // The existing list is reused and emptied rather than replaced, so a list previously returned
    // by getClearedObjects sees the new contents.
    if (null == m_ClearedObjects)
    {
      m_ClearedObjects = new ArrayList();
    }
    else
    {
      m_ClearedObjects.clear();
    }

    m_ClearedObjects.addAll(objects);
  }

  /**
   * This method gets the list of cleared objects.
   * @return the list of objects.  null indicates that
   * clear has not yet been performed.
   */
  List getClearedObjects()
  {
    return m_ClearedObjects;
  }
}
