/*
 * Represents a keyword/value parameter from legacy XML and checks the keyword against the set its
 * container accepts. Under configuration parameters a value is also required. Under an allocation
 * argument no value is needed, and under any other container the keyword is not checked. An
 * unknown keyword is reported as ignored and never fails validation.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLParameter extends LegacyXMLBaseObject
{
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.KEY_WORD_PARAM,
                                          LegacyXMLTags.VALUE,};

    protected LegacyXMLParameter(BaseMetadataProvider p)
    {
        super(p);
    }

    String
    getKeyWord()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.KEY_WORD_PARAM);
    }

    String
    getValue()
    {
        return (String)getPropertyStringValue(LegacyXMLTags.VALUE);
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
        return LegacyXMLTags.PARAMETER_TAG;
    }

    /**
     * Returns false only when superclass validation fails. A missing property or an unknown
     * keyword is reported to the converter, but the method still returns true.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        // You must specify the keyword_param value
        converter.validateRequiredProperty(LegacyXMLTags.KEY_WORD_PARAM,getKeyWord(),this);

        // Starts true, so a parameter whose container is neither kind is never reported as
        // ignored.
        boolean foundKeyWord = true;
        if (getContainedByObject() instanceof LegacyXMLConfigurationParameters)
        {
            // Matching is exact and case sensitive. A null keyword matches nothing and so is
            // reported as ignored.
            if ("EXECUTE".equals(getKeyWord())           || //$NON-NLS-1$
                "DIVIDEBYZERO".equals(getKeyWord())      || //$NON-NLS-1$
                "DECIMALOVERFLOW".equals(getKeyWord())   || //$NON-NLS-1$
                "NASKIP".equals(getKeyWord())            || //$NON-NLS-1$
                "WEIGHTBY".equals(getKeyWord())          || //$NON-NLS-1$
                "WNAFILL".equals(getKeyWord())           ) //$NON-NLS-1$
            {
                // Known keyword
            }
            else
            {
                foundKeyWord = false;
            }

            // A value is required for configuration parameters
            converter.validateRequiredProperty(LegacyXMLTags.VALUE,getValue(),this);
        }
        else if (getContainedByObject() instanceof LegacyXMLAllocationArgument)
        {
            // No values are required for these keywords
            if ("DIM_VSET".equals(getKeyWord())     || //$NON-NLS-1$
                "FLOOR".equals(getKeyWord())        || //$NON-NLS-1$
                "CEILING".equals(getKeyWord())      || //$NON-NLS-1$
                "MIN".equals(getKeyWord())          || //$NON-NLS-1$
                "MAX".equals(getKeyWord())          || //$NON-NLS-1$
                "NAHANDLE".equals(getKeyWord())     || //$NON-NLS-1$
                "ADD".equals(getKeyWord())          || //$NON-NLS-1$
                "ASSIGN".equals(getKeyWord())       || //$NON-NLS-1$
                "PROTECTLIST".equals(getKeyWord())  || //$NON-NLS-1$
                "NORMALIZE".equals(getKeyWord())    || //$NON-NLS-1$
                "READWRITE".equals(getKeyWord())    || //$NON-NLS-1$
                "WRITE".equals(getKeyWord())        || //$NON-NLS-1$
                "WEIGHTBY".equals(getKeyWord())     || //$NON-NLS-1$
                "MULITPLY".equals(getKeyWord())     || //$NON-NLS-1$
                "WNAFILL".equals(getKeyWord())      ) //$NON-NLS-1$
            {
                // Known keyword
            }
            else
            {
                // For example, NASKIP is accepted under configuration parameters but ends up here
                // under an allocation argument. WEIGHTBY and WNAFILL are accepted under both.
                foundKeyWord = false;
            }
        }

        if (!foundKeyWord)
        {
            // Reports the keyword as ignored for this parameter; the parameter itself stays valid.
            converter.reportIgnoredProperty(LegacyXMLTags.KEY_WORD_PARAM,getKeyWord(),this,false);
        }

        return true;
    }

}
