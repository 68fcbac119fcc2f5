/*
 * Pairs a primary dimension reference with a typed value and prints them as "dimension = value".
 * It is complete only when both parts are.
 */
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Limits the target of an assignment to the member of a dimension given by an expression:
 * "OWNER.DIM = value".
 */
public final class Qualifier extends DataObject
{
  public Qualifier(MdmPrimaryDimension dimension, TypedExpression value)
  {
    // Both values are checked before the dimension is wrapped, because the reference expects a
    // non-null object.
    validateValue(dimension);
    validateValue(value);
    m_Dimension = new MetadataObjectReference(dimension, MdmPrimaryDimension.class);
    m_Value = value;
    initialize();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    m_Dimension.toSyntax(context);
    context.append(" = ");
    context.print(m_Value);
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    // Validation may replace the reference with another BaseMetadataObjectReference, so the field
    // is not final. The value goes through validateExp instead.
    m_Dimension = (BaseMetadataObjectReference)context.validate(m_Dimension);
    m_Value = context.validateExp(m_Value);
    context.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return m_Dimension.isDefinitionComplete() && m_Value.isDefinitionComplete();
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitQualifier(this, userData);
  }

  private BaseMetadataObjectReference m_Dimension;

  private TypedExpression m_Value;
}
