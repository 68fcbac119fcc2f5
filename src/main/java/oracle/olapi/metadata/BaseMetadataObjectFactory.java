package oracle.olapi.metadata;

/**
*
* The base class for all metadata object factories.
* Used for creation of metadata objects (BaseMetadataObject
* or any of it's descendants). Encapsulates the behavior
* shared by any metadata object factory implementation.    
*/

public abstract class BaseMetadataObjectFactory
{
    /**
     * Zero means not persistent; any other value makes isPersistentObjectFactory true.
     */
    private short m_PersistenceType = 0;
        /**
         * Identifying type of object creation session;
         * the default 0 means the created objects are not persistent.
         */

    private BaseMetadataProvider m_MetadataProvider = null;
        /**
         * Object factories always belong to a data source
         */

    public BaseMetadataObjectFactory( BaseMetadataProvider oProvider )
    {
        setMetadataProvider( oProvider );
    }
        /**
         * constructor
         */

    public BaseMetadataObjectFactory( BaseMetadataProvider oDataSource, short iPersistenceType )
    {
        setMetadataProvider(oDataSource);
        setPersistenceType( iPersistenceType );
    }
        /**
         * constructor
         */

    public final BaseMetadataProvider getMetadataProvider()
    {
        return m_MetadataProvider;
    }
        /**
         * Returns the data source in which it lives.
         */
    final short getPersistenceType()
    {
        return m_PersistenceType;
    }
        /**
         * Returns the type of object creation session.
         */

    protected final boolean isPersistentObjectFactory()
    {
        return 0 != getPersistenceType();
    }
        /**
         * Returns true if the creating object has to be persistent.
         */

    public final void registerObject(BaseMetadataObject oObject, String sID)
    {
        // Registration is allowed when the persistence type is exactly 1 or the provider supports
        // metadata updates; other nonzero types still need that support.
        if( getPersistenceType() == 1 || getMetadataProvider().supportsMetadataUpdate() )
        {
            oObject.setInitialPersistenceType( getPersistenceType() );
            oObject.setInternalID( sID );
            // The same ID is stored on the object and used as the provider key, so both stay
            // consistent.
            m_MetadataProvider.registerMetadataObject( sID, oObject );
        }
        else
        {
            // Nothing is changed on the object or the provider before this exception is thrown.
            throw new MetadataUpdateNotSupportedException("UpdateNotSupported");
        }
    }
    protected final void setID( final String sID, BaseMetadataObject oObject)
    {
    }
        /**
         * Does nothing.
         */

    private final void setMetadataProvider(BaseMetadataProvider oProvider)
    {
        // Not checked for null; registerObject later dereferences it.
        m_MetadataProvider = oProvider;
    }

    final void setPersistenceType( short iType )
    {
        m_PersistenceType = iType;
    }
        /**
         * packaged-private
         */
}
