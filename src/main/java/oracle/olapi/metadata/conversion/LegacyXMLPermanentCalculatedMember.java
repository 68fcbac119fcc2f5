/*
 * Describes a permanent calculated member from legacy XML. It adds override, storage type and
 * member reference tags to those of the calculated member superclass. It has no accessors for
 * these tags and keeps the inherited validation.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLPermanentCalculatedMember extends LegacyXMLCalculatedMember
{
    /**
     * Tags matched before the lookup defers to the calculated member superclass.
     */
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.IS_OVERRIDE,
                                          LegacyXMLTags.STORAGE_TYPE,
                                          LegacyXMLTags.MEMBER_REFERENCE,};

    protected LegacyXMLPermanentCalculatedMember(BaseMetadataProvider p)
    {
        super(p);
    }

    protected XMLTag
    getPropertyXMLTag(String namespace,
                      String localName)
    {
        final XMLTag tag = findXMLTag(namespace,localName,LOCAL_TAGS);
        if (null == tag)
        {
            return super.getPropertyXMLTag(namespace,localName);
        }
        return tag;
    }

    protected XMLTag
    getXMLTag()
    {
        return LegacyXMLTags.PERMANENT_CALCULATED_MEMBER_TAG;
    }
}
