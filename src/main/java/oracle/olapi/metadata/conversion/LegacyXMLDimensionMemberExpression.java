/*
 * Models one member expression of a precompute clause, given either as a level reference or as a
 * text expression naming a dimension, hierarchy or attribute plus member values. parseExpression
 * turns the text into a referenced object, a list of member strings and an optional hierarchy
 * relation, kept in three fields. validateState and getBaseConvertOrderNumber both call it, and
 * createPrecomputeCondition reads those fields to build a Condition over dimension columns. An
 * expression type of "EXCLUDE" negates each kind of condition built. Validation checks that the
 * level or referenced object belongs to the enclosing clause's aggregation dimension.
 */
package oracle.olapi.metadata.conversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmViewColumn;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.HierarchicalCondition;
import oracle.olapi.syntax.ListComparisonCondition;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.ValueComparisonCondition;

final class LegacyXMLDimensionMemberExpression extends LegacyXMLBaseObject
{
    protected LegacyXMLDimensionMemberExpression(BaseMetadataProvider provider)
    {
        super(provider);
    }

    String getExpressionType()
    {
        return this.getPropertyStringValue(LegacyXMLTags.EXPRESSION_TYPE);
    }

    String getExpression()
    {
        return this.getPropertyStringValue(LegacyXMLTags.EXPRESSION);
    }

    LegacyXMLLevel getLevel()
    {
        return (LegacyXMLLevel) this.getPropertyObjectValue(LegacyXMLTags.LEVEL_REF);
    }

    LegacyXMLPreComputeClause getPreComputeClause()
    {
        return (LegacyXMLPreComputeClause) this.getContainedByObject();
    }

    /**
     * Null until parseExpression succeeds on an expression other than "ALL".
     */
    LegacyXMLObject getExpressionObject()
    {
        return this.m_ExprObject;
    }

    List<String> getExpressionDimensionMemberValues()
    {
        return this.m_ExprDimMembers;
    }

    String getExpressionHierarchyRelation()
    {
        return this.m_ExprHierRel;
    }

