package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * Tests whether dimension members stand in a relation to a member within a hierarchy, e.g.
 * "KEY IS NOT DESCENDANT OR SELF OF 'M' WITHIN OWNER.DIM.HIER".
 */
public final class HierarchicalCondition extends Condition
{
  public static final String PARENT = "PARENT";

  public static final String CHILD = "CHILD";

  public static final String ANCESTOR = "ANCESTOR";

  public static final String DESCENDANT = "DESCENDANT";

  /**
   * validateEnum returns these exact constants, so m_Relation can be compared to them with ==.
   */
  static final String[] ALL_RELATIONS = {PARENT, CHILD, ANCESTOR, DESCENDANT};

  /**
   * @param keyColumn  The column of the members tested
   * @param relation  One of ALL_RELATIONS
   * @param member  The member the relation is to
   * @param hierarchy  The hierarchy of the relation
   * @param negated  Whether the condition is negated
   * @param inclusive  Whether the member itself also satisfies the relation
   */
  public HierarchicalCondition(ColumnExpression keyColumn, String relation,
      StringExpression member, MdmHierarchy hierarchy, boolean negated, boolean inclusive)
  {
    validateValue(keyColumn);
    validateValue(member);
    // The hierarchy is checked here because MetadataObjectReference does not check for null.
    validateValue(hierarchy);
    // For example, "parent" is stored as PARENT. Any other text throws InvalidEnumValue, and null
    // throws NullValue.
    m_Relation = validateEnum(relation, ALL_RELATIONS);
    m_KeyColumn = keyColumn;
    m_Member = member;
    m_Hierarchy = new MetadataObjectReference(hierarchy, MdmHierarchy.class);
    m_Negated = negated;
    m_Inclusive = inclusive;
    initialize();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    context.print(m_KeyColumn);
    // Negated, inclusive and DESCENDANT print as "k IS NOT DESCENDANT OR SELF OF 'M' WITHIN h".
    context.append(m_Negated ? " IS NOT " : " IS ");
    context.append(m_Relation);
    if (m_Inclusive)
    {
      context.append(" OR SELF");
    }
    context.append(" OF ");
    context.print(m_Member);
    context.append(" WITHIN ");
    m_Hierarchy.toSyntax(context);
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    // Each validated child replaces its field. The casts rely on validation returning an object of
    // the same kind.
    m_KeyColumn = (ColumnExpression)context.validate(m_KeyColumn);
    m_Member = (StringExpression)context.validate(m_Member);
    m_Hierarchy = (BaseMetadataObjectReference)context.validate(m_Hierarchy);
    context.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // The condition is complete only when the column, the member and the hierarchy are all
    // complete.
    return m_KeyColumn.isDefinitionComplete() && m_Member.isDefinitionComplete() &&
        m_Hierarchy.isDefinitionComplete();
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitHierarchicalCondition(this, userData);
  }

  private ColumnExpression m_KeyColumn;

  private final String m_Relation;

  private StringExpression m_Member;

  private BaseMetadataObjectReference m_Hierarchy;

  private final boolean m_Negated;

  private final boolean m_Inclusive;
}
