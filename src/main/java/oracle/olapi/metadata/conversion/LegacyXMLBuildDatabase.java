/*
 * Holds the settings of a legacy BuildDatabase action, such as the AW name, build type, clean
 * flags, job queue limit and build list references. Property lookup checks this class's tags
 * before the inherited action tags. Every instance that passes the inherited validation has an
 * UnsupportedTypeConversion error reported against it, so these settings are read but not turned
 * into any target object here.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * 
 * <code>LegacyXMLBuildDatabase</code>
 * <P>
 * Represents an XMLBuildDatabase instance.  The instance of this class holds the values
 * for a legacy XML BuildDatabase definition.
 *
 * 
 */
final class LegacyXMLBuildDatabase 
    extends LegacyXMLAction
{
    /**
     * These ten tags are matched before the tags inherited from the action.
     */
    private static final XMLTag [] LOCAL_TAGS =
    {
        LegacyXMLTags.AW_NAME,
        LegacyXMLTags.BUILD_TYPE,
        LegacyXMLTags.RUN_SOLVE,
        LegacyXMLTags.CLEAN_MEASURES,
        LegacyXMLTags.CLEAN_ATTRS,
        LegacyXMLTags.CLEAN_DIM,
        LegacyXMLTags.TRACK_STATUS,
        LegacyXMLTags.MAX_JOB_QUEUES,
        LegacyXMLTags.BUILD_START_DATE,
        LegacyXMLTags.BUILD_LISTS_REF,
    };

    /**
     * Default Constructor
     * 
     * @param provider The metadata provider.
     * 
     * @see LegacyXMLAction#LegacyXMLAction(BaseMetadataProvider)
     */
    protected LegacyXMLBuildDatabase(BaseMetadataProvider provider)
    {
        super(provider);
    }

    String getAWName()
    {
        return getPropertyStringValue(LegacyXMLTags.AW_NAME);
    }

    String getBuildType()
    {
        return getPropertyStringValue(LegacyXMLTags.BUILD_TYPE);
    }

    boolean getRunSolve()
    {
        return getPropertyBooleanValue(LegacyXMLTags.RUN_SOLVE);
    }

    boolean getCleanMeasures()
    {
        return getPropertyBooleanValue(LegacyXMLTags.CLEAN_MEASURES);
    }

    boolean getCleanAttrs()
    {
        return getPropertyBooleanValue(LegacyXMLTags.CLEAN_ATTRS);
    }

    boolean getCleanDim()
    {
        return getPropertyBooleanValue(LegacyXMLTags.CLEAN_DIM);
    }

    boolean getTrackStatus()
    {
        return getPropertyBooleanValue(LegacyXMLTags.TRACK_STATUS);
    }

    int getMaxJobQueues()
    {
        // Falls back to 0 when the property gives no integer.
        return getPropertyIntegerValue(LegacyXMLTags.MAX_JOB_QUEUES, 0);
    }

    String getBuildStartDate()
    {
        return getPropertyStringValue(LegacyXMLTags.BUILD_START_DATE);
    }

    List<LegacyXMLBaseObject> getBuildLists()
    {
        // Each entry is a referenced base object that was resolved through BUILD_LISTS_REF.
        return getPropertyListValues(LegacyXMLTags.BUILD_LISTS_REF);
    }

    @Override
    protected XMLTag getPropertyXMLTag(String namespaceURI, 
                                       String localName)
    {
        // Same lookup order as elsewhere: the local tags first, then the superclass chain.
        XMLTag tag = findXMLTag(namespaceURI,
                                localName,
                                LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(namespaceURI,
                                          localName);
        }
        return tag;
    }

    @Override
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.BUILD_DATABASE_TAG;
    }

    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        //  If not valid...
        if (!super.validateState(converter))
        {
            // A failed inherited check returns false early, so the unsupported-type error is
            // reported only for objects that are otherwise valid.
            return false;
        }

        //  Can't convert this type.
        converter.reportError("UnsupportedTypeConversion",
                              new String[] {"BuildDatabase",
                                            this.getID()});
        
        // Still returns true after reporting the error, which names the type "BuildDatabase" and
        // this object's ID; the object counts as valid even though it cannot be converted.
        return true;
    }

}
