package oracle.olapi.syntax;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

/**
  An object that represents a reference to a metadata object that has not been
  found in the Mdm Metadata Dictionary. A metadata object can be found in the
  MDM repository if it was defined using OlapApi MDM, otherwise a reference
  can not be resolved (instanciated as a MetadataObjectReference).<br><br>
  WARNING: This object is for internal use only.

  @see MetadataObjectReference
 */
public final class UnresolvedMetadataObjectReference extends BaseMetadataObjectReference implements UnresolvedIdentifier
{
  private Identifier                                 m_Identifier = null;
  private IdentifierResolver                         m_IDResolver = null;
  /**
   * Bounds on the number of identifier components the resolver may accept; the four-argument
   * constructor sets both to the same count.
   */
  private int                                        m_MinNumComps;
  private int                                        m_MaxNumComps;


  /**
   * Creates an invalid MetadataObjectReference. This convenience constructor does
   * not validate the syntax object.
   */
  public UnresolvedMetadataObjectReference(Identifier id, IdentifierResolver client,
                                           int numComps, Class objectType)
  {
    this(id, client, numComps, numComps, objectType);
  }

  public UnresolvedMetadataObjectReference(Identifier id, IdentifierResolver client,
                                           int minNumComps, int maxNumComps, Class objectType)
  {
    super(objectType);
    m_IDResolver = client;
    m_Identifier = id;
    m_MinNumComps = minNumComps;
    m_MaxNumComps = maxNumComps;
    initialize();
  }

  /**
   * Never complete, so ValidationContext.pop never marks an unresolved reference as defined.
   */
  protected boolean checkIfDefinitionIsComplete()
  { return false; }

  void toSyntax(SyntaxPrintingContext syntaxContext)
  {
    syntaxContext.appendIdentifier(getIdentifier().toString());
  }

  public SyntaxObject validate(ValidationContext validContext)
  {
    Class objectType = this.getObjectType();
    // A found object turns the reference into a MetadataObjectReference of the same object type.
    MdmObject mdmObj = getIDResolver().getMdmObjectAndID(getIdentifier(), getMinNumComps(), getMaxNumComps(), objectType);
    if (null != mdmObj)
      return new MetadataObjectReference(mdmObj, objectType);
    else
    {
      // Records the miss in the context and returns this reference, so the parent keeps a non-null
      // child.
      validContext.addUnresolvedID(this);
      //We can not return null, the following can occur otherwise:
      //OF: SELECT (col1 + col2) + col3 FROM facttest
      return this;
    }
  }

  public final Identifier getIdentifier()
  { return m_Identifier; }

  public final String getName()
  { return getIdentifier().getName(); }

  final int getMinNumComps()
  { return m_MinNumComps; }

  final int getMaxNumComps()
  { return m_MaxNumComps; }

  boolean isValidReference()
  {
    // The identifier is copied first so that fullyQualifyObjectID works on the copy and the stored
    // identifier keeps its original form.
    Identifier id = new Identifier(getIdentifier());//clone it for someone else
    return getIDResolver().fullyQualifyObjectID(id, getMinNumComps(), getMaxNumComps(), false, getObjectType());
  }

  /**
    Always throws, an unresolved reference has no metadata object.
  */
  public final BaseMetadataObject getBaseMetadataObject()
  {
    //This object should only be used as temp object, it is not a valid object
    //  that will be valid for an extended period of time
    throw new SyntaxException("InvalidIdentifier", getIdentifier().toString());
  }

  public final Object visit(SyntaxObjectVisitor visitor, Object params)
  { return visitor.visitUnresolvedMetadataObjectReference(this, params); }

  public final IdentifierResolver getIDResolver()
  { return m_IDResolver; }

}
