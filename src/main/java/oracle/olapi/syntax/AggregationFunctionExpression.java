package oracle.olapi.syntax;

import java.util.List;

/**
 * A data term which performs aggregation: SUM, AVG, MIN, MAX, AGGREGATE.
 */
public final class AggregationFunctionExpression extends TypedExpression
{
  /**
   * Get the arguments value for this AggregationFunctionExpression
   * 
   * @return  The value arguments
   */
  private FunctionArgument[] getArgumentsInternal()
  {
    return m_Arguments;
  }

  /*
   * Generates the Analytic Workspace Manager syntax which creates this
   * AggregationFunctionExpression object.
   * 
   * @see oracle.olapi.syntax.SyntaxObject#toSyntax(oracle.olapi.syntax.SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext aContext)
  {
    aContext.append("AGGREGATE");
    
    Expression.printExpressions(getArgumentsInternal(), aContext);

    aContext.append(" OVER (");
    aContext.print(getOverClause());
    aContext.append(")");

    // The operator is written only for metadata version 1.2 and later. Before that, plain
    // AGGREGATE is emitted.
    if (getOperatorName() != null &&
        getOperatorName().length() > 0 &&
        aContext.isMetadataXMLVersionSameOrLaterThan("1.2"))
    {
      aContext.append(" OPERATOR " + getOperatorName());
    }
  }

  /* (non-Javadoc)
   * @see oracle.olapi.syntax.SyntaxObject#validate(oracle.olapi.syntax.ValidationContext)
   */
  public SyntaxObject validate(ValidationContext aContext)
  {
    // The context keeps this expression on its stack while the arguments and the OVER clause are
    // validated, and the data type is read after the pop.
    aContext.push(this);
    
    FunctionArgument[] validArguments = new FunctionArgument[getArgumentsInternal().length];
    // The descriptor is looked up by the name AGGREGATE. The matched arguments are written into
    // validArguments, which then replaces the stored arguments.
    m_FunctionDescriptor = FunctionDescriptorCatalog.getValidFunctionDescriptor(getFunctionName(),
        getArgumentsInternal(), validArguments, null, null, 512,
        "UnknownAggregationFunction", aContext);
    m_Arguments = validArguments;
    m_OverClause = (AggregateOverClause)aContext.validate(m_OverClause);
    
    aContext.pop();
    
    setDataType(aContext.getCurrentDataType());
    
    return this;
  }

  /*
   * Generates a boolean indicating whether or not this AggregationFunctionExpression 
   * is complete or should expect to be updated later.
   * 
   * @see oracle.olapi.syntax.SyntaxObject#checkIfDefinitionIsComplete()
   */
  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(getArgumentsInternal());
  }
  
  /**
   * Private constructor for building a AggregationFunctionExpression object.
   * @param functionName  The name of the function
   * @param list  The list of arguments
   * @param overClause  The OVER clause of the aggregation
   * @param copy  Whether to copy the arg array
   */
  private AggregationFunctionExpression(String functionName, FunctionArgument[] list,
      AggregateOverClause overClause, boolean copy)
  {
    validateValue(functionName);
    
    // The function name is always AGGREGATE. SUM, AVG, MAX and MIN are kept as an upper-case
    // operator name instead, so "sum" becomes OPERATOR SUM.
    m_FunctionName = "AGGREGATE";
    
    if (!functionName.equalsIgnoreCase("AGGREGATE"))
    {
      validateEnum(functionName, new String[] { "SUM", "AVG", "MAX", "MIN" });
      m_OperatorName = functionName.toUpperCase();
    }
    
    validateValue(overClause);
    m_OverClause = overClause;

    // When copy is true a null list fails at the clone call. The List constructor passes false
    // because it hands in an array it has just built.
    if(copy)
    {
      m_Arguments = (FunctionArgument[])list.clone();
    }
    else
    {
      m_Arguments = list;
    }
    
    initialize();
  }

  /*
   * Calls the visitAggregationFunctionExpression method of the passed 
   * visitor and returns the output from that. 
   * 
   * @see oracle.olapi.syntax.SyntaxObject#visit(oracle.olapi.syntax.SyntaxObjectVisitor, java.lang.Object)
   */
  public Object visit(SyntaxObjectVisitor aVisitor, Object aUserData)
  {
    return aVisitor.visitAggregationFunctionExpression(this, aUserData);
  }
  
  /**
   * Construct a AggregationFunctionExpression from a single FunctionArgument.
   * 
   * @param functionName  The name of the function
   * @param arg  The argument to process
   * @param overClause  The OVER component of the aggregation
   */
  public AggregationFunctionExpression(String functionName, FunctionArgument arg,
      AggregateOverClause overClause)
  {
    this(functionName, new FunctionArgument[] { arg }, overClause, true);
  }
  
  /**
   * Construct a AggregationFunctionExpression from a list of FunctionArguments
   * 
   * @param functionName  The name of the function
   * @param argList  The list of arguments to the function
   * @param overClause  The OVER component of the aggregation
   */
  public AggregationFunctionExpression(String functionName,
      List<FunctionArgument> argList, AggregateOverClause overClause)
  {
    this(functionName, getFunctionArgumentArrayClone(argList), overClause, false);
  }

  /**
   * Get a copy of the arguments array
   * 
   * @return The arguments of the expression
   */
  public FunctionArgument[] getArguments()
  {
    return (FunctionArgument[])getArgumentsInternal().clone();
  }

  /**
   * Get the function descriptor for this objects
   * 
   * @return Returns the function descriptor.
   */
  public FunctionDescriptor getFunctionDescriptor()
  {
    return m_FunctionDescriptor;
  }

  /**
   * Get the function name of this AggregationFunctionExpression
   * 
   * @return Returns the functionName.
   */
  public String getFunctionName()
  {
    return m_FunctionName;
  }
  
  /**
   * Get the operator name value for this AggregationFunctionExpression
   * 
   * @return  The operator name string
   */
  public String getOperatorName()
  {
    return m_OperatorName;
  }

  /**
   * Get the OVER clause for this AggregationFunctionExpression
   * 
   * @return Returns the overClause.
   */
  public AggregateOverClause getOverClause()
  {
    return m_OverClause;
  }
  
  /** 
   * The name of the function
   */
  private String m_FunctionName;
  
  /** 
   * The function descriptor for this function
   */
  private FunctionDescriptor m_FunctionDescriptor;
  
  /** 
   * Arguments of the aggregation function
   */
  private FunctionArgument[] m_Arguments;

  /**
   * The OVER clause of the aggregation
   */
  private AggregateOverClause m_OverClause;
  
  /**
   * Operator name, if any, for this AggregationFunctionExpression
   */
  private String m_OperatorName = null;
}
