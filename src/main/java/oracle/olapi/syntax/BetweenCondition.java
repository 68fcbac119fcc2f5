/*
 * Represents a BETWEEN test of one typed expression against a start and an end expression, with an
 * optional NOT. toSyntax writes it out as text in that order, validate swaps in the expressions
 * returned by validateExp, and completeness depends on all three expressions.
 */
package oracle.olapi.syntax;

/**
 * Implements the BETWEEN operator.
 */
public final class BetweenCondition extends Condition
{
    private TypedExpression m_BaseExpression; // column/expression being compared
    private TypedExpression m_StartExpression;
    private TypedExpression m_EndExpression;
    /**
     * False unless the four-argument constructor is given true.
     */
    private boolean m_Negated = false;

    //
    // Syntax generation
    //
    void toSyntax(final SyntaxPrintingContext context)
    {
        // With negation on, the output reads like "x NOT BETWEEN 1 AND 10"; without it, "x BETWEEN
        // 1 AND 10".
        context.print(getBaseExpression());
        if (isNegated())
            context.append(" NOT");
        context.append(" BETWEEN ");
        context.print(getStartExpression());
        context.append(" AND ");
        context.print(getEndExpression());
    }

    public SyntaxObject validate(final ValidationContext context)
    {
        // Each expression is replaced by what validateExp returns, in base, start, end order,
        // while this condition is on the context stack.
        context.push(this);
        m_BaseExpression = context.validateExp(m_BaseExpression);
        m_StartExpression = context.validateExp(m_StartExpression);
        m_EndExpression = context.validateExp(m_EndExpression);
        context.pop();
        return this;
    }

    /**
     * Stops at the first incomplete expression.
     */
    protected boolean checkIfDefinitionIsComplete()
    {
        return getBaseExpression().isDefinitionComplete()
        && getStartExpression().isDefinitionComplete()
        && getEndExpression().isDefinitionComplete();
    }

    public BetweenCondition(TypedExpression baseExpression, TypedExpression startExpression, TypedExpression endExpression, boolean negated)
    {
        validateValue(baseExpression);
        validateValue(startExpression);
        validateValue(endExpression);
        m_BaseExpression = baseExpression;
        m_StartExpression = startExpression;
        m_EndExpression = endExpression;
        m_Negated = negated;
        initialize();
    }

    /**
     * Builds the non-negated form.
     */
    public BetweenCondition(TypedExpression baseExpression, TypedExpression startExpression, TypedExpression endExpression)
    {
        this(baseExpression, startExpression, endExpression, false);
    }

    @Override 
    public Object visit(final SyntaxObjectVisitor visitor, final Object param)
    {
        return visitor.visitBetweenCondition(this,param);
    }

    public TypedExpression getBaseExpression()
    {
        return m_BaseExpression;
    }

    public TypedExpression getStartExpression()
    {
        return m_StartExpression;
    }

    public TypedExpression getEndExpression()
    {
        return m_EndExpression;
    }

    /**
     * @return Return negation flag. 
     */
    public boolean isNegated()
    {
        return m_Negated;
    }

}