    /**
     * Branches are tried in order. A level wins over any expression. Next, with no parsed object
     * the result is the constant condition. Next, a hierarchy relation gives a
     * HierarchicalCondition. Otherwise, two or more members give a list comparison and one member
     * gives a single value comparison. The last three branches depend on parseExpression having
     * already run.
     */
    Condition createPrecomputeCondition()
    {
        List memberValues = this.getExpressionDimensionMemberValues();
        if (null != this.getLevel()) {
            String operator = "=";
            if ("EXCLUDE".equals(this.getExpressionType())) {
                operator = "!=";
            }

            // The level-name column of the level's primary dimension is compared with the MDM
            // level's name. For example, a level named QUARTER yields column = 'QUARTER', or !=
            // 'QUARTER' when the type is EXCLUDE.
            LegacyXMLLevel level = this.getLevel();
            MdmDimensionLevel mdmDimensionLevel = level.getMdmDimensionLevel();
            StringExpression levelName = new StringExpression(mdmDimensionLevel.getName());
            MdmPrimaryDimension primaryDimension = level.getDimension().getMdmPrimaryDimension();
            ColumnExpression levelNameColumn = new ColumnExpression(primaryDimension.getETLevelNameColumn(), primaryDimension.getQuery());
            return new ValueComparisonCondition(levelNameColumn, operator, levelName);
        } else if (null == this.getExpressionObject()) {
            String operator = "=";
            if ("EXCLUDE".equals(this.getExpressionType())) {
                operator = "!=";
            }

            // 1 = 1 selects every member, 1 != 1 selects none
            NumberExpression left = new NumberExpression(1);
            NumberExpression right = new NumberExpression(1);
            return new ValueComparisonCondition(left, operator, right);
        } else if (null != this.getExpressionHierarchyRelation()) {
            boolean exclude = false;
            if ("EXCLUDE".equals(this.getExpressionType())) {
                exclude = true;
            }

            // The object is a LegacyXMLHierarchy here because parseExpression sets a relation only
            // after checking that type. Only the first member value is used, and the exclude flag
            // carries EXCLUDE instead of the operator.
            MdmHierarchy mdmHierarchy = ((LegacyXMLHierarchy) this.getExpressionObject()).getMdmHierarchy();
            MdmPrimaryDimension primaryDimension = mdmHierarchy.getPrimaryDimension();
            ColumnExpression keyColumn = new ColumnExpression(primaryDimension.getETKeyColumn(), primaryDimension.getQuery());
            StringExpression member = new StringExpression((String) memberValues.get(0));
            String relation = this.getExpressionHierarchyRelation();
            return new HierarchicalCondition(keyColumn, relation, member, mdmHierarchy, exclude, false);
        } else {
            String operator;
            // With members ["A","B"] this builds key column = ANY ('A','B'), or != ANY for
            // EXCLUDE. Only a dimension reaches this point: a list naming a hierarchy is taken by
            // the relation branch, and an attribute reference cannot pass parsing in the :LIST:
            // form.
            if (memberValues.size() > 1) {
                operator = "=";
                if ("EXCLUDE".equals(this.getExpressionType())) {
                    operator = "!=";
                }

                TypedExpression[] members = new TypedExpression[memberValues.size()];
                Iterator iterator = memberValues.iterator();
                int index = 0;

                while (iterator.hasNext()) {
                    members[index] = new StringExpression((String) iterator.next());
                    ++index;
                }

                MdmPrimaryDimension primaryDimension = ((LegacyXMLDimension) this.getExpressionObject()).getMdmPrimaryDimension();
                ColumnExpression keyColumn = new ColumnExpression(primaryDimension.getETKeyColumn(), primaryDimension.getQuery());
                return new ListComparisonCondition(keyColumn, operator, "ANY", members);
            } else {
                operator = "=";
                if ("EXCLUDE".equals(this.getExpressionType())) {
                    operator = "!=";
                }

                StringExpression member = new StringExpression((String) memberValues.get(0));
                Object unused = null;
                Object unused1 = null;
                MdmPrimaryDimension primaryDimension;
                MdmViewColumn column;
                // A dimension is compared on its key column and an attribute on its ET attribute
                // column. For example, "D.K='M'" naming a dimension gives key column = 'M'.
                if (this.getExpressionObject() instanceof LegacyXMLDimension) {
                    primaryDimension = ((LegacyXMLDimension) this.getExpressionObject()).getMdmPrimaryDimension();
                    column = primaryDimension.getETKeyColumn();
                } else {
                    MdmBaseAttribute mdmBaseAttribute = ((LegacyXMLAttribute) this.getExpressionObject()).getMdmBaseAttribute();
                    primaryDimension = mdmBaseAttribute.getPrimaryDimension();
                    column = mdmBaseAttribute.getETAttributeColumn();
                }

                ColumnExpression columnExpression = new ColumnExpression(column, primaryDimension.getQuery());
                return new ValueComparisonCondition(columnExpression, operator, member);
            }
        }
    }

