package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * A data command which performs data aggregation.
 */
public final class AggregationCommand extends SolveStepCommand
    implements ConsistentSolveCommand
{
  /**
   * Get the hierarchies value for this AggregationCommand
   * 
   * @returns  The value hierarchies
   */
  private BaseMetadataObjectReference[] getHierarchiesInternal()
  {
    return m_Hierarchies;
  }
  
  /**
   * Get the aggregationCases value for this AggregationCommand
   * 
   * @returns  The value aggregationCases
   */
  private AggregationCase[] getAggregationCasesInternal()
  {
    return m_AggregationCases;
  }
  
  /**
   * Get the primaryDimension value for this AggregationCommand
   * 
   * @returns  The value primaryDimension
   */
  private BaseMetadataObjectReference getPrimaryDimensionReference()
  {
    return m_PrimaryDimension;
  }
  
  /**
   * Get the aggregationSwitch value for this AggregationCommand
   * 
   * @returns  The value aggregationSwitch reference
   */
  private BaseMetadataObjectReference getAggregationSwitchReference()
  {
    return m_AggregationSwitch;
  }
  
  /**
   * Construct a new AggregationCommand object.
   * 
   * @param name  The name of the function
   * @param list  The arguments (argPos, argExp)
   * @param listCase  The aggregation cases
   * @param primaryDimension  The primaryDimension object in the aggregation
   *                          command; may be null
   * @param hierarchys  The hierarchy objects limiting the aggregation command;
   *                    may be null
   * @param ignoreNulls  A boolean representing whether to ignore null values
   * @param allowOverflows  A boolean representing whether to allow overflows
   * @param allowDivisionByZero  A boolean representing whether to allow division
   *                             by zero
   * @param maintainCount  A boolean representing whether the count should be
   *                       maintained
   * @param membersCondition  A condition used for limiting members
   * @param aggregationSwitch  The dimension or attribute used as the
   *                           aggregation switch; may be null
   * @param copy  Whether to make a copy of the arguments array and the
   *              aggregation cases array
   */
  private AggregationCommand(String name, FunctionArgument[] list,
      AggregationCase[] listCase, MdmPrimaryDimension primaryDimension,
      MdmHierarchy[] hierarchys, boolean ignoreNulls, boolean allowOverflows,
      boolean allowDivisionByZero, boolean maintainCount,
      Condition membersCondition, MdmObject aggregationSwitch,
      boolean copy)
  {
    // The superclass is built first, so the arguments array is copied or shared according to the
    // same copy flag used for the cases below.
    super(name, list, copy);
    if (null != primaryDimension)
    {
      m_PrimaryDimension =
        new MetadataObjectReference(primaryDimension, MdmPrimaryDimension.class);
    }
    else
    {
      m_PrimaryDimension = null;
    }
    m_AllowDivisionByZero = allowDivisionByZero;
    m_AllowOverflow = allowOverflows;
    m_MaintainCount = maintainCount;
    m_IgnoreNulls = ignoreNulls;
    m_MembersCondition = null;
    
    // The switch must be a primary dimension or a base attribute, and the reference records which
    // one, because toSyntax later prints ATTRIBUTE or DIMENSION from that type.
    if (aggregationSwitch instanceof MdmPrimaryDimension)
    {
      m_AggregationSwitch =
        new MetadataObjectReference(aggregationSwitch, MdmPrimaryDimension.class);
    }
    else if (aggregationSwitch instanceof MdmBaseAttribute)
    {
      m_AggregationSwitch =
        new MetadataObjectReference(aggregationSwitch, MdmBaseAttribute.class);
    }
    else if (null != aggregationSwitch)
    {
      throw new SyntaxException("SyntaxTypeMismatch2",
                                MdmPrimaryDimension.class.getName(), MdmBaseAttribute.class.getName(),
                                aggregationSwitch.getClass().getName());
    }
    else
      m_AggregationSwitch = null;
    
    // Hierarchies only make sense under a primary dimension, so supplying hierarchies also
    // requires a non-null primary dimension.
    if (null != hierarchys)
    {
      validateValues(hierarchys);
      validateValue(primaryDimension);
      // Each hierarchy is wrapped in a new reference, so this array is always freshly built
      // whatever the copy flag says.
      m_Hierarchies = new BaseMetadataObjectReference[hierarchys.length];
      for (int i = 0; i < hierarchys.length; i++)
      {
        m_Hierarchies[i] =
          new MetadataObjectReference(hierarchys[i], MdmHierarchy.class);
      }
    }
    
    if (null != listCase)
    {
      validateValues(listCase);
      // When copy is false the caller's array is kept as is, so later changes to that array show
      // through this command; the List constructors pass false because they have just built a new
      // array.
      if(copy)
      {
        m_AggregationCases = (AggregationCase[])listCase.clone();
      }
      else
      {
        m_AggregationCases = listCase;
      }
    }
    
    if (null != membersCondition)
    {
      validateValue(membersCondition);
      m_MembersCondition = membersCondition;
    }
    
    // initialize runs last so that it sees every field already set.
    initialize();
  }
  
  /**
   * Construct a new AggregationCommand object.
   * 
   * @param parser  The parser used to create this object
   * @param name  The name of the function
   * @param list  The arguments (argPos, argExp)
   * @param listCase  The aggregation cases
   * @param primaryDimension  The primaryDimension object in the aggregation
   *                          command; may be null
   * @param hierarchys  The hierarchy objects limiting the aggregation command;
   *                    may be null
   * @param ignoreNulls  A boolean representing whether to ignore null values
   * @param allowOverflows  A boolean representing whether to allow overflows
   * @param allowDivisionByZero  A boolean representing whether to allow division
   *                             by zero
   * @param maintainCount  A boolean representing whether the count should be
   *                       maintained
   * @param membersCondition  A condition used for limiting members
   * @param aggregationSwitch  The reference to the aggregation switch; may be null
   * @param copy  Whether to make a copy of the arrays
   */
  private AggregationCommand(ExpParser parser, String name,
      FunctionArgument[] list,
      AggregationCase[] listCase, BaseMetadataObjectReference primaryDimension,
      BaseMetadataObjectReference[] hierarchys, 
      boolean ignoreNulls, boolean allowOverflows,
      boolean allowDivisionByZero, boolean maintainCount,
      Condition membersCondition, BaseMetadataObjectReference aggregationSwitch,
      boolean copy)
  {
    super(name, list, copy);
    m_PrimaryDimension = primaryDimension;
    m_AllowDivisionByZero = allowDivisionByZero;
    m_AllowOverflow = allowOverflows;
    m_MaintainCount = maintainCount;
    m_IgnoreNulls = ignoreNulls;
    m_MembersCondition = null;
    m_AggregationSwitch = aggregationSwitch;

    
    if (null != hierarchys)
    {
      // The same rule as the other constructor applies: hierarchies require a primary dimension
      // reference.
      validateValue(primaryDimension);
      validateValues(hierarchys);
      // Unlike the metadata constructor, the references are stored directly here, so copy decides
      // whether the caller's array is shared.
      if(copy)
      {
        m_Hierarchies = (BaseMetadataObjectReference[])hierarchys.clone();
      }
      else
      {
        m_Hierarchies = hierarchys;
      }
    }
    
    if (null != listCase)
    {
      validateValues(listCase);
      if(copy)
      {
        m_AggregationCases = (AggregationCase[])listCase.clone();
      }
      else
      {
        m_AggregationCases = listCase;
      }
    }
    
    if (null != membersCondition)
    {
      validateValue(membersCondition);
      m_MembersCondition = membersCondition;
    }
    
    initialize();
  }
  
  /**
   * Create the array of Hierarchies.
   * 
   * @param list  The list containing the Hierarchies
   * @return The array of hierarchies
   */
  private static MdmHierarchy[] createMdmHierarchyArray(List<MdmHierarchy> list)
  {
    // A null list stays null so that the command keeps meaning "no hierarchy limit" rather than an
    // empty one.
    if (null == list)
    {
      return null;
    }
    
    MdmHierarchy[] returnArray = new MdmHierarchy[list.size()];
    list.toArray(returnArray);
    return returnArray;
  }
  
  /**
   * Create the array of Hierarchies.
   * 
   * @param parser The parser used to create this object
   * @param list  The list containing the Hierarchies
   * @return The array of hierarchies
   */
  private static BaseMetadataObjectReference[] createMdmHierarchyArray(ExpParser parser,
      List<BaseMetadataObjectReference> list)
  {
    // The parser argument is not used; it only gives this overload a different signature from the
    // MdmHierarchy version.
    if (null == list) return null;
    
    BaseMetadataObjectReference[] returnArray = new BaseMetadataObjectReference[list.size()];
    list.toArray(returnArray);
    return returnArray;
  }
  
  /**
   * Create a array of aggregation cases.
   * 
   * @param list  The list holding the set of cases
   * 
   * @return The array
   */
  private static AggregationCase[] createAggregationCaseArray(List<AggregationCase> list)
  {
    if (null == list)
    {
      return null;
    }
    
    AggregationCase[] returnArray = new AggregationCase[list.size()];
    list.toArray(returnArray);
    return returnArray;
  }
  
  /*
   * Generates a boolean indicating whether or not the definition of this
   * AggregationCommand is complete.
   * 
   * @see oracle.olapi.syntax.SyntaxObject#checkIfDefinitionIsComplete()
   */
  protected boolean checkIfDefinitionIsComplete()
  {
    // The command is complete only when the member condition, the primary dimension, the switch
    // and every hierarchy reference are complete and the base arguments are complete as well.
    if ( null != m_MembersCondition &&
        (false == m_MembersCondition.isDefinitionComplete()) )
    {
      return false;
    }
    
    if (null != getPrimaryDimensionReference() &&
        false == getPrimaryDimensionReference().isDefinitionComplete())
    {
      return false;
    } 
    
    if (null != getAggregationSwitchReference() &&
        false == getAggregationSwitchReference().isDefinitionComplete())
    {
      return false;
    }
    
    if (null != getHierarchiesInternal())
    {
      for (int i=0; i<getHierarchiesInternal().length; ++i)
      {
        if (false == getHierarchiesInternal()[i].isDefinitionComplete())
        {
          return false;
        }
      }
    }
    
    return super.checkIfDefinitionIsComplete();
  }

  /**
   * Generates a boolean indicating whether or not this AggregationCommand
   * is valid for the Metadata XML Version.
   * 
   * @param commandBase  The specification holding this command
   * @param context  The SyntaxPrintingContext used to query the metadata
   *                 version information
   * 
   * @return A boolean represnting whether this AggregationCommand is valid for
   *         the XML Version
   */
  boolean isCommandValidForXMLVersion(
      ConsistentSolveSpecification commandBase,
      SyntaxPrintingContext context)
  {
    // From metadata version 2.0 on, every aggregation command can be written.
    if (context.isMetadataXMLVersionSameOrLaterThan("2.0"))
    {
      return true;
    }
    
    // Before 2.0, only NO AGGREGATE carries a restriction; any other function name is accepted.
    if (false ==
        getFunctionName().equalsIgnoreCase("NO AGGREGATE"))
    {
      return true;
    }

    int commandsLength = commandBase.getCommands().length;
    // Before 2.0, a NO AGGREGATE command is accepted only when every other aggregation command in
    // the same specification is also NO AGGREGATE.
    for (int i=0; i<commandsLength; ++i)
    {
      ConsistentSolveCommand command = commandBase.getCommands()[i];
      if (command instanceof AggregationCommand)
      {
        AggregationCommand aggregationCommand = (AggregationCommand)command;

        if (aggregationCommand != this)
        {
          if (false == aggregationCommand.getFunctionName().equalsIgnoreCase("NO AGGREGATE"))
          {
            return false;
          }
        }
      }
    }

    // If the specification starts with a model command, it must also end with one. This assumes
    // the command list is non-empty, which holds while it contains this command.
    if (commandBase.getCommands()[0] instanceof ModelCommand)
    {
      if (false == (commandBase.getCommands()[commandsLength-1] instanceof ModelCommand))
      {
        return false;
      }
    }

    return true;
  }
  
  /* (non-Javadoc)
   * @see oracle.olapi.syntax.SyntaxObject#validate(oracle.olapi.syntax.ValidationContext)
   */
  public SyntaxObject validate(ValidationContext aContext)
  {
    // The base arguments are checked first. The cases, the member condition and the metadata
    // references are checked after that, and each reference is replaced by the validated one the
    // context returns.
    aContext.push(this);
    validate(16, aContext);
    
    // Validate the cases and the member condition
    if (null != m_MembersCondition)
    {
      aContext.validateCond(m_MembersCondition);
    }
    
    if (null != m_AggregationCases)
    {
      aContext.validateComponents(this, m_AggregationCases);
    }
    
    if(null != m_PrimaryDimension)
    {
      m_PrimaryDimension = (BaseMetadataObjectReference) aContext.validate(m_PrimaryDimension);
    }
    
    if(null != m_AggregationSwitch)
    {
      m_AggregationSwitch = (BaseMetadataObjectReference) aContext.validate(m_AggregationSwitch);
    }
    
    if (null != getHierarchiesInternal())
    {
      for (int i=0; i<getHierarchiesInternal().length; ++i)
      {
        // Entries are replaced in place in the stored array, so a caller's array that was kept
        // without a copy is changed too.
        getHierarchiesInternal()[i] = (BaseMetadataObjectReference)aContext.validate(getHierarchiesInternal()[i]);
      }
    }
    aContext.pop();
    
    return this;
  }

  /*
   * Generates the Analytic Workspace Manager syntax for this
   * AggregationCommand.
   * 
   * @see oracle.olapi.syntax.SyntaxObject#toSyntax(oracle.olapi.syntax.SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext aContext)
  {
    boolean needBlanks = false;
    boolean usesSwitchDimensionSyntax = false;
    
    if (null != getAggregationCasesInternal() &&
        0 < getAggregationCasesInternal().length)
    {
      aContext.append("AGGREGATE USING ");
      
      // The first case decides the form for all of them. A measure ID selects the MEASURE form,
      // and otherwise a switch selects the DIMENSION or ATTRIBUTE form, which is written only for
      // version 2.0 and later.
      if (null != getAggregationCasesInternal()[0].getMeasureID())
      {
        aContext.append("MEASURE ");
        usesSwitchDimensionSyntax = true;
      }
      else if (null != getAggregationSwitchReference())
      {
        if (aContext.isMetadataXMLVersionSameOrLaterThan("2.0"))
        {
          if (getAggregationSwitchReference().getObjectType() == MdmBaseAttribute.class)
          {
            aContext.append("ATTRIBUTE ");
          }
          else
          {
            aContext.append("DIMENSION ");
          }

          getAggregationSwitchReference().toSyntax(aContext);
    
          usesSwitchDimensionSyntax = true;
        }
      }
      
      for (int i=0; i<getAggregationCasesInternal().length; ++i)
      {
        aContext.newLineAndIndent();
        aContext.print(getAggregationCasesInternal()[i]);
      }
      
      // Only the MEASURE and switch forms end with ELSE; the function printed next becomes the
      // default.
      if (usesSwitchDimensionSyntax)
      {
        aContext.newLineAndIndent();
        aContext.append("ELSE ");
      }
      
      // Any output before OVER needs a line break first, so each clause that writes something sets
      // this flag.
      needBlanks = true;
    }
    
    // Before version 2.0, NO AGGREGATE is written as SUM
    if (getFunctionName().equalsIgnoreCase("NO AGGREGATE") &&
        false == aContext.isMetadataXMLVersionSameOrLaterThan("2.0"))
    {
      aContext.append("SUM");
    }
    else
    {
      super.toSyntax(aContext);
    }
    
    if (getMaintainCount())
    {
      aContext.newLineAndIndent();
      aContext.append("MAINTAIN COUNT");
      
      needBlanks = true;
    }
    
    // Options are written only when they differ from their defaults: MAINTAIN COUNT when it is
    // true, and the three others when they are false.
    if (! getAllowOverflow())
    {
      aContext.newLineAndIndent();
      aContext.append("DISALLOW OVERFLOW");
      
      needBlanks = true;
    }
    
    if (! getAllowDivisionByZero())
    {
      aContext.newLineAndIndent();
      aContext.append("DISALLOW DIVISION BY ZERO");
      
      needBlanks = true;
    }
    
    if (! getIgnoreNulls())
    {
      aContext.newLineAndIndent();
      aContext.append("CONSIDER NULLS");
      
      needBlanks = true;
    }

    if (needBlanks)
    {
      aContext.newLineAndIndent();
    }

    aContext.append(" OVER ");
    
    // Without a primary dimension the aggregation runs OVER ALL, and any hierarchies are not
    // written.
    if (null == getPrimaryDimensionReference())
    {
      aContext.append("ALL");
    }
    else
    {
      getPrimaryDimensionReference().toSyntax(aContext);
  
      if (null != getHierarchiesInternal())
      {
        aContext.append(" HIERARCHIES (");
        for (int i=0; i<getHierarchiesInternal().length; ++i)
        {
          if (0 != i)
          {
            aContext.append(", ");
          }
  
          // Only the hierarchy names are written, separated by commas, for example "HIERARCHIES
          // (H1, H2)".
          aContext.appendIdentifierComponent(
              getHierarchiesInternal()[i].getName(), true);
        }
        aContext.append(")");
      }
    }
    
    // The member condition is dropped from the output for metadata versions earlier than 1.2.
    if (null != getMembersCondition() &&
        aContext.isMetadataXMLVersionSameOrLaterThan("1.2"))
    {
      aContext.append(" FROM MEMBERS WHERE ");
      aContext.print(getMembersCondition());
    }
  }

  /* (non-Javadoc)
   * @see oracle.olapi.syntax.SyntaxObject#visit(oracle.olapi.syntax.SyntaxObjectVisitor, java.lang.Object)
   */
  public Object visit(SyntaxObjectVisitor aVisitor, Object aUserData)
  {
    return aVisitor.visitAggregationCommand(this, aUserData);
  }
  
  /**
   * The name of the aggregation function to perform
   */
  public AggregationCommand(String functionName)
  {
    // The defaults passed here match the public DEFAULT constants: ignore nulls, allow overflow
    // and allow division by zero are true, and maintain count is false.
    this((ExpParser)null, functionName, null, null, null, null,
         true, true, true, false, null, null,
         true);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param primaryDimension   The primary dimension
   */
  public AggregationCommand(String functionName, FunctionArgument[] list,
      MdmPrimaryDimension primaryDimension)
  {
    this(functionName, list, null, primaryDimension, null, true, true, true,
        false, null, null, true);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param primaryDimension  The primary dimension
   * @param hierarchys The hierarchies
   */
  public AggregationCommand(String functionName, FunctionArgument[] list,
      MdmPrimaryDimension primaryDimension, MdmHierarchy[] hierarchys)
  {
    this(functionName, list, null, primaryDimension, hierarchys, true, true,
        true, false, null, null, true);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param aggregationBy  The cases to use for the aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   */
  public AggregationCommand(String functionName, FunctionArgument[] list,
      AggregationCase[] aggregationBy, MdmPrimaryDimension primaryDimension,
      MdmHierarchy[] hierarchys, boolean ignoreNulls, boolean allowOverflows,
      boolean allowDivisionByZero, boolean maintainCount)
  {
    this(functionName, list, aggregationBy, primaryDimension, hierarchys,
         ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount, null, 
         null, true);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param aggregationBy  The cases used in this aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   * @param membersCondition  A condition on the members
   */
  public AggregationCommand(String functionName, FunctionArgument[] list,
            AggregationCase[] aggregationBy, MdmPrimaryDimension primaryDimension,
            MdmHierarchy[] hierarchys, boolean ignoreNulls, boolean allowOverflows,
            boolean allowDivisionByZero, boolean maintainCount,
            Condition membersCondition)
  {
    this(functionName, list, aggregationBy, primaryDimension, hierarchys,
        ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount,
        membersCondition, null, true);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param listCases  The cases to use for the aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   */
  public AggregationCommand(String functionName,
      List<FunctionArgument> list, List<AggregationCase> listCases, MdmPrimaryDimension primaryDimension,
      List<MdmHierarchy> hierarchys, boolean ignoreNulls, boolean allowOverflows,
      boolean allowDivisionByZero, boolean maintainCount)
  {
    this(functionName,
        getFunctionArgumentArrayClone(list),
        createAggregationCaseArray(listCases),
        primaryDimension,
        createMdmHierarchyArray(hierarchys),
        ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount, null, 
        null, false);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param listCases  The cases used in the aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   * @param membersCondition  A condition on the members
   */
  public AggregationCommand(String functionName,
      List<FunctionArgument> list, List<AggregationCase> listCases, MdmPrimaryDimension primaryDimension,
      List<MdmHierarchy> hierarchys,
      boolean ignoreNulls, boolean allowOverflows, boolean allowDivisionByZero,
      boolean maintainCount, Condition membersCondition)
  {
    this(functionName,
        getFunctionArgumentArrayClone(list),
        createAggregationCaseArray(listCases),
        primaryDimension,
        createMdmHierarchyArray(hierarchys),
        ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount, 
        membersCondition, null, false);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param listCases  The cases to use for the aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   * @param membersCondition  A condition on the members
   * @param aggregationSwitch  The dimension used as the aggregation switch
   */
  public AggregationCommand(String functionName,
      List<FunctionArgument> list, List<AggregationCase> listCases, MdmPrimaryDimension primaryDimension,
      List<MdmHierarchy> hierarchys,
      boolean ignoreNulls, boolean allowOverflows, boolean allowDivisionByZero,
      boolean maintainCount, Condition membersCondition,
      MdmPrimaryDimension aggregationSwitch)
  {
    this(functionName,
        getFunctionArgumentArrayClone(list),
        createAggregationCaseArray(listCases),
        primaryDimension,
        createMdmHierarchyArray(hierarchys),
        ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount, 
        membersCondition, aggregationSwitch, false);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param listCases  The cases to use for the aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   * @param membersCondition  A condition on the members
   * @param aggregationSwitch  The attribute used as the aggregation switch
   */
  public AggregationCommand(String functionName,
      List<FunctionArgument> list, List<AggregationCase> listCases, MdmPrimaryDimension primaryDimension,
      List<MdmHierarchy> hierarchys,
      boolean ignoreNulls, boolean allowOverflows, boolean allowDivisionByZero,
      boolean maintainCount, Condition membersCondition,
      MdmBaseAttribute aggregationSwitch)
  {
    this(functionName,
        getFunctionArgumentArrayClone(list),
        createAggregationCaseArray(listCases),
        primaryDimension,
        createMdmHierarchyArray(hierarchys),
        ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount, 
        membersCondition, aggregationSwitch, false);
  }

  /**
   * The name of the aggregation function to perform
   * 
   * @param parser  The parser used to create this object
   * @param functionName  The function name
   * @param list  The arguments
   * @param listCases  The cases to use for the aggregation
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   * @param ignoreNulls Whether to ignore null values
   * @param allowOverflows Whether to allow overflows
   * @param allowDivisionByZero Whether to allow division by zero
   * @param maintainCount Whether to maintain the count
   * @param membersCondition  A condition on the members
   * @param aggregationSwitchReference  The reference to the aggregation switch
   */
  public AggregationCommand(ExpParser parser, String functionName,
      List<FunctionArgument> list, List<AggregationCase> listCases, BaseMetadataObjectReference primaryDimension,
      List<BaseMetadataObjectReference> hierarchys,
      boolean ignoreNulls, boolean allowOverflows, boolean allowDivisionByZero,
      boolean maintainCount, Condition membersCondition, BaseMetadataObjectReference aggregationSwitchReference)
  {
    this(parser, functionName,
        getFunctionArgumentArrayClone(list),
        createAggregationCaseArray(listCases),
        primaryDimension,
        createMdmHierarchyArray(parser, hierarchys),
        ignoreNulls, allowOverflows, allowDivisionByZero, maintainCount, 
        membersCondition, aggregationSwitchReference, false);
  }
  
  /**
   * The name of the aggregation function to perform
   * 
   * @param functionName  The function name
   * @param list  The arguments
   * @param primaryDimension The primary dimension
   * @param hierarchys The hierarchies
   */
  public AggregationCommand(String functionName, List<FunctionArgument> list,
      MdmPrimaryDimension primaryDimension, List<MdmHierarchy> hierarchys)
  {
    this(functionName,
        getFunctionArgumentArrayClone(list),
        null,
        primaryDimension,
        createMdmHierarchyArray(hierarchys),
        true, true, true, false, null, null, false);
  }

  /**
   * Get the hierarchies values for this AggregationCommand
   * 
   * @return The hierarchies
   */
  public MdmHierarchy[] getHierarchies()
  {
    // Each call returns a new array resolved from the references, so changing it does not affect
    // this command.
    if (null != getHierarchiesInternal())
    {
      MdmHierarchy[] returnArray =
        new MdmHierarchy[getHierarchiesInternal().length];
      for (int i=0; i<getHierarchiesInternal().length; ++i)
      {
        returnArray[i] =
          (MdmHierarchy)getHierarchiesInternal()[i].getBaseMetadataObject();
      }
      return returnArray;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Get the hierarchy IDs
   * 
   * @return The IDs
   */
  public String[] getHierarchyIDs()
  {
    if (null != getHierarchiesInternal())
    {
      String[] returnArray = new String[getHierarchiesInternal().length];
      for (int i=0; i<getHierarchiesInternal().length; ++i)
      {
        returnArray[i] =
          getHierarchiesInternal()[i].getIdentifier().toString();
      }
      return returnArray;
    }
    else
    {
      return null;
    }
  }

  /**
   * Get the aggregation Cases of this AggregationCommand
   * 
   * @return Returns the aggregationCases.
   */
  public AggregationCase[] getAggregationCases()
  {
    if (null == getAggregationCasesInternal())
    {
      return null;
    }
    else
    {
      // A clone is returned so that callers cannot replace the stored cases.
      return (AggregationCase[])getAggregationCasesInternal().clone();
    }
  }

  /**
   * Get the primary dimension for this AggregationCommand
   * 
   * @return Returns the primaryDimension.
   */
  public MdmPrimaryDimension getPrimaryDimension()
  {
    if (null != m_PrimaryDimension)
      return (MdmPrimaryDimension)m_PrimaryDimension.getBaseMetadataObject();
    else
      return (MdmPrimaryDimension) null;
  }
  
  /**
   * Get the id of the primary dimension of this object
   * 
   * @return The ID
   */
  public String getPrimaryDimensionID()
  {
    if (null != m_PrimaryDimension)
      return m_PrimaryDimension.getIdentifier().toString();
    else
      return (String) null;
  }
  
  /**
   * Get the aggregationSwitch for this AggregationCommand
   * 
   * @return Returns the aggregationSwitch.
   */
  public MdmObject getAggregationSwitch()
  {
    if (null != m_AggregationSwitch)
      return (MdmObject)m_AggregationSwitch.getBaseMetadataObject();
    else
      return (MdmObject) null;
  }
  
  /**
   * Get the ID of the aggregationSwitch for this object
   * 
   * @return The ID
   */
  public String getAggregationSwitchID()
  {
    if (null != m_AggregationSwitch)
      return m_AggregationSwitch.getIdentifier().toString();
    else
      return (String) null;
  }
  
  /**
   * Get whether to ignore null values for this AggregationCommand
   * 
   * @return Returns the ignoreNulls.
   */
  public boolean getIgnoreNulls() { return m_IgnoreNulls; }

  /**
   * Get whether to allow overflow values for this AggregationCommand
   * 
   * @return Returns the allowOverflow.
   */
  public boolean getAllowOverflow() { return m_AllowOverflow; }

  /**
   * Get whether to allow division by zero values for this AggregationCommand
   * 
   * @return Returns the allowDivisionByZero.
   */
  public boolean getAllowDivisionByZero() { return m_AllowDivisionByZero; }

  /**
   * Get whether to maintain count for this AggregationCommand
   * 
   * @return Returns the maintainCount.
   */
  public boolean getMaintainCount() { return m_MaintainCount; }
  
  /**
   * Get whether to limit members of this AggregationCommand
   * 
   * @return The value membersCondition
   */
  public Condition getMembersCondition() { return m_MembersCondition; }

  /**
   * Primary dimension of the aggregation; may be null
   */
  private BaseMetadataObjectReference m_PrimaryDimension;
  
  /**
   *  Hierarchies that the aggregation is limited to
   */
  private BaseMetadataObjectReference[] m_Hierarchies;
  
  /**
   * Conditions for aggregating the measure
   */
  private AggregationCase[] m_AggregationCases;
  
  /**
   * Default values for ignoreNulls
   */
  public static final boolean IGNORE_NULLS_DEFAULT = true;
 
  /**
   * Default values for allowOverflow
   */
  public static final boolean ALLOW_OVERFLOW_DEFAULT = true;
  
  /**
   * Default values for allowDivisionByZero
   */
  public static final boolean ALLOW_DIVISION_BY_ZERO_DEFAULT = true;
  
  /**
   * Default values for maintainCount
   */
  public static final boolean MAINTAIN_COUNT_DEFAULT = false;
  
  /**
   * Flag of whether or not to ignore null values
   */
  private boolean m_IgnoreNulls = false;
  
  /**
   * Flag of whether or not to allow an overflow
   */
  private boolean m_AllowOverflow = false;
  
  /**
   * Flag of whether or not to allow division by zero
   */
  private boolean m_AllowDivisionByZero = false;
  
  /**
   * Flag of whether or not to maintain a count
   */
  private boolean m_MaintainCount = false;
  
  /**
   * Condition to limit members on.
   */
  private Condition m_MembersCondition;

  /**
   * The dimension or attribute used as the aggregation switch; may be null.
   */
  private BaseMetadataObjectReference m_AggregationSwitch;
}
