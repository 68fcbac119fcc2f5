/*
 * Reads the opcode of a legacy base aggregation operator and turns it into an aggregation function
 * descriptor. The opcode comes from the OPCODE property, which the tag lookup resolves here before
 * falling back to the inherited tags. getFunctionDescriptor groups the opcode variants into
 * families, such as average, first, last, sum, min and max.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.FunctionDescriptor;
import oracle.olapi.syntax.FunctionDescriptorCatalog;

/**
 * 
 * <code>LegacyXMLBaseOperator</code>
 * <P>
 * Represents an XMLBaseOperator instance.  The instance of this class holds the values
 * for a legacy XML BaseOperator definition.
 *
 * 
 */
final class LegacyXMLBaseOperator 
    extends LegacyXMLAggregationOperator
{
    /**
     * OPCODE is the only property added at this level, and it is searched before the inherited tag
     * lists.
     */
    private static final XMLTag [] LOCAL_TAGS =
    {
        LegacyXMLTags.OPCODE,
    };

    /**
     * Default Constructor
     * 
     * @param provider The metadata provider.
     * 
     * @see LegacyXMLAggregationOperator#LegacyXMLAggregationOperator(BaseMetadataProvider)
     */
    protected LegacyXMLBaseOperator(BaseMetadataProvider provider)
    {
        super(provider);
    }

    String getOpcode()
    {
        return getPropertyStringValue(LegacyXMLTags.OPCODE);
    }

    @Override
    protected XMLTag getPropertyXMLTag(String namespaceURI, 
                                       String localName)
    {
        // Local tags are matched first; a null result falls back to the superclass so inherited
        // properties such as the names still resolve.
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
        return LegacyXMLTags.BASE_OPERATOR_TAG;
    }

    /**
     * Opcodes are compared by value against these literals; any other
     * opcode string falls through to sum.
     */
    @Override
    FunctionDescriptor getFunctionDescriptor()
    {
        // Map the opcode to the aggregation function; unknown opcodes aggregate as sum.
        if ("AVERAGE".equals(getOpcode()) ||
            "HAVERAGE".equals(getOpcode()) ||
            "HWAVERAGE".equals(getOpcode()) ||
            "WAVERAGE".equals(getOpcode()))
        {
            // The plain, H, HW and W prefixed forms all give the same function; for example
            // "HWAVERAGE" gives AGGREGATION_AVG.
            return FunctionDescriptorCatalog.AGGREGATION_AVG;
        }
        else if ("FIRST".equals(getOpcode()) ||
                 "HFIRST".equals(getOpcode()) ||
                 "HWFIRST".equals(getOpcode()) ||
                 "WFIRST".equals(getOpcode()))
        {
            return FunctionDescriptorCatalog.AGGREGATION_FIRST;
        }
        else if ("LAST".equals(getOpcode()) ||
                 "HLAST".equals(getOpcode()) ||
                 "HWLAST".equals(getOpcode()) ||
                 "WLAST".equals(getOpcode()))
        {
            return FunctionDescriptorCatalog.AGGREGATION_LAST;
        }
        else if ("SUM".equals(getOpcode()) ||
                 "SSUM".equals(getOpcode()) ||
                 "WSUM".equals(getOpcode()))
        {
            // SSUM and WSUM are treated as plain sum.
            return FunctionDescriptorCatalog.AGGREGATION_SUM;
        }
        else if ("MIN".equals(getOpcode()))
        {
            return FunctionDescriptorCatalog.AGGREGATION_MIN;
        }
        else if ("MAX".equals(getOpcode()))
        {
            return FunctionDescriptorCatalog.AGGREGATION_MAX;
        }
        else if ("NOAGG".equals(getOpcode()))
        {
            // NOAGG is the one case that gives null, so callers of this method can receive no
            // descriptor.
            return null;
        }
        // The matching is case-sensitive and uses literal equals, so "avg" or a missing (null)
        // opcode also ends up here and aggregates as sum.
        return FunctionDescriptorCatalog.AGGREGATION_SUM;
    }

}
