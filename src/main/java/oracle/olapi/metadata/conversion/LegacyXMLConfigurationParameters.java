package oracle.olapi.metadata.conversion;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Aggregation argument holding a list of keyword/value parameters, read through the typed getters
 * below.
 */
final class LegacyXMLConfigurationParameters extends LegacyXMLAggregationArgument
{
    /**
     * PARAMETERS is the list-valued property holding the individual parameters.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        LegacyXMLTags.PARAMETERS
        };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLConfigurationParameters(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    // Public behavior

    /**
     * The value of the Parameters property.
     * 
     * Returns the aggregation parameters for this aggregation argument.
     * 
     * @return the aggregation parameters for this aggregation argument.
     */
    List<LegacyXMLParameter> getParameters()
    {
        return getPropertyListValues(LegacyXMLTags.PARAMETERS);
    }

    // Protected methods

    /**
     * Overload.
     */
    protected XMLTag getPropertyXMLTag(
            String namespace,
            String localName)
    {
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;
    }

    /**
     * Overload.
     */
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.CONFIGURATION_PARAMETERS_TAG;
    }

    /**
     * Validates the state of this object.
     * 
     * @return true if the object is valid and false otherwise.
     */
    protected boolean validateState(
            LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        // A null list counts as valid; only present parameters are checked.
        List objects = getParameters();

        if (null != objects)
        {
            Iterator it = objects.iterator();

            while (it.hasNext())
            {
                LegacyXMLParameter parameter = (LegacyXMLParameter) it.next();

                // The first invalid parameter stops the loop and fails this object.
                if (!parameter.validate(converter, false))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the value of the NASKIP parameter.
     * 
     * @return the value of the NASKIP parameter.
     */
    boolean getIgnoreNullsValue()
    {
        // Anything other than YES or NO, including a missing parameter, defaults to true.
        String value = getValue("NASKIP");

        if ("YES".equalsIgnoreCase(value))
        {
            return true;
        }
        else if ("NO".equalsIgnoreCase(value))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns the value of the DECIMALOVERFLOW parameter.
     * 
     * @return the value of the DECIMALOVERFLOW parameter.
     */
    boolean getAllowOverflowValue()
    {
        // Unset or unrecognized values default to true, as for NASKIP.
        String value = getValue("DECIMALOVERFLOW");

        if ("YES".equalsIgnoreCase(value))
        {
            return true;
        }
        else if ("NO".equalsIgnoreCase(value))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns the value of the DIVIDEBYZERO parameter.
     * 
     * @return the value of the DIVIDEBYZERO parameter.
     */
    boolean getAllowDivisionByZeroValue()
    {
        // Unset or unrecognized values default to true.
        String value = getValue("DIVIDEBYZERO");

        if ("YES".equalsIgnoreCase(value))
        {
            return true;
        }
        else if ("NO".equalsIgnoreCase(value))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns the value of the parameter with the specified id.
     * 
     * @param id identifier of the parameter of interest
     * 
     * @return the value of the parameter with the specified id.
     */
    private String getValue(
            String id)
    {
        List objects = getParameters();

        if (null != objects)
        {
            Iterator it = objects.iterator();

            while (it.hasNext())
            {
                LegacyXMLParameter parameter = (LegacyXMLParameter) it.next();

                // Keywords are compared by their text, so any String equal to the id matches.
                if (id.equals(parameter.getKeyWord()))
                {
                    return parameter.getValue();
                }
            }
        }

        // Null when there is no parameter list or no keyword matches; callers then take their
        // default.
        return null;
    }
}
