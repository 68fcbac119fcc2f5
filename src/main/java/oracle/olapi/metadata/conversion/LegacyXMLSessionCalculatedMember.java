/*
 * Describes a session calculated member from legacy XML. It adds no tags of its own, so all its
 * properties come from the calculated member superclass, and it keeps the inherited validation.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLSessionCalculatedMember extends LegacyXMLCalculatedMember
{
    /**
     * Empty, so this class contributes no tags and the lookup relies on the superclass.
     */
    static private final XMLTag[]
    LOCAL_TAGS = new XMLTag[]{};

    protected LegacyXMLSessionCalculatedMember(BaseMetadataProvider p)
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
        return LegacyXMLTags.SESSION_CALCULATED_MEMBER_TAG;
    }

}
