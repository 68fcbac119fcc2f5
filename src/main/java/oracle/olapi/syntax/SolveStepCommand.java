package oracle.olapi.syntax;

/**
 * Base class for the solve steps that apply a function over a dimension: aggregation and
 * allocation. The subclasses call initialize once their own fields are set.
 */
public abstract class SolveStepCommand extends SyntaxObject
{
  /**
   * @param name  The name of the function
   * @param arguments  The arguments of the function; may be null
   * @param copy  Whether to copy the arguments array
   */
  SolveStepCommand(String name, FunctionArgument[] arguments, boolean copy)
  {
    validateValue(name);
    m_FunctionName = name;
    // When copy is false, the caller's array is shared, and validate later rewrites its elements
    // in place.
    m_Arguments = (copy && null != arguments) ? (FunctionArgument[])arguments.clone() : arguments;
  }

  /**
   * Checks that the function is one of the catalog's functions of the given kind and validates
   * the arguments in place.
   */
  SyntaxObject validate(int functionKind, ValidationContext context)
  {
    // A null list of arguments is validated as an empty array, which is then discarded, so
    // m_Arguments stays null.
    FunctionArgument[] arguments =
      (null == m_Arguments) ? new FunctionArgument[0] : m_Arguments;
    // The returned descriptor is not needed here; the call throws UnknownFunction for a name not
    // of this kind.
    FunctionDescriptorCatalog.getValidFunctionDescriptor(
        getFunctionName(), arguments, arguments, this, null, functionKind,
        "UnknownFunction", context);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // Null arguments count as complete.
    return null == m_Arguments || areComponentsComplete(m_Arguments);
  }

  /**
   * Prints the function and its arguments, e.g. "SUM" or "PROPORTIONAL(m)".
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    context.append(getFunctionName());
    // Null or empty arguments print the bare name, as "SUM" rather than "SUM()".
    if (null != m_Arguments && 0 < m_Arguments.length)
    {
      Expression.printExpressions(m_Arguments, context);
    }
  }

  public String getFunctionName()
  {
    return m_FunctionName;
  }

  private final String m_FunctionName;

  private final FunctionArgument[] m_Arguments;
}
