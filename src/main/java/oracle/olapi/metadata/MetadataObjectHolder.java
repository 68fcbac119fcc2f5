package oracle.olapi.metadata;

/**
 * A <code>MetadataObjectHolder</code> holds the ID of a {@link MetadataObject}, 
 * the object itself once available, and its fetch status.
 */
public final class MetadataObjectHolder
{
    /**
     * Values 0 to 3 are compared directly by the fetch-state code.
     */
    static final int FETCH_STATUS_NEEDS_FETCH =0;
    static final int FETCH_STATUS_FETCHED =1;
    static final int FETCH_STATUS_NEEDS_REFETCH =2;
    static final int FETCH_STATUS_BEING_FETCHED =3;
    
    private String m_ObjectID = null;
    private MetadataObject m_MetadataObject = null;
    private int m_FetchStatus = FETCH_STATUS_NEEDS_FETCH;

    /**
     * Construct a new MetadataObjectHolder with the given ID and no object.
     * @param ID
     */
    public MetadataObjectHolder(String ID)
    {
        this(ID, null);
    }

  /**
   * Create a new <code>MetadataObjectHolder</code> with the given ID and 
   * MetadataObject object.  
     * @param ID
     * @param value
     */
    public MetadataObjectHolder(String ID, MetadataObject value)
    {
        setObjectID(ID);
        setMetadataObject(value);
        // A holder built with an object starts as fetched; one built without an object starts as
        // needing a fetch.
        setFetchStatus(null != value? FETCH_STATUS_FETCHED : FETCH_STATUS_NEEDS_FETCH);
    }

    public MetadataObject getMetadataObject()
    {
        return m_MetadataObject;
    }

    
    String getObjectID()
    {
        return m_ObjectID;
    }

    /**
     * Set the MetadataObject that this holder points to.
     * @param obj
     */
    void setMetadataObject(MetadataObject obj)
    {
        m_MetadataObject = obj;
        // Setting an object moves a holder from needs-fetch or needs-refetch to fetched. A status
        // of being-fetched is left alone.
        if((null != obj)&& ((FETCH_STATUS_NEEDS_FETCH == getFetchStatus())||(FETCH_STATUS_NEEDS_REFETCH==getFetchStatus())))
        {
                setFetchStatus(FETCH_STATUS_FETCHED);
        }
    }

    /**
     * Set the object ID for this holder.
     * 
     * @param ID
     */
    final void setObjectID(String ID) 
    {
        m_ObjectID = ID;
    }

    /**
     * Returns status that indicates whether the holder needs to be fetched.
     */
    int getFetchStatus()
    {
        return m_FetchStatus;
    }

    void setFetchStatus(int status)
    {
        m_FetchStatus = status;
    }

    /**
     * Updates the holder's ID to match the ID of its object.
     */
    public void updateID()
    {
        if(null != getMetadataObject())
        {
            setObjectID(getMetadataObject().getID());
        }
    }
}
