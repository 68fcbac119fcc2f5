/*
 * Wraps a single operator string read from legacy XML. It looks up its one local tag before the
 * superclass tags and keeps the inherited validation.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLOperatorType extends LegacyXMLBaseObject
{
    /**
     * The only tag this class adds to the inherited lookup.
     */
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.OPERATOR_STR};

    protected LegacyXMLOperatorType(BaseMetadataProvider p)
    {
        super(p);
    }

    String
    getOperator()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.OPERATOR_STR);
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
        return LegacyXMLTags.OPERATOR_TYPE_TAG;
    }
}
