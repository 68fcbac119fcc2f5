/*
 * Holds the fixed, ordered build items of a build process. The constructor validates the list and
 * copies it into an array, toSyntax prints the items separated by commas, and validation and
 * completeness checks are passed on to every item. getReferencedAWs scans the same array for cubes
 * stored in analytic workspaces.
 */
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;

/**
 * The objects a named build process builds, printed separated by commas, e.g.
 * "OWNER.CUBE1 USING (LOAD, SOLVE), OWNER.CUBE2".
 */
public final class BuildProcess extends SyntaxObject
{
  public BuildProcess(List<BuildItem> items)
  {
    validateValues(items);
    // Copying into a new array means later changes to the caller's list do not reach this process.
    m_Items = new BuildItem[items.size()];
    items.toArray(m_Items);
    initialize();
  }

  /**
   * Returns the analytic workspaces that hold the built objects, each once.
   */
  public List<AW> getReferencedAWs()
  {
    List<AW> aws = new ArrayList<AW>();
    for (int i = 0; i < m_Items.length; i++)
    {
      Buildable obj = m_Items[i].getBuildObject();
      // Only cubes whose organization is an AWCubeOrganization contribute; other buildable objects
      // and other cube organizations are skipped.
      if (obj instanceof MdmCube &&
          ((MdmCube)obj).getOrganization() instanceof AWCubeOrganization)
      {
        AW aw = ((AWCubeOrganization)((MdmCube)obj).getOrganization()).getAW();
        // This linear contains check keeps each AW once, in the order first seen. For example,
        // cubes in A, B, A give [A, B].
        if (!aws.contains(aw))
        {
          aws.add(aw);
        }
      }
    }
    return aws;
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    for (int i = 0; i < m_Items.length; i++)
    {
      // The separator comes before every item except the first, so one item prints with no comma
      // and an empty array prints nothing.
      if (0 != i)
      {
        context.append(", ");
      }
      context.print(m_Items[i]);
    }
  }

  public SyntaxObject validate(ValidationContext context)
  {
    context.validateComponents(this, m_Items);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Items);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitBuildProcess(this, userData);
  }

  private final BuildItem[] m_Items;
}
