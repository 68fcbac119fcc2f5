/*
 * Turns a legacy XML aggregation specification into a consistent-solve aggregation command. The
 * optional operator chooses the function descriptor, and the optional argument supplies three
 * boolean flags. Each is validated only when present. createConsistentSolveCommand reads both and
 * builds the command through createAggregationCommand.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.FunctionDescriptor;
import oracle.olapi.syntax.FunctionDescriptorCatalog;

abstract class LegacyXMLAggregation
    extends LegacyXMLCalculationSpecification
{
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{
        LegacyXMLTags.AGGREGATION_OPERATOR,
        LegacyXMLTags.AGGREGATION_ARGUMENT,
    };
    
    protected LegacyXMLAggregation(BaseMetadataProvider mdp)
    {
        super(mdp);
    }
    
    LegacyXMLAggregationOperator getAggregationOperator()
    {
        return(LegacyXMLAggregationOperator)getPropertyObjectValue(LegacyXMLTags.AGGREGATION_OPERATOR);
    }

    LegacyXMLAggregationArgument getAggregationArgument()
    {
        return(LegacyXMLAggregationArgument)getPropertyObjectValue(LegacyXMLTags.AGGREGATION_ARGUMENT);
    }
    
    AggregationCommand createAggregationCommand(String presolveOperator, FunctionArgument[] funcargs, boolean ignorenulls, boolean allowoverflow, boolean allowdiv0, boolean avg)
    {
        // Passes null for the three constructor arguments between the function arguments and the
        // ignore-nulls flag.
        return new AggregationCommand(presolveOperator, funcargs, null, null, null, ignorenulls, allowoverflow, allowdiv0, avg);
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
        // Operator and argument are both optional: a missing one is not an error, but one that is
        // present must validate.
        if (null != getAggregationOperator())
        {
            if (!getAggregationOperator().validate(converter, false))
                return false;
        }
        if (null != getAggregationArgument())
        {
            if (!getAggregationArgument().validate(converter, false))
                return false;
        }
        return true;
    }
    
    @Override
    ConsistentSolveCommand createConsistentSolveCommand()
    {
        // determine descriptor (SUM by default) and its function name
        String function;
        // With no operator the function is SUM. An operator whose descriptor is null yields a null
        // command, and LegacyXMLAggregationDefinition drops that command when it builds its solve
        // specification.
        FunctionDescriptor desc = FunctionDescriptorCatalog.AGGREGATION_SUM;
        if (null != getAggregationOperator())
        {
            desc = getAggregationOperator().getFunctionDescriptor();
            if (null == desc)
                return null;
        }
        // The descriptor is kept after its name is taken so it can be compared by identity with
        // AGGREGATION_AVG below; only that catalog instance sets the avg flag, and every other
        // descriptor, SUM included, gives false.
        function = desc.getFunctionName();

        // determine argument values
        boolean ignonulls = true;
        // All three flags default to true when there is no argument element; an argument replaces
        // all three together.
        boolean allowoflow = true;
        boolean allowdiv0 = true;
        if (null != getAggregationArgument())
        {
            ignonulls = getAggregationArgument().getIgnoreNullsValue();
            allowoflow = getAggregationArgument().getAllowOverflowValue();
            allowdiv0 = getAggregationArgument().getAllowDivisionByZeroValue();
        }

        // create command
        return createAggregationCommand(function, null, ignonulls, allowoflow, allowdiv0, (desc == FunctionDescriptorCatalog.AGGREGATION_AVG));
    }
}
