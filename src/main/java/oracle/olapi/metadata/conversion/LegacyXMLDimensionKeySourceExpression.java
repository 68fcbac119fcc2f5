/*
 * Wraps a legacy XML element naming the key source of a dimension map: optional level and
 * hierarchy references, contained by a LegacyXMLDimensionMapGroup. Validation passes these
 * references to the group's AW object so it can check them against its sub-dimension structure. A
 * target object, if present, is only reported as ignored.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLDimensionKeySourceExpression extends LegacyXMLRestrictedSourceExpression
{
    protected LegacyXMLDimensionKeySourceExpression(BaseMetadataProvider provider)
    {
        super(provider);
    }

    LegacyXMLLevel getLevel()
    {
        return (LegacyXMLLevel) this.getPropertyObjectValue(LegacyXMLTags.LEVEL_REF);
    }

    LegacyXMLHierarchy getHierarchy()
    {
        return (LegacyXMLHierarchy) this.getPropertyObjectValue(LegacyXMLTags.HIERARCHY_REF);
    }

    LegacyXMLDimensionMapGroup getDimensionMapGroup()
    {
        return (LegacyXMLDimensionMapGroup) this.getContainedByObject();
    }

    /**
     * The level and hierarchy reference tags are looked up first, and any other tag name falls
     * through to the parent class's table.
     */
    protected XMLTag getPropertyXMLTag(String namespace, String name)
    {
        XMLTag tag = findXMLTag(namespace, name, LOCAL_TAGS);
        return (XMLTag) (null == tag ? super.getPropertyXMLTag(namespace, name) : tag);
    }

    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.DIMENSION_KEY_SOURCE_EXPRESSION_TAG;
    }

    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter)) {
            return false;
        } else {
            this.getDimensionMapGroup().getAWObject().validateSubDimRefs(converter, this.getHierarchy(), this.getLevel(), this);
            if (null != this.getTargetObject()) {
                // A target object on a key source is reported as ignored, but validation still
                // succeeds.
                converter.reportIgnoredProperty(LegacyXMLTags.TARGET_OBJECT_REF, this.getTargetObject(), this);
            }

            return true;
        }
    }

    private static final XMLTag[] LOCAL_TAGS;

    static
    {
        XMLTag[] tags = new XMLTag[] { LegacyXMLTags.LEVEL_REF, LegacyXMLTags.HIERARCHY_REF };
        LOCAL_TAGS = tags;
    }
}
