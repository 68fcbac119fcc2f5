/*
 * Holds a legacy XML selection of members of one dimension: a dimension reference plus a list of
 * LegacyXMLDimensionMemberExpression children. These are read through the tags in LOCAL_TAGS,
 * falling back to the parent class's tags for any other name. It adds no validation of its own.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLDimensionMemberSelection extends LegacyXMLBaseObject
{
    protected LegacyXMLDimensionMemberSelection(BaseMetadataProvider provider)
    {
        super(provider);
    }

    LegacyXMLDimension getDimension()
    {
        return (LegacyXMLDimension) this.getPropertyObjectValue(LegacyXMLTags.DIMENSION_REF);
    }

    List<LegacyXMLDimensionMemberExpression> getDimensionMemberExpressions()
    {
        return this.getPropertyListValues(LegacyXMLTags.DIMENSION_MEMBER_EXPRESSIONS);
    }

    protected XMLTag getPropertyXMLTag(String namespace, String name)
    {
        XMLTag tag = findXMLTag(namespace, name, LOCAL_TAGS);
        return (XMLTag) (null == tag ? super.getPropertyXMLTag(namespace, name) : tag);
    }

    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.DIMENSION_MEMBER_SELECTION_TAG;
    }

    private static final XMLTag[] LOCAL_TAGS;

    static
    {
        XMLTag[] tags = new XMLTag[] { LegacyXMLTags.DIMENSION_REF, LegacyXMLTags.DIMENSION_MEMBER_EXPRESSIONS };
        LOCAL_TAGS = tags;
    }
}
