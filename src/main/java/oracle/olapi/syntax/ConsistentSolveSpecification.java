/*
 * Keeps solve commands in list order, prints them as a SOLVE list, validates each in place, and
 * counts as complete only when every command is. Commands are cast to SyntaxObject to print and
 * validate.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * The ordered solve commands of a cube or measure, printed as "SOLVE (cmd1, cmd2)".
 */
public final class ConsistentSolveSpecification extends SyntaxObject
{
  public ConsistentSolveSpecification(List<ConsistentSolveCommand> commands)
  {
    validateValues(commands);
    m_Commands = new ConsistentSolveCommand[commands.size()];
    commands.toArray(m_Commands);
    // Runs last because the completeness check reads m_Commands.
    initialize();
  }

  public ConsistentSolveCommand[] getCommands()
  {
    // Returns a copy, so callers cannot replace the commands held here.
    return (ConsistentSolveCommand[])m_Commands.clone();
  }

  /**
   * An aggregation command that the metadata XML version cannot express is left out.
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    context.append("SOLVE (");
    // Tracks the first printed command rather than index 0, so a skipped command leaves no stray
    // comma: with A skipped, B and C print as "SOLVE (B, C)" with line breaks, and with every
    // command skipped the result is "SOLVE ()".
    boolean first = true;
    for (int i = 0; i < m_Commands.length; i++)
    {
      if (m_Commands[i] instanceof AggregationCommand &&
          !((AggregationCommand)m_Commands[i]).isCommandValidForXMLVersion(this, context))
      {
        continue;
      }
      if (!first)
      {
        context.append(',');
      }
      context.newLineAndIndent();
      context.print((SyntaxObject)m_Commands[i]);
      first = false;
    }
    context.append(')');
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.push(this);
    for (int i = 0; i < m_Commands.length; i++)
    {
      // The validated result, which may be a replacement object, takes the command's slot.
      m_Commands[i] = (ConsistentSolveCommand)context.validate((SyntaxObject)m_Commands[i]);
    }
    context.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Commands);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitConsistentSolveSpecification(this, userData);
  }

  private final ConsistentSolveCommand[] m_Commands;
}
