/*
 * Snapshots a holder's fetch status and decides whether a fetch is needed and which ID to fetch,
 * then updates statuses around the fetch. For an object that needs a refetch, it records whether
 * the object had persistent state. It also walks up the containers to a top-level holder that also
 * needs a refetch, and keeps a nested state for that holder so the whole top-level object is
 * fetched instead. Callers compare states with isMatchingFetchRequest, mark duplicates, and then
 * call applyPreFetch before the fetch and applyPostFetch after it. Both calls forward to the top
 * state.
 */
package oracle.olapi.metadata;

final class MetadataObjectFetchState
{
  private MetadataObjectHolder m_Holder = null;
  
  /**
   * Every later decision uses this snapshot rather than the live status, because applyPreFetch
   * changes the live status to BEING_FETCHED.
   */
  private int m_OrigFetchStatus;
  
  /**
   * If the object is persistent, before fetch.
   */
  private boolean m_IsPersistent = false;
  
  /**
   * True if this state was created for the top-level holder of another state.
   */
  private boolean m_IsTopFetchState = false;
  
  /**
   * Fetch state for the top-level object containing this holder's object.
   */
  private MetadataObjectFetchState m_TopFetchState = null;
  
  /**
   * Refer to updateAsDuplicateFetch().
   */
  private MetadataObjectFetchState m_DuplicateState = null;
  
  
  
  MetadataObjectFetchState(MetadataObjectHolder holder)
  {
    this(holder, false);
  }

  /**
   * A top state is built with topState true, so it does not search for another top state and the
   * nesting stays one level deep.
   */
  private MetadataObjectFetchState(MetadataObjectHolder holder, boolean topState)
  {
    m_Holder = holder;
    m_OrigFetchStatus = holder.getFetchStatus();
    
    m_IsTopFetchState = topState;

    if (MetadataObjectHolder.FETCH_STATUS_NEEDS_REFETCH == m_OrigFetchStatus)
    {
      // When the status is NEEDS_REFETCH, the holder must already hold a BaseMetadataObject,
      // because the cast and getPersistentState assume one.
      BaseMetadataObject obj = (BaseMetadataObject) holder.getMetadataObject();
      
      m_IsPersistent = false;
      if (null != obj.getPersistentState())
      {
        m_IsPersistent = true;
      }
            
      if (!topState)  // a top-level state does not look for a further top state
      {
        MetadataObjectHolder topHolder = getTopLevelHolderForRefetch();
        if (null!=topHolder  && topHolder!=holder )
        {
          m_TopFetchState = new MetadataObjectFetchState(topHolder, true);
        }
      }
    } //FETCH_STATUS_NEEDS_REFETCH == holder.getFetchStatus()
  }

  /**
   * Two states match when they share a holder, when one's holder is the other's top holder, or
   * when both have the same non-null top holder. For example, a state for a column whose top is T
   * matches a state created directly for T.
   */
  boolean isMatchingFetchRequest(MetadataObjectFetchState other)
  {
    if (other.getHolder()!=getHolder() && other.getTopHolder()!=getHolder() 
        && other.getHolder()!=getTopHolder() 
        && (null==getTopHolder() || (other.getTopHolder()!=getTopHolder())) )
    {
      return false;
    }
    return true;
  }
  
  void updateAsDuplicateFetch(MetadataObjectFetchState tState)
  {
    m_DuplicateState = tState;
  }
  
  /**
   * Checked in order: a duplicate never fetches, NEEDS_FETCH always fetches, and FETCHED or
   * BEING_FETCHED never fetch. Any other status fetches only when a top state exists or the object
   * is itself top-level.
   */
  boolean needsFetch()
  {
    if (isDuplicateFetch())
    {
      return false;
    }
    if (MetadataObjectHolder.FETCH_STATUS_NEEDS_FETCH == getOriginalFetchStatus())
    {
      return true;
    }
    
    if (  (MetadataObjectHolder.FETCH_STATUS_FETCHED == getOriginalFetchStatus()) 
        || (MetadataObjectHolder.FETCH_STATUS_BEING_FETCHED == getOriginalFetchStatus()) 
       )
    {
      return false; // already fetched or being fetched
    }
  
    //Object needs refetch
    BaseMetadataObject obj = (BaseMetadataObject)getHolder().getMetadataObject();
    if ((null != getTopFetchState()) || obj.isTopLevelObject())
    {
      return true;
    }
    return false;
  }
  
