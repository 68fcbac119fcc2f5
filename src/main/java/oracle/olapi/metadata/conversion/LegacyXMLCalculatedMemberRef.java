package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Legacy XML CalculatedMemberRef object.
 */
final class LegacyXMLCalculatedMemberRef extends LegacyXMLBaseObject
{
    /**
     * Only tag this reference type adds; other properties come from the superclass lookup.
     */
    private static final XMLTag[] LOCAL_TAGS = {
            LegacyXMLTags.CALCULATED_MEMBER_REF
            };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCalculatedMemberRef(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    /**
     * The value of the CalculatedMemberRef property.
     * 
     * Returns the calculated member for this reference.
     * 
     * @return the calculated member for this reference.
     */
    LegacyXMLCalculatedMember getCalculatedMember()
    {
        // The cast assumes the referenced object is a LegacyXMLCalculatedMember; any other type
        // throws ClassCastException.
        return (LegacyXMLCalculatedMember) getPropertyObjectValue(LegacyXMLTags.CALCULATED_MEMBER_REF);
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
        // Local tag first, inherited tags only when no local match exists.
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
     * @return the CalculatedMemberRef tag
     */
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.CALCULATED_MEMBER_REF_TAG;
    }
}
