package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Base class for AW XML CalculatedMember objects.
 */
abstract class LegacyXMLCalculatedMember extends LegacyXMLBaseObject
{
    /**
     * Tags this class adds to the inherited property set, consulted by getPropertyXMLTag before
     * the superclass list.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        LegacyXMLTags.EXPRESSION_TEXT
        };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCalculatedMember(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    // Public behavior

    /**
     * @exclude
     * Returns the expression text for this calculated member.
     * 
     * @return the expression text for this calculated member.
     */
    final String getExpressionText()
    {
        return getPropertyStringValue(LegacyXMLTags.EXPRESSION_TEXT);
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
        // Local tags are searched first, so a local tag with the same namespace and local name
        // shadows an inherited one.
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;
    }

    /**
     * Validates the state of this object.  This will yield an exception because
     * calculated members are not supported for conversion.
     * 
     * @return true if it is safe to proceed (continue the conversion) and false
     * otherwise
     */
    protected boolean validateState(
            LegacyXMLConverter converter)
    {
        // Two message arguments: the type name and the object's ID.
        String[] args = new String[2];

        args[0] = "CalculatedMember";
        args[1] = getID();

        // reportError records the error and always throws the root exception, so the return below
        // is reached only if that contract changes.
        converter.reportError("UnsupportedTypeConversion", args);

        return false;
    }
}
