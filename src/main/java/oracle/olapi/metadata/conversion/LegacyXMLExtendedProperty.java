/*
 * Represents a legacy extended property, with creator, extension name, value and referenced object
 * id, contained by a LegacyXMLAW. Its conversion is reported as unsupported: once the parent's
 * validation passes, an UnsupportedTypeConversion error naming the object's ID is raised, yet
 * validation still returns true.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLExtendedProperty extends LegacyXMLBaseObject
{
    protected LegacyXMLExtendedProperty(BaseMetadataProvider provider)
    {
        super(provider);
    }

    String getCreator()
    {
        return this.getPropertyStringValue(LegacyXMLTags.CREATOR);
    }

    String getExtensionName()
    {
        return this.getPropertyStringValue(LegacyXMLTags.EXTENSION_NAME);
    }

    String getExtensionValue()
    {
        return this.getPropertyStringValue(LegacyXMLTags.EXTENSION_VALUE);
    }

    String getReferencedObjectId()
    {
        return this.getPropertyStringValue(LegacyXMLTags.REFERENCED_OBJECT_ID);
    }

    LegacyXMLAW getAW()
    {
        return (LegacyXMLAW) this.getContainedByObject();
    }

    protected XMLTag getPropertyXMLTag(String namespace, String name)
    {
        XMLTag tag = findXMLTag(namespace, name, LOCAL_TAGS);
        return (XMLTag) (null == tag ? super.getPropertyXMLTag(namespace, name) : tag);
    }

    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.EXTENDED_PROPERTY_TAG;
    }

    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter)) {
            return false;
        } else {
            // The error carries the type name and this object's ID as its two arguments. Returning
            // true afterward means this check does not mark the property invalid.
            converter.reportError("UnsupportedTypeConversion", new String[] { "ExtendedProperty", this.getID() });
            return true;
        }
    }

    private static final XMLTag[] LOCAL_TAGS;

    static
    {
        XMLTag[] tags = new XMLTag[] { LegacyXMLTags.CREATOR, LegacyXMLTags.EXTENSION_NAME, LegacyXMLTags.EXTENSION_VALUE, LegacyXMLTags.REFERENCED_OBJECT_ID };
        LOCAL_TAGS = tags;
    }
}
