/*
 * Base for legacy XML actions that adds one property, the active object, which getActiveObject
 * returns cast to LegacyXMLBaseObject. Any other tag falls through to the superclass lookup.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

abstract class LegacyXMLAction
    extends LegacyXMLObject
{
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{LegacyXMLTags.ACTIVE_OBJECT};
    
    protected LegacyXMLAction(BaseMetadataProvider mdp)
    {
        super(mdp);
    }
    
    LegacyXMLBaseObject getActiveObject()
    {
        return (LegacyXMLBaseObject)getPropertyObjectValue(LegacyXMLTags.ACTIVE_OBJECT);
    }
    
    @Override
    protected XMLTag getPropertyXMLTag(String localName, String nsURI)
    {
        XMLTag tag = findXMLTag(localName, nsURI, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, nsURI);
        }
        return tag;
    }

}
