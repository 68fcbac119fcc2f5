package oracle.olapi.syntax;

/**
 * A command that prints as ANALYZE.
 */
public final class AnalyzeCommand extends SimpleCommand
{
  /**
   * The constructor is private so that INSTANCE is the only object of this class.
   */
  private AnalyzeCommand()
  {}

  @Override
  void toSyntax(SyntaxPrintingContext aContext)
  {
    aContext.append("ANALYZE");
  }
  
  /**
   * The single instance of this command
   */
  public static final AnalyzeCommand INSTANCE = new AnalyzeCommand();

  @Override
  public Object visit(SyntaxObjectVisitor aVisitor, Object aUserData)
  {
    return aVisitor.visitAnalyzeCommand(this, aUserData);
  }

}
