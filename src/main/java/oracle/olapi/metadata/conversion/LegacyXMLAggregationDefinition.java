/*
 * Converts a cube's legacy XML aggregation definition into a consistent solve specification and,
 * for the cube's default definition, a precompute condition. Its calculation specifications,
 * sorted by calculation order, each contribute an optional solve command and an optional
 * precompute condition. Validation requires the spec list and validates each spec in turn. The
 * solve specification is always stored on this object, but it is set on the MdmCube, with any
 * precompute condition, only when the containing cube reports this definition as its default. The
 * convert order number is the highest one its specs report.
 */
package oracle.olapi.metadata.conversion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SymmetricCondition;

final class LegacyXMLAggregationDefinition
    extends LegacyXMLSolveDefinition
{
    /**
     * Tags this definition adds; they are searched before the superclass tags.
     */
    private static final XMLTag[] LOCAL_TAGS = new XMLTag[]{
        LegacyXMLTags.AGG_INDEX,
        LegacyXMLTags.CACHE_STORE,
        LegacyXMLTags.CACHE_NA,
        LegacyXMLTags.CALCULATION_SPECIFICATIONS,
        LegacyXMLTags.SOLVE_DEF_DIM_REFS,
    };
    
    protected LegacyXMLAggregationDefinition(BaseMetadataProvider mdp)
    {
        super(mdp);
    }
    
    String getAggIndex()
    {
        return getPropertyStringValue(LegacyXMLTags.AGG_INDEX);
    }
    
    String getCacheStore()
    {
        return getPropertyStringValue(LegacyXMLTags.CACHE_STORE);
    }
    
    String getCacheNa()
    {
        return getPropertyStringValue(LegacyXMLTags.CACHE_NA);
    }
    
    List<LegacyXMLCalculationSpecification> getCalculationSpecifications()
    {
        return getPropertyListValues(LegacyXMLTags.CALCULATION_SPECIFICATIONS);
    }
    
    List<LegacyXMLSolveDefDimRef> getSolveDefDimRefs()
    {
        return getPropertyListValues(LegacyXMLTags.SOLVE_DEF_DIM_REFS);
    }
    
    /**
     * The containing object must be a LegacyXMLCube, or the cast throws.
     */
    LegacyXMLCube getCube()
    {
        return (LegacyXMLCube)getContainedByObject();
    }
    
    // sorts the calculation specifications in place by calculation order
    List<LegacyXMLCalculationSpecification> getSortedCalculationSpecifications()
    {
        List<LegacyXMLCalculationSpecification> calcs = getCalculationSpecifications();
        // Collections.sort is stable, so specs with equal calculation order keep their listed
        // order; for example, orders 3, 1, 3 become 1, 3, 3 with the two 3s in their original
        // order.
        Collections.sort(calcs, new Comparator()
        {
            @Override
            public int compare(Object a, Object b)
            {
                int ainum = ((LegacyXMLCalculationSpecification)a).getCalculationOrder();
                int binum = ((LegacyXMLCalculationSpecification)b).getCalculationOrder();
                // Explicit comparison instead of subtraction, so orders of large magnitude and
                // opposite sign cannot overflow an int.
                return (ainum > binum ? 1 : (ainum < binum ? -1 : 0));
            }
        });
        return calcs;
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
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.AGGREGATION_DEFINITION_TAG;
    }
    
    @Override
    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
            return false;
        
        // CALC SPECS
        List<LegacyXMLCalculationSpecification> specs = getCalculationSpecifications();
        // An absent spec list is reported here and fails validation before the loop below.
        converter.validateRequiredProperty(LegacyXMLTags.CALCULATION_SPECIFICATIONS, specs, this);
        if (null == specs)
            return false;
        // The first spec that fails validation stops the loop and fails this definition.
        for (LegacyXMLCalculationSpecification spec : specs)
        {
            if (!spec.validate(converter, false))
                return false;
        }
        
        return true;
    }
    
    @Override
    protected void convertToMdm(LegacyXMLConverter converter)
    {
        // CALC SPECS
        ConsistentSolveSpecification solvespec = createConsistentSolveSpecification();
        // Identity comparison: only the exact object the cube reports as its default definition
        // updates the MdmCube, while other definitions just keep their own solve specification.
        if (getCube().getDefaultAggregationDefinition() == this)
        {
            MdmCube mdmcube = getCube().getMdmCube();
            mdmcube.setConsistentSolveSpecification(solvespec);
            
            // PRECOMPUTE
            SymmetricCondition cond = createPrecomputeCondition();
            // When no spec supplies a precompute condition, the cube organization's condition is
            // left as it was.
            if (null != cond)
            {
                ((AWCubeOrganization)mdmcube.getOrganization()).setPrecomputeCondition(cond);
            }
        }
        // Stored for every definition, whether it is the default or not.
        setSynConsistentSolveSpecification(solvespec);
    }
    
    @Override
    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        // get the highest order number from the calc specs, or fall back on the default
        int max = -1;
        // max starts at -1, so an empty spec list, or specs that all report -1 or less, falls back
        // on the superclass number; specs reporting 2, 5 and 3 give 5.
        List<LegacyXMLCalculationSpecification> calcs = getCalculationSpecifications();
        for (LegacyXMLCalculationSpecification calc : calcs)
        {
            int calcmax = calc.getConvertOrderNumber(converter, false);
            if (calcmax > max)
                max = calcmax;
        }
        if (-1 == max)
            return super.getBaseConvertOrderNumber(converter);
        return max;
    }
    
    private ConsistentSolveSpecification createConsistentSolveSpecification()
    {
        // Commands follow calculation order. A spec that returns null is dropped, so the command
        // list can be shorter than the spec list or empty.
        List<LegacyXMLCalculationSpecification> sortedcalcs = getSortedCalculationSpecifications();
        List<ConsistentSolveCommand> cmds = new ArrayList<ConsistentSolveCommand>(sortedcalcs.size());
        for (LegacyXMLCalculationSpecification calcspec : sortedcalcs)
        {
            ConsistentSolveCommand cmd = calcspec.createConsistentSolveCommand();
            if (null != cmd)
                cmds.add(cmd);
        }
        return new ConsistentSolveSpecification(cmds);
    }
    
    private SymmetricCondition createPrecomputeCondition()
    {
        List<LegacyXMLCalculationSpecification> sortedcalcs = getSortedCalculationSpecifications();
        List<Condition> conds = new ArrayList<Condition>(sortedcalcs.size());
        // dims and conds are parallel lists: each condition is added together with the primary
        // dimension of its spec's aggregation dimension at the same index, and SymmetricCondition
        // receives both.
        List dims = new ArrayList(sortedcalcs.size());
        for (LegacyXMLCalculationSpecification calcspec : sortedcalcs)
        {
            Condition cond = calcspec.createPrecomputeCondition();
            if (null != cond)
            {
                conds.add(cond);
                dims.add(calcspec.getAggregationDimension().getMdmPrimaryDimension());
            }
        }
        // Returns null rather than an empty condition when no spec contributes one, so
        // convertToMdm leaves the precompute condition unset.
        if (conds.size() == 0)
            return null;
        return new SymmetricCondition(dims, conds);
    }
}
