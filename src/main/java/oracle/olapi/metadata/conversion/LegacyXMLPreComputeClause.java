/*
 * Turns the precompute clause of an aggregation hierarchy specification into one condition built
 * from its dimension member expressions. Each expression supplies its own condition and is sorted
 * by its expression type into an include group or an exclude group. Validation and convert
 * ordering are both derived from the same child expressions, each called without consulting its
 * container.
 */
package oracle.olapi.metadata.conversion;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.BinaryOperatorCondition;
import oracle.olapi.syntax.Condition;

final class LegacyXMLPreComputeClause extends LegacyXMLBaseObject
{
    static private final XMLTag[]
    LOCAL_TAGS = {LegacyXMLTags.DIMENSION_MEMBER_EXPRESSIONS,};

    protected LegacyXMLPreComputeClause(BaseMetadataProvider p)
    {
        super(p);
    }

    List<LegacyXMLDimensionMemberExpression>
    getDimensionMemberExpressions()
    {
        return getPropertyListValues(LegacyXMLTags.DIMENSION_MEMBER_EXPRESSIONS);
    }

    /**
     * Casts the container, so the call fails if the clause is held by any other type.
     */
    LegacyXMLAggregationHierarchySpecification
    getAggregationHierarchySpecification()
    {
        return (LegacyXMLAggregationHierarchySpecification)getContainedByObject();
    }

    /**
     * Returns null for an empty list and returns a single condition unchanged. Otherwise it builds
     * (includes ORed) AND (excludes ANDed), leaving out a side that has no conditions. For example,
     * includes A and B with exclude C give (A OR B) AND (C).
     */
    Condition
    createPrecomputeCondition()
    {
        List<LegacyXMLDimensionMemberExpression> dims = getDimensionMemberExpressions();
        if (dims.size() == 0)
        {
            return null;
        }

        List<Condition> includeList = new ArrayList<Condition>();
        List<Condition> excludeList = new ArrayList<Condition>();

        // Conditions are built in list order. Any expression type other than INCLUDE, null
        // included, counts as an exclude.
        for(LegacyXMLDimensionMemberExpression expr : dims)
        {
            Condition condition = expr.createPrecomputeCondition();
            if ("INCLUDE".equals(expr.getExpressionType())) //$NON-NLS-1$
            {
                includeList.add(condition);
            }
            else
            {
                excludeList.add(condition);
            }
        }

        // The single-condition cases return the child condition itself rather than a binary
        // condition with one item.
        if (includeList.size() == 1 && excludeList.size() == 0)
        {
            return (Condition)includeList.get(0);
        }

        if (includeList.size() == 0 && excludeList.size() == 1)
        {
            return (Condition)excludeList.get(0);
        }

        if (excludeList.size() == 0)
        {
            return new BinaryOperatorCondition(includeList,"OR"); //$NON-NLS-1$
        }

        if (includeList.size() == 0)
        {
            return new BinaryOperatorCondition(excludeList,"AND"); //$NON-NLS-1$
        }

        BinaryOperatorCondition op1 = new BinaryOperatorCondition(includeList,"OR"); //$NON-NLS-1$
        BinaryOperatorCondition op2 = new BinaryOperatorCondition(excludeList,"AND"); //$NON-NLS-1$

        return new BinaryOperatorCondition(op1,"AND",op2); //$NON-NLS-1$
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
        return LegacyXMLTags.PRE_COMPUTE_CLAUSE_TAG;
    }

    /**
     * Children are validated with useContained false because this clause is marked invalid while
     * its own validation runs, so a child that checked it as container would fail. The first
     * failing child stops the loop and fails the clause.
     */
    protected boolean
    validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }

        // validate the children
        List<LegacyXMLDimensionMemberExpression> dims = getDimensionMemberExpressions();
        for(LegacyXMLDimensionMemberExpression expr : dims)
        {
            if (!expr.validate(converter,false))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes the largest order number among the children; for example, children at 12 and 30 give
     * 30. With no children the -1 start remains and the default 10 is used. Children are asked
     * without container lookup because a child whose container is this clause would call back into
     * this method before the base number is cached, recursing without end.
     */
    protected int
    getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        int orderNum = -1;
        List<LegacyXMLDimensionMemberExpression> dims = getDimensionMemberExpressions();
        for(LegacyXMLDimensionMemberExpression expr : dims)
        {
            final int num = expr.getConvertOrderNumber(converter,false);
            if (num > orderNum)
            {
                orderNum = num;
            }
        }

        if (-1 == orderNum)
        {
            return super.getBaseConvertOrderNumber(converter);
        }
        return orderNum;
    }

}
