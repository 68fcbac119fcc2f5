package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.PublicMetadataObject;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * This class is the parent of the *Maps, e.g. DimensionMap.
 * 
 *@see DimensionMap
 */
public abstract class ObjectMap extends PublicMetadataObject
{
    // This constant defines the 'name' of the BaseMetadataObject for *Map objects.
    public static final String FIXED_NAME = "MAP";


    /**
     * Factory Constructor, creates an empty instance of ObjectMap
     *
     *@param   provider  is the owning MetadataProvider
     */
    ObjectMap(MdmMetadataProvider provider)
    {
        // Leaves the object empty; the XML reader fills in its properties afterwards.
        super(provider);
    }


    /**
     * Construct a new ObjectMap.
     *
     *@param provider
     *@param id
     *@param containerID
     *@param parent
     */
    public ObjectMap(BaseMetadataProvider provider,
                           String id,
                           short containerID,
                           BaseMetadataObject parent)
    {
        // Every map needs the provider, its ID, a container ID and the object that contains it.
        super(provider, id, containerID, parent);
    }


    /**
     * Gets the name of the ObjectMap.
     *
     *@return the name of the ObjectMap.
     */
    public String getName()
    {
        // Objects which extend *Map should always have the name of MAP
        return FIXED_NAME;
    }
}