  /**
   * When a top state exists, this returns the top holder's ID, so a contained object is refetched
   * by fetching its top-level container.
   */
  String getIDToFetch()
  {
    if (!needsFetch())
    {
      return null;
    }
    
    if (null==getTopFetchState())   
    {
      return getHolder().getObjectID();
    }            
    return getTopHolder().getObjectID();
  }
  
  /**
   * Only top-level objects that were waiting for a refetch have their persistent state reverted
   * before the fetch.
   */
  void applyPreFetch()
  {
    getHolder().setFetchStatus(MetadataObjectHolder.FETCH_STATUS_BEING_FETCHED);
    if (null != getTopFetchState())
    {
      getTopFetchState().applyPreFetch();
    }

    BaseMetadataObject obj = (BaseMetadataObject) getHolder().getMetadataObject();
    
    if(obj != null)
    {
        if (MetadataObjectHolder.FETCH_STATUS_NEEDS_REFETCH == getOriginalFetchStatus())
        {
          if(obj.isTopLevelObject())
          {
            obj.revertPersistentState();
          }
        }
    }
  }
  
  /**
   * When the original status was BEING_FETCHED, the live status is left unchanged. The top state
   * is finalized last.
   */
  void applyPostFetch()
  {
    if (MetadataObjectHolder.FETCH_STATUS_BEING_FETCHED != getOriginalFetchStatus())
    {
      getHolder().setFetchStatus(MetadataObjectHolder.FETCH_STATUS_FETCHED);
    }
    
    // Mark an object that was persistent before the refetch as unmodified
    if (  isPersistentBeforeFetch()
        &&  (MetadataObjectHolder.FETCH_STATUS_NEEDS_REFETCH == getOriginalFetchStatus())
       )
    {
      BaseMetadataObject obj = (BaseMetadataObject) getHolder().getMetadataObject();
      if (  ((null == obj.getPersistentState()) || obj.getPersistentState().isEmpty())  )
      {
            obj.updatePersistentState((short)-1);
      }
    }
          

    if (null != getTopFetchState())
    {
      getTopFetchState().applyPostFetch();
    }
  }
  
  MetadataObjectHolder getHolder()
  {
    return m_Holder;
  }
  private MetadataObjectHolder getTopHolder()
  {
    if (null == getTopFetchState())
    {
      return null;
    }           
    return getTopFetchState().getHolder();
  }
  
  
  //-----------------------------------------------A private section here -----------------------------
  private MetadataObjectFetchState getTopFetchState()
  {
    return m_TopFetchState;
  }

  private int getOriginalFetchStatus()
  {
    return m_OrigFetchStatus;
  }
  
  private boolean isDuplicateFetch()
  {
    return null != m_DuplicateState;
  }
  
  private boolean isPersistentBeforeFetch()
  {
    return m_IsPersistent;
  }
  
  /**
   * Walks up the containedBy chain. It returns null if any ancestor on the way does not need a
   * refetch, or if the chain ends before reaching a top-level object. Otherwise it returns the
   * top-level object's holder.
   */
  private MetadataObjectHolder getTopLevelHolderForRefetch()
  {
    BaseMetadataObject obj = (BaseMetadataObject) m_Holder.getMetadataObject();
    
    BaseMetadataObject temp = null;
    while(!obj.isTopLevelObject())
    {
      temp = obj;
      int orgStatus = temp.getHolder().getFetchStatus();
      temp.getHolder().setFetchStatus(MetadataObjectHolder.FETCH_STATUS_FETCHED); //make getContainedByObject() avoid fetching.
      obj = temp.getContainedByObject();
      // Restores each holder's status, so the walk leaves every status as it found it.
      temp.getHolder().setFetchStatus(orgStatus);
      if (null == obj)
      {
        break;
      }
      if (MetadataObjectHolder.FETCH_STATUS_NEEDS_REFETCH != obj.getHolder().getFetchStatus())
      {
        return null;
      }
    }
    if (null == obj)
    {
      return null;
    }
    return obj.getHolder();

  }
}
