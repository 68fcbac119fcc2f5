/*
 * Base for legacy XML workspace objects that carry attributes, attribute projections and source
 * mapping groups. Callers that want a single mapping group get the first one from
 * getSourceMappingGroup. Validation reports more than one group as unsupported but does not fail.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

abstract class LegacyXMLAWObject
    extends LegacyXMLBaseObject
{
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{
        LegacyXMLTags.ATTRIBUTES,
        LegacyXMLTags.ATTRIBUTE_PROJECTIONS,
        LegacyXMLTags.SOURCE_MAPPING_GROUPS,
    };
    
    protected LegacyXMLAWObject(BaseMetadataProvider mdp)
    {
        super(mdp);
    }
    
    final List<LegacyXMLAttribute> getAttributes()
    {
        return getPropertyListValues(LegacyXMLTags.ATTRIBUTES);
    }
    
    final List<LegacyXMLAttributeProjection> getAttributeProjections()
    {
        return getPropertyListValues(LegacyXMLTags.ATTRIBUTE_PROJECTIONS);
    }
    
    final List<LegacyXMLMappingGroup> getSourceMappingGroups()
    {
        return getPropertyListValues(LegacyXMLTags.SOURCE_MAPPING_GROUPS);
    }
    
    /**
     * Returns null when there is no mapping group; when there are several, only the first is
     * returned and the rest are ignored here.
     */
    final LegacyXMLMappingGroup getSourceMappingGroup()
    {
        List<LegacyXMLMappingGroup> mgs = getSourceMappingGroups();
        if (mgs.size() == 0)
            return null;
        
        return mgs.get(0);
    }
    
    final boolean hasMappingGroup()
    {
        return (getSourceMappingGroups().size() > 0);
    }

    /**
     * Hook for subclasses; the default does no checking at all.
     */
    void validateSubDimRefs(LegacyXMLConverter converter, LegacyXMLHierarchy hier, LegacyXMLLevel level, LegacyXMLBaseObject obj)
    {
        // empty by default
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

    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
            return false;
        
        // more than one mapping group is reported as unsupported
        if (getSourceMappingGroups().size() > 1)
        {
            // Two or more groups are reported as an error, yet the method still returns true, so
            // validation of this object continues.
            converter.reportError("UnsupportedSourceMapConversion", getID());
        }
        return true;
    }
}
