package oracle.olapi.syntax;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * A single object to build, with an optional build specification and SCN.
 */
public final class BuildItem extends SyntaxObject
{
  private BaseMetadataObjectReference m_BuildObject = null;
  private String m_BuildSpecName = null;
  private BuildSpecification m_InlineBuildSpec = null;
  /**
   * Zero means no SCN. toSyntax prints the AS OF clause only for values greater than zero.
   */
  private long m_AsOfSCN = 0;

  /**
   * The public constructors set at most one of buildSpecName and inlineSpec. Both null means the
   * default specification is used.
   */
  private BuildItem(Buildable buildObject, String buildSpecName,
      BuildSpecification inlineSpec, long asOfSCN)
  {
    validateValue(buildObject);
    // The object is checked for null before it is wrapped as a reference expecting Buildable.
    m_BuildObject = new MetadataObjectReference((BaseMetadataObject)buildObject, Buildable.class);
    m_BuildSpecName = buildSpecName;
    m_InlineBuildSpec = inlineSpec;
    m_AsOfSCN = asOfSCN;
    initialize();
  }

  private BuildItem(ExpParser parser, BaseMetadataObjectReference buildObjectRef,
      String buildSpecName, BuildSpecification inlineSpec, long asOfSCN)
  {
    validateValue(buildObjectRef);
    m_BuildObject = buildObjectRef;
    m_BuildSpecName = buildSpecName;
    m_InlineBuildSpec = inlineSpec;
    m_AsOfSCN = asOfSCN;
    initialize();
  }

  private BaseMetadataObjectReference getBuildObjectReference()
  {
    return m_BuildObject;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // The inline specification is optional, so it is checked only when present.
    if ((null != getInlineBuildSpecification()) &&
          (false == getInlineBuildSpecification().isDefinitionComplete()))
      return false;
    if (false == getBuildObjectReference().isDefinitionComplete())
      return false;
    return super.checkIfDefinitionIsComplete();
  }

  void toSyntax(final SyntaxPrintingContext context)
  {
    getBuildObjectReference().toSyntax(context);
    // A named specification takes precedence over an inline one. Example output: "obj USING spec
    // AS OF SCN 500".
    if (null != getBuildSpecName()) 
    {
      context.append(" USING ");
      context.append(getBuildSpecName());
    }
    else if (null != getInlineBuildSpecification())
    {
      context.append(" USING ");
      getInlineBuildSpecification().printCommands(context);
    }
    if (getAsOfSCN() > 0)
    {
      context.append(" AS OF SCN ");
      context.append(Long.toString(getAsOfSCN()));
    }
  }

  /**
   * Use default spec for build list item.
   *
   * @param buildObject object to build
   */
  public BuildItem(Buildable buildObject)
  {
    this(buildObject, null, null, 0);
  }

  /**
   * Use default spec for build list item.
   *
   * @param buildObject object to build
   * @param asOfSCN build as of particular SCN
   */
  public BuildItem(Buildable buildObject, long asOfSCN)
  {
    this(buildObject, null, null, asOfSCN);
  }

  /**
   * Reference the build-spec for build list item.
   *
   * @param buildObject object to build 
   * @param buildSpecName specification name
   */
  public BuildItem(Buildable buildObject, String buildSpecName)
  {
    this(buildObject, buildSpecName, null, 0);
  }

  /**
   * Reference the build-spec for build list item.
   *
   * @param buildObject object to build
   * @param buildSpecName specification name
   * @param asOfSCN build as of particular SCN
   */
  public BuildItem(Buildable buildObject, String buildSpecName, long asOfSCN)
  {
    this(buildObject, buildSpecName, null, asOfSCN);
  }

  /**
   * Use an inline build-spec for build list item.
   *
   * @param buildObject object to build
   * @param inlineBuildSpec specification
   */
  public BuildItem(Buildable buildObject, BuildSpecification inlineBuildSpec)
  {
    this(buildObject, null, inlineBuildSpec, 0);
  }

  /**
   * Use an inline build-spec for build list item.
   *
   * @param buildObject object to build
   * @param inlineBuildSpec specification
   * @param asOfSCN build as of particular SCN
   */
  public BuildItem(Buildable buildObject, BuildSpecification inlineBuildSpec, long asOfSCN)
  {
    this(buildObject, null, inlineBuildSpec, asOfSCN);
  }

  /**
   * Use default spec for build list item.
   *
   * @param buildMdoRef reference to the object to build
   * @param asOfSCN build as of particular SCN
   */
  public BuildItem(ExpParser parser, BaseMetadataObjectReference buildMdoRef, long asOfSCN)
  {
    this(parser, buildMdoRef, null, null, asOfSCN);
  }

  /**
   * Reference the build-spec for build list item.
   *
   * @param buildMdoRef reference to the object to build
   * @param buildSpecName specification name
   * @param asOfSCN build as of particular SCN
   */
  public BuildItem(ExpParser parser, BaseMetadataObjectReference buildMdoRef, String buildSpecName, long asOfSCN)
  {
    this(parser, buildMdoRef, buildSpecName, null, asOfSCN);
  }

  /**
   * Use an inline build-spec for build list item.
   *
   * @param buildMdoRef reference to the object to build
   * @param inlineBuildSpec specification
   * @param asOfSCN build as of particular SCN
   */
  public BuildItem(ExpParser parser, BaseMetadataObjectReference buildMdoRef, BuildSpecification inlineBuildSpec, long asOfSCN)
  {
    this(parser, buildMdoRef, null, inlineBuildSpec, asOfSCN);
  }

  public Object visit(final SyntaxObjectVisitor visitor, final Object param)
  {
    return visitor.visitBuildItem(this, param);
  }

  public String getBuildSpecName()
  {
    return m_BuildSpecName;
  }

  public SyntaxObject validate(final ValidationContext context)
  {
    context.push(this);
    m_BuildObject = (BaseMetadataObjectReference)context.validate(m_BuildObject);
    // The inline specification is optional, so it is validated only when present.
    if (null != m_InlineBuildSpec)
      m_InlineBuildSpec = (BuildSpecification)m_InlineBuildSpec.validate(context);
    context.pop();
    return this;
  }

  /**
   * Resolves the reference and casts the result to Buildable.
   */
  public Buildable getBuildObject()
  {
    return (Buildable)getBuildObjectReference().getBaseMetadataObject();
  }

  public String getBuildObjectID()
  {
    return getBuildObjectReference().getIdentifier().toString();
  }

  public BuildSpecification getInlineBuildSpecification()
  {
    return m_InlineBuildSpec;
  }

  public long getAsOfSCN()
  {
    return m_AsOfSCN;
  }
}
