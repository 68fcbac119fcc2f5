package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * XMLCreate object.
 */
final class LegacyXMLCreate extends LegacyXMLAction
{
    /**
     * Type, base object and reference object are the properties a create action adds.
     */
    private static final XMLTag[] LOCAL_TAGS = {
            LegacyXMLTags.CREATE_TYPE,
            LegacyXMLTags.BASE_OBJECT_TAG,
            LegacyXMLTags.REFERENCE_OBJ_REF
            };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCreate(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    // Public behavior

    /**
     * @exclude
     * The value of the Type property.
     * 
     * Returns the type of object that is being created.
     * 
     * @return the type of object that is being created.
     */
    String getType()
    {
        return getPropertyStringValue(LegacyXMLTags.CREATE_TYPE);
    }

    /**
     * @exclude
     * The value of the ReferenceObj property.
     * 
     * Returns the object whose properties are to be replicated on the
     * object that is created.
     * 
     * @return the object whose properties are to be replicated on the
     * object that is created.
     */
    LegacyXMLBaseObject getReferenceObj()
    {
        // Cast assumes the reference points at a LegacyXMLBaseObject.
        return (LegacyXMLBaseObject) getPropertyObjectValue(LegacyXMLTags.REFERENCE_OBJ_REF);
    }

    // Protected behavior

    /**
     * Overload that attempts to find the XMLTag associated with the
     * specified namespace and localName in the local set plus the
     * inherited set.
     * 
     * @param namespace namespace associated with the tag
     * @param localName localName associated with the tag
     * 
     * @return the XMLTag that the namespace and localName should be
     * treated as or null if the information does not map to a known tag
     */
    protected XMLTag getPropertyXMLTag(
            String namespace,
            String localName)
    {
        // Local tags are checked before the action's inherited tags.
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;
    }

    /**
     * Returns the defining XMLTag for the class of object that this method 
     * is invoked on.
     * 
     * @return the Create tag
     */
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.CREATE_TAG;
    }
}
