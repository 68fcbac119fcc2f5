package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * A function argument naming a dimension object: a dimension, hierarchy or level.
 */
public class DimensionArgument extends DataObject implements FunctionArgument
{
  /**
   * @param dimension  The dimension; null only for the unresolved subclass, which replaces
   *                   every use of the reference
   */
  public DimensionArgument(MdmDimension dimension)
  {
    m_Reference = new MetadataObjectReference(dimension, MdmDimension.class);
    initialize();
  }

  public DimensionArgument(ExpParser parser, BaseMetadataObjectReference reference)
  {
    validateValue(reference);
    m_Reference = reference;
    initialize();
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    // Validation may return a different reference object, which is why the field is not final.
    m_Reference = (BaseMetadataObjectReference)context.validate(m_Reference);
    context.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // Completeness follows the reference alone, since it is the only component.
    return m_Reference.isDefinitionComplete();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    m_Reference.toSyntax(context);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitDimensionArgument(this, userData);
  }

  private BaseMetadataObjectReference m_Reference;
}
