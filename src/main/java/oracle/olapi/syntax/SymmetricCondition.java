/*
 * Pairs primary dimensions with conditions by position and prints each pair as "dimension WHERE
 * condition", joined by ", ". Validation passes the dimensions and then the conditions to the
 * context, and completeness needs both arrays complete.
 */
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Selects members of several dimensions, one condition per dimension, e.g.
 * "OWNER.TIME WHERE c1, OWNER.PRODUCT WHERE c2".
 */
public final class SymmetricCondition extends SyntaxObject
{
  /**
   * @param dimensions  The primary dimensions
   * @param conditions  The conditions, each on the dimension at the same position
   */
  public SymmetricCondition(List dimensions, List<Condition> conditions)
  {
    // A null list or a null element throws SyntaxException "NullValue".
    validateValues(dimensions);
    validateValues(conditions);
    m_Dimensions = new BaseMetadataObjectReference[dimensions.size()];
    for (int i = 0; i < m_Dimensions.length; i++)
    {
      // The raw list is cast here, so each element must be an MdmPrimaryDimension; any other type
      // throws ClassCastException.
      m_Dimensions[i] = new MetadataObjectReference((MdmPrimaryDimension)dimensions.get(i),
                                                    MdmPrimaryDimension.class);
    }
    m_Conditions = new Condition[conditions.size()];
    conditions.toArray(m_Conditions);
    initialize();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    // Dimensions [TIME, PRODUCT] with conditions [c1, c2] print as "OWNER.TIME WHERE c1,
    // OWNER.PRODUCT WHERE c2".
    for (int i = 0; i < m_Dimensions.length; i++)
    {
      if (0 != i)
      {
        context.append(", ");
      }
      m_Dimensions[i].toSyntax(context);
      context.append(" WHERE ");
      context.print(m_Conditions[i]);
    }
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.validateComponents(this, m_Dimensions);
    context.validateComponents(this, m_Conditions);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Dimensions) && areComponentsComplete(m_Conditions);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitSymmetricCondition(this, userData);
  }

  private final BaseMetadataObjectReference[] m_Dimensions;

  private final Condition[] m_Conditions;
}
