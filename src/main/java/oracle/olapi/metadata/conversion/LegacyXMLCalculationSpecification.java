package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;

/**
 * Base class for CalculationSpecification objects.
 */
abstract class LegacyXMLCalculationSpecification extends LegacyXMLBaseObject
{
    /**
     * CalculationOrder is the only property this base class adds for all calculation
     * specifications.
     */
    private static final XMLTag[] LOCAL_TAGS = {
            LegacyXMLTags.CALCULATION_ORDER
            };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCalculationSpecification(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    /**
     * The value of the CalculationOrder property.
     * 
     * Returns the order of this calculation within all calculations.
     * 
     * @return the order of this calculation within all calculations.
     */
    final int getCalculationOrder()
    {
        // A missing CalculationOrder property yields 0, so unordered specifications share the
        // lowest order value.
        return getPropertyIntegerValue(LegacyXMLTags.CALCULATION_ORDER, 0);
    }

    // Public abstract behavior

    /**
     * Returns a ConsistentSolveCommand for this calculation specification or
     * null if the one does not exist.
     * 
     * @return a ConsistentSolveCommand for this calculation specification.
     */
    abstract ConsistentSolveCommand createConsistentSolveCommand();

    /**
     * Returns a Condition for precomputation for this calculation 
     * specification or null if the one does not exist.
     * 
     * @return a Condition for precomputation for this calculation 
     * specification.
     */
    abstract Condition createPrecomputeCondition();

    /**
     * The proxy object for the aggregation dimension for this calculation.
     * 
     * @return the dimension over which aggregation or consolidation occurs
     * for this calculation.
     */
    abstract LegacyXMLDimension getAggregationDimension();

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
        // Local tag first so subclasses inheriting this lookup still resolve CalculationOrder
        // before falling back.
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;
    }
}
