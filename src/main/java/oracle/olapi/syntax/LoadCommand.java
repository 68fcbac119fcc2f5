package oracle.olapi.syntax;

/**
 * Load cube map data into a cube.
 * 
 * 
 */
public final class LoadCommand extends SimpleCommand
{

  /**
   * The empty default option is never printed, so the output is just "LOAD ...".
   */
  public static final String DEFAULT_OPTION = "";

  public static final String SYNCH_OPTION = "SYNCH";

  public static final String NO_SYNCH_OPTION = "NO SYNCH";

  public static final String PRUNE_OPTION = "PRUNE";

  public static final String SERIAL_OPTION = "SERIAL";

  public static final String PARALLEL_OPTION = "PARALLEL";

  public static final String RETAIN_OPTION = "RETAIN";

  /**
   * This is the allowed set for loadOption. Its entries are printed verbatim after LOAD, except
   * DEFAULT and the suppressed RETAIN.
   */
  static final String[] ALL_LOAD_OPTIONS = {
      DEFAULT_OPTION
      , SYNCH_OPTION
      , NO_SYNCH_OPTION
      , PRUNE_OPTION
      , PARALLEL_OPTION
      , SERIAL_OPTION
      , RETAIN_OPTION};

  /**
   * These are shared instances for each option. They carry no cube map and no WHERE condition.
   */
  public static final LoadCommand DEFAULT = new LoadCommand(""),

  SYNCH = new LoadCommand("SYNCH"),

  SERIAL = new LoadCommand("SERIAL"),

  PARALLEL = new LoadCommand("PARALLEL"),

  NO_SYNCH = new LoadCommand("NO SYNCH"),

  PRUNE = new LoadCommand("PRUNE");

  public static final LoadCommand RETAIN = new LoadCommand("RETAIN");

  /**
   * @see SyntaxObject#toSyntax(SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    context.append("LOAD");
    // RETAIN is not written for metadata XML versions before 2.0
    boolean suppressOption = (getLoadOption() == RETAIN_OPTION) && 
        !context.isMetadataXMLVersionSameOrLaterThan("2.0");
    // The comparisons use identity (==), as do isSynch, isPrune and isRetain.
    if ((getLoadOption() != DEFAULT_OPTION) && !suppressOption)
    {
      context.append(" ");
      context.append(getLoadOption());
    }
    // The output order is LOAD [option] [FROM map] [WHERE cond], for example "LOAD SYNCH FROM m
    // WHERE c". A null map or a null condition drops its clause.
    if (null != getCubeMapName())
    {
      context.append(" FROM ");
      context.append(getCubeMapName());
    }
    if (null != getWhereCondition())
    {
      context.append(" WHERE ");
      context.print(getWhereCondition());
    }
  }

  /**
   * true selects "SYNCH" and false selects "NO SYNCH", never the default option.
   */
  public LoadCommand(boolean synch)
  {
    this(synch ? SYNCH_OPTION : NO_SYNCH_OPTION);
  }

  public boolean isSynch()
  {
    return SYNCH_OPTION == this.m_Option;
  }

  public boolean isPrune()
  {
    return PRUNE_OPTION == this.m_Option;
  }

  public boolean isRetain()
  {
    return RETAIN_OPTION == this.m_Option;
  }

  public LoadCommand()
  {
    this(DEFAULT_OPTION, null, null);
  }

  public LoadCommand(String loadOption)
  {
    this(loadOption, null, null);
  }

  public LoadCommand(String loadOption, Condition whereCondition)
  {
    this(loadOption, whereCondition, null);
  }

  public LoadCommand(String loadOption, Condition whereCondition,
      String cubeMapName)
  {
    // Only the option is checked. The cube map name and the condition may both be null.
    this.m_Option = validateEnum(loadOption, ALL_LOAD_OPTIONS);
    this.m_CubeMapName = cubeMapName;
    this.m_WhereCondition = whereCondition;
  }

  public LoadCommand(String loadOption, String cubeMapName)
  {
    this(loadOption, null, cubeMapName);
  }

  /**
   * Visit this component of the OLAP API syntax tree. This is an implementation
   * of the <option>Visitor pattern</option>.
   * @param visitor Object implementing the Visitor pattern
   * @param userData Contextual information the Visitor passes from one visit to
   *          the next
   * @return information the Visitor wants passed back out
   * @label public Object visit(SyntaxObjectVisitor visitor, Object userData)
   * @associates SyntaxObjectVisitor
   * @associates Object
   * @supplierCardinality 1
   * @clientRole visitor
   * @clientRole userData
   * @supplierRole return value
   * @preserve-argument visitor
   * @preserve-argument userData
   */
  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitLoadCommand(this, userData);
  }

  /**
   * Get the cube map to load from.
   * @label public String getCubeMapName()
   * @supplierCardinality 1
   * @supplierRole maps-to
   */
  public String getCubeMapName()
  {
    return this.m_CubeMapName;
  }

  /**
   * Get the load option.
   * @label public String getLoadOption()
   * @supplierCardinality 1
   * @supplierRole maps-to
   */
  public String getLoadOption()
  {
    return this.m_Option;
  }

  /**
   * Get the where condition.
   * @label public Condition getWhereCondition()
   * @supplierCardinality 1
   * @supplierRole maps-to
   */
  public Condition getWhereCondition()
  {
    return this.m_WhereCondition;
  }

  private String m_Option;

  private String m_CubeMapName;

  private Condition m_WhereCondition;
}
