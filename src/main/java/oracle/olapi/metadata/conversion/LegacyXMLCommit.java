package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * XMLCommit object.
 */
final class LegacyXMLCommit extends LegacyXMLAction
{
    /**
     * AW_NAME is the only property a commit adds on top of the action tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        LegacyXMLTags.AW_NAME
        };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCommit(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    // Public behavior

    /**
     * @exclude
     * Returns the AW name associated with the commit.
     * 
     * @return the AW name associated with the commit.
     */
    String getAWName()
    {
        return getPropertyStringValue(LegacyXMLTags.AW_NAME);
    }

    // Protected behavior

    /**
     * Overload that attempts to find the XMLTag associated with the
     * specified namespace and localName in the local set plus the
     * inherited set.
     * 
     * @param namespace namespace associated with the tag
     * @param localName localName associated with the tag
     * 
     * @return the XMLTag that the namespace and localName should be
     * treated as or null if the information does not map to a known tag
     */
    protected XMLTag getPropertyXMLTag(
            String namespace,
            String localName)
    {
        // Local tags shadow inherited ones of the same name; null means the tag is unknown at
        // every level.
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;
    }

    /**
     * Returns the defining XMLTag for the class of object that this method 
     * is invoked on.
     * 
     * @return the Commit tag
     */
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.COMMIT_TAG;
    }

    /**
     * Validates the state of this object.  This will yield an exception because
     * commit operations are not supported for conversion.
     * 
     * @return true if the object is valid and false otherwise.
     */
    protected boolean validateState(
            LegacyXMLConverter converter)
    {
        // Superclass checks run first; a false result stops before the unsupported-type error is
        // raised.
        if (!super.validateState(converter))
        {
            return false;
        }

        // reportError always throws, so any commit that passes the superclass checks ends the
        // conversion here.
        converter.reportError("UnsupportedTypeConversion", new String[] {
                "Commit", getID()
                });

        return true;
    }}
