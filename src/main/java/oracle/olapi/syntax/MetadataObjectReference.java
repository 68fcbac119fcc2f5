package oracle.olapi.syntax;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.syntax.parser.Identifier;

/**
 * A reference to a metadata object found in the metadata.
 */
public final class MetadataObjectReference extends BaseMetadataObjectReference
{
  /**
   * @param obj  The referenced object; callers check it is not null
   * @param refObjectType  The class the object is referred to as
   */
  public MetadataObjectReference(BaseMetadataObject obj, Class refObjectType)
  {
    // The referenced class is kept by the base class; the object itself is stored here.
    super(refObjectType);
    m_Object = obj;
  }

  public BaseMetadataObject getBaseMetadataObject()
  {
    return m_Object;
  }

  /**
   * Returns the object's current ID, so a renamed object is printed under its new name.
   */
  public Identifier getIdentifier()
  {
    // The ID is read anew on every call and never cached.
    return Identifier.parseID(m_Object.getID(), m_Object.getClass());
  }

  public String getName()
  {
    return getIdentifier().getName();
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    // Printing uses the object's current ID, the same one getIdentifier reads.
    context.appendIdentifier(m_Object.getID());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitMetadataObjectReference(this, userData);
  }

  private final BaseMetadataObject m_Object;
}
