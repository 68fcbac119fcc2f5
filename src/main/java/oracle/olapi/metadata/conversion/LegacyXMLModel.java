/*
 * Represents a model element read from legacy XML, with its contents text, the dimension it refers
 * to and its calculated member references. Property tags are looked up in this class's own list
 * first and then through the superclass chain. Validation always reports the model as an
 * unsupported type conversion and returns false, so a model never passes validation.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLModel extends LegacyXMLBaseObject
{
    /**
     * Tags this class resolves itself; any other tag name goes to the superclass lookup.
     */
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.CONTENTS,
                                          LegacyXMLTags.DIMENSION_REF,
                                          LegacyXMLTags.CALCULATED_MEMBER_REFS,};

    protected LegacyXMLModel(BaseMetadataProvider p)
    {
        super(p);
    }

    String
    getContents()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.CONTENTS);
    }

    LegacyXMLDimension
    getDimension()
    {
        return (LegacyXMLDimension)getPropertyObjectValue(LegacyXMLTags.DIMENSION_REF);
    }

    List<LegacyXMLCalculatedMemberRef>
    getCalculatedMemberRefs()
    {
        return getPropertyListValues(LegacyXMLTags.CALCULATED_MEMBER_REFS);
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
        return LegacyXMLTags.MODEL_TAG;
    }

    /**
     * Returning false marks this object invalid, so any child validated with its container check
     * against this model also fails.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        converter.reportError("UnsupportedTypeConversion", //$NON-NLS-1$
                              new String[]{"Model", //$NON-NLS-1$
                                           getID()});

        return false;
    }

}