    protected XMLTag getPropertyXMLTag(String namespace, String name)
    {
        XMLTag tag = findXMLTag(namespace, name, LOCAL_TAGS);
        return (XMLTag) (null == tag ? super.getPropertyXMLTag(namespace, name) : tag);
    }

    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.DIMENSION_MEMBER_EXPRESSION_TAG;
    }

    protected boolean validateState(LegacyXMLConverter converter)
    {
        if (!super.validateState(converter)) {
            return false;
        } else {
            LegacyXMLDimension aggregationDimension = this.getPreComputeClause().getAggregationHierarchySpecification().getAggregationDimension();
            // Without an aggregation dimension on the enclosing clause there is nothing to check
            // against, so this expression is invalid.
            if (null == aggregationDimension) {
                return false;
            } else {
                if (null != this.getLevel()) {
                    // A level reference takes precedence, so any text expression is reported as
                    // ignored. A level from another dimension is reported too, but validation
                    // still passes.
                    converter.reportIgnoredProperty(LegacyXMLTags.EXPRESSION, this.getExpression(), this);
                    if (this.getLevel().getDimension() != aggregationDimension) {
                        converter.reportIgnoredProperty(LegacyXMLTags.LEVEL_REF, this.getLevel(), this, false);
                    }
                } else {
                    converter.validateRequiredProperty(LegacyXMLTags.EXPRESSION, this.getExpression(), this);
                    // Parsing here also fills the fields that createPrecomputeCondition reads. A
                    // parse failure is only reported, and the fields keep their previous values.
                    if (!this.parseExpression(converter)) {
                        converter.reportIgnoredProperty(LegacyXMLTags.EXPRESSION, this.getExpression(), this, false);
                    }

                    if (null != this.getExpressionObject()) {
                        // An invalid referenced object makes this expression invalid as well.
                        if (!this.getExpressionObject().isValid()) {
                            return false;
                        }

                        LegacyXMLDimension expressionDimension = null;
                        // The owning dimension is taken from the object itself, from its hierarchy
                        // or from its attribute, matching the three types parseExpression accepts.
                        if (this.getExpressionObject() instanceof LegacyXMLDimension) {
                            expressionDimension = (LegacyXMLDimension) this.getExpressionObject();
                        } else if (this.getExpressionObject() instanceof LegacyXMLHierarchy) {
                            expressionDimension = ((LegacyXMLHierarchy) this.getExpressionObject()).getDimension();
                        } else {
                            expressionDimension = ((LegacyXMLAttribute) this.getExpressionObject()).getDimension();
                        }

                        if (aggregationDimension != expressionDimension) {
                            converter.reportIgnoredProperty(LegacyXMLTags.EXPRESSION, this.getExpression(), this, false);
                        }
                    }
                }

                return true;
            }
        }
    }

    /**
     * This converts after the level or the parsed object. It re-parses the expression, so it also
     * sets the expression fields. It falls back to the parent's number when parsing fails or the
     * expression is "ALL".
     */
    protected int getBaseConvertOrderNumber(LegacyXMLConverter converter)
    {
        if (null != this.getLevel()) {
            return this.getLevel().getConvertOrderNumber(converter);
        } else {
            return this.parseExpression(converter) && null != this.getExpressionObject() ? this.getExpressionObject().getConvertOrderNumber(converter) : super.getBaseConvertOrderNumber(converter);
        }
    }

    /**
     * After trimming, the accepted forms are: "ALL"; OBJ:'m' or OBJ='m', where OBJ contains a dot;
     * OBJ:LIST:'a','b' for several members; and D.REL.H:'m', where REL is PARENT, CHILDREN,
     * ANCESTORS or DESCENDANTS and the lookup is D.H.HIERARCHY. Anything else returns false, and
     * the fields are assigned only at the end of a successful non-ALL parse.
     */
    private boolean parseExpression(LegacyXMLConverter converter)
    {
        String expression = this.getExpression();
        if (null == expression) {
            return false;
        } else {
            expression = expression.trim();
            if (expression.length() == 0) {
                return false;
            } else {
                LegacyXMLObject object = null;
                List members = new ArrayList();
                String hierarchyRelation = null;
                char quote = 39;
                // "ALL" returns true without touching the fields, so an unparsed object keeps a
                // null expression object and gets the constant condition.
                if ("ALL".equals(expression)) {
                    return true;
                } else {
                    // The first dot (char 46) must exist and must not be the last character, so
                    // "DIM." fails.
                    int firstDot = expression.indexOf(46);
                    if (-1 != firstDot && expression.length() - 1 != firstDot) {
                        int secondDot = expression.indexOf(46, firstDot + 1);
                        // ':' is preferred as the separator, and '=' is used only when no ':'
                        // follows the first dot. A ':' that begins ":LIST:" counts as the
                        // separator.
                        int separator = expression.indexOf(':', firstDot + 1);
                        if (-1 == separator) {
                            separator = expression.indexOf('=', firstDot + 1);
                        }

                        if (-1 != separator && separator != expression.length() - 1) {
                            // A dot after the separator lies in the member text, as in
                            // "D.K='a.b'", so it is not treated as a second dot.
                            if (secondDot > separator) {
                                secondDot = -1;
                            }

                            String objectId = expression.substring(0, separator);
                            // Example trace for "D.PARENT.H:'M'": firstDot is 1, secondDot is 8
                            // and separator is 10. relationName is "PARENT", hierarchyPart is ".H"
                            // and objectId becomes "D.H.HIERARCHY". With ':' and a second dot, an
                            // unknown relation name fails.
                            if (-1 != secondDot && ':' == expression.charAt(separator)) {
                                String relationName = expression.substring(firstDot + 1, secondDot);
                                // The plural keywords map to singular relation names for
                                // HierarchicalCondition, so CHILDREN becomes CHILD.
                                if ("PARENT".equals(relationName)) {
                                    hierarchyRelation = "PARENT";
                                } else if ("CHILDREN".equals(relationName)) {
                                    hierarchyRelation = "CHILD";
                                } else if ("ANCESTORS".equals(relationName)) {
                                    hierarchyRelation = "ANCESTOR";
                                } else {
                                    if (!"DESCENDANTS".equals(relationName)) {
                                        return false;
                                    }

                                    hierarchyRelation = "DESCENDANT";
                                }

                                String hierarchyPart = expression.substring(secondDot, separator);
                                objectId = expression.substring(0, firstDot) + hierarchyPart + ".HIERARCHY";
                            }

                            object = converter.getMetadataReader().lookupObjectReference(objectId);
                            if (null == object) {
                                return false;
                            } else {
                                // A relation requires a hierarchy. A second dot without a relation
                                // requires an attribute that is not a projection. Otherwise the
                                // object must be a dimension.
                                if (null != hierarchyRelation) {
                                    if (!(object instanceof LegacyXMLHierarchy)) {
                                        return false;
                                    }
                                } else if (-1 != secondDot) {
                                    if (!(object instanceof LegacyXMLAttribute) || object instanceof LegacyXMLAttributeProjection) {
                                        return false;
                                    }
                                } else if (!(object instanceof LegacyXMLDimension)) {
                                    return false;
                                }

                                String unused = null;
                                // Example trace for "D.K:LIST:'A','B'": separator is 3 and the
                                // first quote is at 9. The loop collects "A" (10–11) and "B"
                                // (14–15) and stops when a closing quote is the last character.
                                // Text between quoted items, such as the comma, is skipped. An
                                // unclosed quote or an empty list fails.
                                if (expression.length() > separator + ":LIST:".length() && ":LIST:".equals(expression.substring(separator, separator + ":LIST:".length()))) {
                                    separator = expression.indexOf(quote, separator + 1);

                                    while (-1 != separator) {
                                        if (expression.length() - 1 == separator) {
                                            return false;
                                        }

                                        int closingQuote = expression.indexOf(quote, separator + 1);
                                        if (-1 == closingQuote) {
                                            return false;
                                        }

                                        members.add(expression.substring(separator + 1, closingQuote));
                                        if (expression.length() - 1 == closingQuote) {
                                            separator = -1;
                                        } else {
                                            separator = expression.indexOf(quote, closingQuote + 1);
                                        }
                                    }

                                    if (0 == members.size()) {
                                        return false;
                                    }
                                } else {
                                    // The separator must be followed by a quote and the expression
                                    // must end with a quote; everything between is one member. For
                                    // example, "D.K='x'y'" gives x'y and "D.K=''" gives an empty
                                    // member.
                                    if (separator + 2 < expression.length() && quote == expression.charAt(separator + 1) && quote == expression.charAt(expression.length() - 1)) {
                                        members.add(expression.substring(separator + 2, expression.length() - 1));
                                    } else {
                                        return false;
                                    }
                                }

                                this.m_ExprObject = object;
                                this.m_ExprHierRel = hierarchyRelation;
                                this.m_ExprDimMembers = members;
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * These hold the results of the last successful parse: the referenced object, the member
     * strings and, for hierarchy relations, the relation name (PARENT, CHILD, ANCESTOR or
     * DESCENDANT).
     */
    private LegacyXMLObject m_ExprObject = null;
    private List<String> m_ExprDimMembers = null;
    private String m_ExprHierRel = null;
    private static final XMLTag[] LOCAL_TAGS;
    private static final String EXPRESSION_ALL = "ALL";
    private static final String EXPRESSION_LIST = ":LIST:";
    private static final String EXPRESSION_PARENT = "PARENT";
    private static final String EXPRESSION_CHILDREN = "CHILDREN";
    private static final String EXPRESSION_ANCESTORS = "ANCESTORS";
    private static final String EXPRESSION_DESCENDANTS = "DESCENDANTS";
    private static final String HIERARCHY_ID = ".HIERARCHY";

    static
    {
        XMLTag[] tags = new XMLTag[] { LegacyXMLTags.EXPRESSION_TYPE, LegacyXMLTags.EXPRESSION, LegacyXMLTags.LEVEL_REF };
        LOCAL_TAGS = tags;
    }
}
