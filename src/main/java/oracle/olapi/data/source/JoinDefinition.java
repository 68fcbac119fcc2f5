package oracle.olapi.data.source;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
  JoinDefinition represents a Source joined with another Source.
*/
public final
class JoinDefinition
  extends ImmutableDefinition
{
  /** Keeps the values of the base that are values of the comparison. */
  public static final int SELECT = 0;
  /** Keeps the values of the base that are not values of the comparison. */
  public static final int REMOVE = 1;

  private SourceDefinition m_Base;
  private SourceDefinition m_Joinee;
  private SourceDefinition m_Comparison;
  /**
   * The rule is not checked; any int is kept.
   */
  private int m_ComparisonRule;
  private boolean m_Visible;

  /**
     A join of base with joinee: a visible joinee becomes an output of the result; with a
     comparison, the values of the base are kept or dropped by the comparison rule.
  */
  JoinDefinition(SourceDefinition base,
                 SourceDefinition joinee,
                 SourceDefinition comparison,
                 int comparisonRule,
                 boolean visible,
                 Transaction transaction)
  {
    // Each join gets a new distinct ID from the base's data provider.
    super(base.getDataProvider()._getSourceIDProvider().createDistinctID(), base.getDataProvider(), transaction);
    m_Base = base;
    m_Joinee = joinee;
    m_Comparison = comparison;
    m_ComparisonRule = comparisonRule;
    m_Visible = visible;
  }

  public final SourceDefinition getBase()
  {
    return m_Base;
  }

  public final SourceDefinition getJoinee()
  {
    return m_Joinee;
  }

  /**
     Returns the comparison, or null when the join keeps every value of the base.
  */
  public final SourceDefinition getComparison()
  {
    return m_Comparison;
  }

  public final int getComparisonRule()
  {
    return m_ComparisonRule;
  }

  public final boolean isVisible()
  {
    return m_Visible;
  }

  /**
     The result has the values of the base.
  */
  protected SourceDefinition getType()
  {
    return m_Base;
  }

  /**
     A visible joinee is the first output, before those of the base.
  */
  void accumulateOutputs(List result, Transaction transaction)
  {
    // The order matters: output cursors follow this list, so the visible joinee comes first.
    if (m_Visible)
      result.add(m_Joinee);
    m_Base.accumulateOutputs(result, transaction);
  }

  /**
     The inputs of the base, less a visible joinee, which the join matches, then those of the
     joinee and of the comparison.
  */
  void accumulateInputs(Set result,
                        Transaction transaction,
                        boolean includeExecutionInputs,
                        boolean includeEarlyStartDrivers)
  {
    // The base's inputs go into their own set, so that removing the joinee cannot drop a copy
    // already in result.
    Set inputs = new LinkedHashSet();
    m_Base.accumulateInputs(inputs, transaction, includeExecutionInputs, includeEarlyStartDrivers);
    if (m_Visible)
      inputs.remove(m_Joinee.getSource());
    result.addAll(inputs);
    // The joinee's inputs and those of the comparison are added without filtering.
    m_Joinee.accumulateInputs(result, transaction, includeExecutionInputs, includeEarlyStartDrivers);
    // A null comparison adds no inputs.
    if (null != m_Comparison)
      m_Comparison.accumulateInputs(result, transaction, includeExecutionInputs, includeEarlyStartDrivers);
  }

  /**
     {@inheritDoc}
  */
  public final
  Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,
                       Object target)
  {
    return visitor.visitJoinDefinition(this, target);
  }
}
