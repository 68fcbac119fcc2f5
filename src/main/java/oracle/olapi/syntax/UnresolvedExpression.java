package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.syntax.parser.ExpParser;
import oracle.olapi.syntax.parser.Identifier;

/**
  An object that represents an expression that references metadata objects that
  have not been resolved (metadata objects were not defined with OlapApi MDM).
  An unresolved expression can only be part of an olapi JoinExp if it is a
  single column attribute.<br><br>
  WARNING: This object is for internal use only.

  @see ColumnExpression
 */
public final class UnresolvedExpression extends TypedExpression
{

  private UnresolvedMetadataObjectReference          m_ObjectReference = null;
  private ExpParser                                  m_ExpParser = null;

  /**
   * Creates an invalid UnresolvedExpression. This convenience constructor does not
   * validate the syntax object.
   */
  public UnresolvedExpression(ExpParser parser, UnresolvedMetadataObjectReference objectReference)
  {
    m_ExpParser = parser;
    m_ObjectReference = objectReference;
    super.setDataType(DataType.NULL_TYPE);
    initialize();
  }

  void toSyntax(SyntaxPrintingContext syntaxContext)
  {
    m_ObjectReference.toSyntax(syntaxContext);
  }

  public SyntaxObject validate(ValidationContext validContext)
  {
    // A fresh reference of exactly three components typed as MdmQueryColumn is built, so the
    // stored reference is left unchanged when validation fails.
    UnresolvedMetadataObjectReference ref =
          new UnresolvedMetadataObjectReference(new Identifier(m_ObjectReference.getIdentifier()),
                m_ObjectReference.getIDResolver(),
                3,
                3, MdmQueryColumn.class);
    BaseMetadataObjectReference validatedRef = (BaseMetadataObjectReference) validContext.validate(ref);
    // A name of no column object, such as a cube's measure, is a column of its query
    if (validatedRef instanceof UnresolvedMetadataObjectReference)
    {
      TypedExpression column = m_ObjectReference.getIDResolver().getColumnExpression(
            new Identifier(m_ObjectReference.getIdentifier()), false);
      if (null != column)
        return column;
    }

    //The object type is always a column here.
    return validContext.validate(new ColumnExpression(m_ExpParser, validatedRef));
  }

  public ColumnExpression resolveToColumnExpression(ValidationContext validContext)
  {
    UnresolvedMetadataObjectReference ref =
          new UnresolvedMetadataObjectReference(new Identifier(m_ObjectReference.getIdentifier()),
                m_ObjectReference.getIDResolver(),
                3,
                3, MdmQueryColumn.class);
    // Returns null, not an unresolved column, when the identifier cannot be qualified as a
    // three-part query column.
    if (false == ref.isValidReference()) return null;
    return new ColumnExpression(m_ExpParser, ref);
  }

  /** this class never defines a definition as complete. */
  protected boolean checkIfDefinitionIsComplete()
  { return false; }

  /**
   * Returns null when the identifier cannot be qualified as the object type chosen from
   * acceptableFlags.
   */
  DimensionArgument resolveToDimension(ValidationContext validContext, int acceptableFlags)
  {
    UnresolvedMetadataObjectReference ref =
          new UnresolvedMetadataObjectReference(new Identifier(m_ObjectReference.getIdentifier()),
                m_ObjectReference.getIDResolver(),
                FunctionDescriptorDimensionArgument.getMinExpectedNumComponents(acceptableFlags),
                FunctionDescriptorDimensionArgument.getMaxExpectedNumComponents(acceptableFlags),
                m_ObjectReference.getObjectType());
    //The min and max # of components allowed due to a type mask does not offer enough specifics.

    if (ref.getMinNumComps() != ref.getMaxNumComps())
      ref.setObjectType(MdmDimension.class);
    else if ((acceptableFlags & 2) > 0)
      ref.setObjectType(MdmPrimaryDimension.class);
    else if ((acceptableFlags & 4) > 0)
    {
      ref.setObjectType(MdmHierarchyLevel.class);
    }
    else if ((acceptableFlags & 8) > 0 &&
             (acceptableFlags & 0x10) > 0 )
      ref.setObjectType(MdmHierarchy.class);
    else if ((acceptableFlags & 8) > 0 )
      ref.setObjectType(MdmLevelHierarchy.class);
    else if ((acceptableFlags & 0x10) > 0 )
      ref.setObjectType(MdmValueHierarchy.class);
    else if ((acceptableFlags & 1) > 0 )
      ref.setObjectType(MdmDimensionLevel.class);

    //the id is not valid for a dimension argument
    if (false == ref.isValidReference()) return null;

    return new DimensionArgument(m_ExpParser, ref);

  }

  public Object visit(SyntaxObjectVisitor visitor, Object params)
  { return visitor.visitUnresolvedExpression(this, params); }

}
