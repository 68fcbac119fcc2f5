package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * A data command which performs allocation over a hierarchy.
 */
public final class AllocationCommand extends SolveStepCommand
{
  /**
   * Initializes an AllocationCommand object
   * 
   * @param name  The name of the function being used
   * @param arguments  The arguments to the function
   * @param hierarchy  The hierarchy used in the allocation
   * @param copy  Whether or not to copy the arguments
   */
  private AllocationCommand(String name, FunctionArgument[] arguments, MdmHierarchy hierarchy, boolean copy)
  {
    super(name, arguments, copy);
    validateValue(hierarchy);
    m_Hierarchy = new MetadataObjectReference(hierarchy, MdmHierarchy.class);
    initialize();
  }
    
  /**
   * Initializes an AllocationCommand object
   * 
   * @param parser  The expression parser used to create this object
   * @param name  The name of the function being used
   * @param arguments  The arguments to the function
   * @param hierarchy  The hierarchy used in the allocation
   * @param copy  Whether or not to copy the arguments
   */
  private AllocationCommand(ExpParser parser, String name, FunctionArgument[] arguments, BaseMetadataObjectReference hierarchy, boolean copy)
  {
    super(name, arguments, copy);
    validateValue(hierarchy);
    m_Hierarchy = hierarchy;

    initialize();
  }
  
  /**
   * Generates a boolean indicating whether or not the definition of this
   * AllocationCommand is complete.
   * 
   * @see oracle.olapi.syntax.SolveStepCommand#checkIfDefinitionIsComplete()
   */
  protected boolean checkIfDefinitionIsComplete()
  {
    // The hierarchy reference is never null here, because both constructors require it.
    if (false == m_Hierarchy.isDefinitionComplete())
    {
      return false;
    }
    
    return super.checkIfDefinitionIsComplete();
  }

  /* (non-Javadoc)
   * @see oracle.olapi.syntax.SyntaxObject#validate(oracle.olapi.syntax.ValidationContext)
   */
  public SyntaxObject validate(ValidationContext aContext)
  {
    m_Hierarchy = (BaseMetadataObjectReference)aContext.validate(m_Hierarchy);
    
    // The hierarchy reference is validated before the arguments, using the same
    // validate-and-replace pattern as the other commands.
    return this.validate(32, aContext);
  }

  /**
   * Generates the Analytic Workspace Manager syntax for this
   * AllocationCommand.
   * 
   * @see oracle.olapi.syntax.SolveStepCommand#toSyntax(oracle.olapi.syntax.SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext aContext)
  {
    super.toSyntax(aContext);
    
    aContext.append(" OVER ");
    // The dimension is written as the parent of the hierarchy's identifier, followed by the
    // hierarchy's own name.
    aContext.appendIdentifier(m_Hierarchy.getIdentifier().getParentID().toString());
    aContext.append(" HIER ");
    
    aContext.appendIdentifierComponent(m_Hierarchy.getName(), true);
  }
  
  /**
   * The name of the function being used
   * 
   * @param functionName  Name of the function used in the allocation
   * @param list  The list of arguments to the function
   * @param allocationBy  The hierarchy used in the allocation
   */
  public AllocationCommand(String functionName, FunctionArgument[] list,
                      MdmHierarchy allocationBy)
  {
    this(functionName, list, allocationBy, true);
  }
  
  /**
   * The name of the function being used
   * 
   * @param functionName  Name of the function used in the allocation
   * @param list  The list of arguments to the function
   * @param allocationBy  The hierarchy used in the allocation
   */
  public AllocationCommand(String functionName, List<FunctionArgument> list,
                      MdmHierarchy allocationBy)
  {
    this(functionName, getFunctionArgumentArrayClone(list), allocationBy, false);
  }
  
  /* (non-Javadoc)
   * @see oracle.olapi.syntax.SyntaxObject#visit(oracle.olapi.syntax.SyntaxObjectVisitor, java.lang.Object)
   */
  public Object visit(SyntaxObjectVisitor aVisitor, Object aUserData)
  {
    return aVisitor.visitAllocationCommand(this, aUserData);
  }

  /**
   * Get the Hierarchy used in the allocation of this AllocationCommand
   * 
   * @return Returns the hierarchy.
   */
  public MdmHierarchy getHierarchy()
  {
    return (MdmHierarchy)m_Hierarchy.getBaseMetadataObject();
  }
  
  /**
   * Get the Hierarchy ID of this AllocationCommand
   * 
   * @return  The ID of the hierarchy used for this object
   */
  public String getHierarchyID()
  {
    return m_Hierarchy.getIdentifier().toString();
  }

  /**
   * The hierarchy used in the allocation
   */
  private BaseMetadataObjectReference m_Hierarchy;
}
