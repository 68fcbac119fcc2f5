/*
 * Wraps a legacy XML analytic workspace element, exposing its tablespace, format and language
 * strings and its lists of dimensions, cubes, solve groups, measure folders and extended
 * properties. Conversion finds or creates the deployment AW by local name in the database schema
 * and copies a non-empty tablespace onto it. It then records that AW as the conversion target and
 * lets the superclass convert the contained objects.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;

final class LegacyXMLAW
    extends LegacyXMLBaseObject
{
    /**
     * Property tags this element adds; getPropertyXMLTag searches them before it falls back to the
     * superclass lookup.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{
        LegacyXMLTags.TABLE_SPACE,
        LegacyXMLTags.META_DATA_FORMAT,
        LegacyXMLTags.DEFAULT_LANGUAGE,
        LegacyXMLTags.LANGUAGES,
        LegacyXMLTags.DIMENSIONS,
        LegacyXMLTags.CUBES,
        LegacyXMLTags.SOLVE_GROUPS,
        LegacyXMLTags.MEASURE_FOLDERS,
        LegacyXMLTags.EXTENDED_PROPERTIES,
    };
    
    protected LegacyXMLAW(BaseMetadataProvider mdp)
    {
        super(mdp);
    }
    
    String getTableSpace()
    {
        return getPropertyStringValue(LegacyXMLTags.TABLE_SPACE);
    }
    
    String getMetaDataFormat()
    {
        return getPropertyStringValue(LegacyXMLTags.META_DATA_FORMAT);
    }
    
    String getDefaultLanguage()
    {
        return getPropertyStringValue(LegacyXMLTags.DEFAULT_LANGUAGE);
    }
    
    String getLanguages()
    {
        return getPropertyStringValue(LegacyXMLTags.LANGUAGES);
    }
    
    List<LegacyXMLDimension> getDimensions()
    {
        return getPropertyListValues(LegacyXMLTags.DIMENSIONS);
    }
    
    List<LegacyXMLCube> getCubes()
    {
        return getPropertyListValues(LegacyXMLTags.CUBES);
    }
    
    List<LegacyXMLSolveGroup> getSolveGroups()
    {
        return getPropertyListValues(LegacyXMLTags.SOLVE_GROUPS);
    }
    
    List<LegacyXMLMeasureFolder> getMeasureFolders()
    {
        return getPropertyListValues(LegacyXMLTags.MEASURE_FOLDERS);
    }
    
    List<LegacyXMLExtendedProperty> getExtendedProperties()
    {
        return getPropertyListValues(LegacyXMLTags.EXTENDED_PROPERTIES);
    }
    
    AW getMdmAW()
    {
        return (AW)getConvertToObject();
    }
    
    @Override
    protected XMLTag getPropertyXMLTag(String localName, String nsURI)
    {
        // Local tags are searched first, and only a name and namespace that match none of them
        // fall through to the superclass chain.
        XMLTag tag = findXMLTag(localName, nsURI, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, nsURI);
        }
        return tag;
    }
    
    @Override
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.AW_TAG;
    }
    
    @Override
    protected void convertToMdm(LegacyXMLConverter converter)
    {
        // check for duplicates
        AW aw = getMdmDatabaseSchema(converter).findOrCreateAW(getLocalName());
        // A persistent result is an AW already stored under this name. The error is reported, but
        // conversion still goes on and updates that AW.
        if(aw.isPersistent()) converter.reportError("DuplicateMetadataID", aw.getID());       
       
        // assign simple properties
        if (null != getTableSpace() && getTableSpace().length() > 0)
            aw.setTablespace(getTableSpace());
        
        // The AW is recorded as the conversion target before the superclass converts the contained
        // objects, so getMdmAW already returns it during that step.
        setMdmAW(aw);
        
        // now, convert contained objects
        super.convertToMdm(converter);
    }
    
    private void setMdmAW(AW aw)
    {
        setConvertToObject(aw);
    }

}
