/*
 * Holds one input of a legacy OLAP measure: a keyword, a scalar value and a referenced object,
 * each read as a property. Its tag lookup tries its own list before the superclass, and it keeps
 * the inherited validation.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLOlapMeasureInput extends LegacyXMLBaseObject
{
    /**
     * BASE_OBJECT_TAG is recognized here although no accessor in this class reads it.
     */
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.KEY_WORD,
                                          LegacyXMLTags.SCALAR_VALUE,
                                          LegacyXMLTags.BASE_OBJECT_TAG,
                                          LegacyXMLTags.REFERENCED_OBJ_REF,};

    protected LegacyXMLOlapMeasureInput(BaseMetadataProvider p)
    {
        super(p);
    }

    String
    getKeyWord()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.KEY_WORD);
    }

    String
    getScalarValue()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.SCALAR_VALUE);
    }

    /**
     * Null when no reference was read. The cast fails if the referenced object is not a
     * LegacyXMLBaseObject.
     */
    LegacyXMLBaseObject
    getReferencedObj()
    {
        return (LegacyXMLBaseObject)getPropertyObjectValue(LegacyXMLTags.REFERENCED_OBJ_REF);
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
        return LegacyXMLTags.OLAP_MEASURE_INPUT_TAG;
    }
}
