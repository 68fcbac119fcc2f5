/*
 * Holds the build commands for one object as a copied array. It prints them as a parenthesized
 * list separated by commas, and passes validation and completeness checks on to each command.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * The build commands to run on an object, printed as "(LOAD, SOLVE)".
 */
public final class BuildSpecification extends SyntaxObject
{
  public BuildSpecification(List<BuildCommand> commands)
  {
    validateValues(commands);
    // The commands are copied into a new array, so later changes to the caller's list do not
    // change this specification.
    m_Commands = new BuildCommand[commands.size()];
    commands.toArray(m_Commands);
    initialize();
  }

  void printCommands(SyntaxPrintingContext context)
  {
    // The parentheses are printed regardless of count, so an empty array gives "()" and two
    // commands give "(LOAD, SOLVE)".
    context.append('(');
    for (int i = 0; i < m_Commands.length; i++)
    {
      if (0 != i)
      {
        context.append(", ");
      }
      context.print(m_Commands[i]);
    }
    context.append(')');
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    printCommands(context);
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.validateComponents(this, m_Commands);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Commands);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitBuildSpecification(this, userData);
  }

  private final BuildCommand[] m_Commands;
}
