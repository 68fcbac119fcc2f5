package oracle.olapi.syntax;

import oracle.olapi.syntax.parser.ExpParser;

/**
 * The functions known to the syntax. A function kind is a bit: 16 for the operators of an
 * aggregation command, 32 for those of an allocation command and 512 for aggregation
 * functions in expressions.
 */
public final class FunctionDescriptorCatalog
{
  public static final FunctionDescriptor AGGREGATION_SUM = new FunctionDescriptor("SUM", 16);

  public static final FunctionDescriptor AGGREGATION_AVG = new FunctionDescriptor("AVG", 16);

  public static final FunctionDescriptor AGGREGATION_FIRST = new FunctionDescriptor("FIRST", 16);

  public static final FunctionDescriptor AGGREGATION_LAST = new FunctionDescriptor("LAST", 16);

  public static final FunctionDescriptor AGGREGATION_MIN = new FunctionDescriptor("MIN", 16);

  public static final FunctionDescriptor AGGREGATION_MAX = new FunctionDescriptor("MAX", 16);

  /**
   * Names are unique here, so the search order does not decide the result. "NO AGGREGATE" matches
   * only with exactly one space between the words.
   */
  private static final FunctionDescriptor[] ALL_FUNCTIONS = {
      AGGREGATION_SUM
      , AGGREGATION_AVG
      , AGGREGATION_FIRST
      , AGGREGATION_LAST
      , AGGREGATION_MIN
      , AGGREGATION_MAX
      , new FunctionDescriptor("NO AGGREGATE", 16)
      , new FunctionDescriptor("COPY", 32)
      , new FunctionDescriptor("EVEN", 32)
      , new FunctionDescriptor("HEVEN", 32)
      , new FunctionDescriptor("PROPORTIONAL", 32)
      , new FunctionDescriptor("HPROPORTIONAL", 32)
      , new FunctionDescriptor("AGGREGATE", 512)
      };

  private FunctionDescriptorCatalog()
  {
  }

  /**
   * Finds the function of one of the given kinds with the given name and validates its
   * arguments. The context's current data type becomes the type of the first typed argument,
   * or NULL_TYPE without one.
   * 
   * @param functionName  The name of the function
   * @param arguments  The arguments
   * @param validArguments  Receives the validated arguments; may be the arguments array
   * @param parent  The object held on the context's stack while the arguments are validated;
   *                null when the caller holds it already
   * @param parser  The parser that read the call; null for objects built through the API
   * @param functionKinds  The kinds of function looked for
   * @param errorKey  The message key of the error thrown for an unknown function
   * @param context  The validation context
   * @return The function descriptor
   */
  public static FunctionDescriptor getValidFunctionDescriptor(String functionName,
      FunctionArgument[] arguments, FunctionArgument[] validArguments, SyntaxObject parent,
      ExpParser parser, int functionKinds, String errorKey, ValidationContext context)
  {
    FunctionDescriptor descriptor = null;
    // The loop stops at the first match.
    for (int i = 0; i < ALL_FUNCTIONS.length && null == descriptor; i++)
    {
      if (ALL_FUNCTIONS[i].matches(functionName, functionKinds))
      {
        descriptor = ALL_FUNCTIONS[i];
      }
    }
    if (null == descriptor)
    {
      // A known name asked for under another kind also fails here. For example, "COPY" looked up
      // with kind 16 throws errorKey.
      throw new SyntaxException(errorKey, functionName);
    }
    // Arguments are validated only after the function is found, so an unknown name fails before
    // any argument is touched.
    Expression.validateArguments(parent, arguments, validArguments, context);
    // NULL_TYPE remains when there are no arguments or when they are only keywords or dimension
    // arguments.
    DataType dataType = DataType.NULL_TYPE;
    for (int i = 0; i < validArguments.length; i++)
    {
      if (validArguments[i] instanceof TypedExpression)
      {
        dataType = ((TypedExpression)validArguments[i]).getDataType();
        break;
      }
    }
    // This is set after the arguments are validated, so it is the value the caller sees
    // afterwards.
    context.setCurrentDataType(dataType);
    return descriptor;
  }
}
