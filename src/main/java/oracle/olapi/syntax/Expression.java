package oracle.olapi.syntax;

/**
 * Base class for conditions and typed expressions.
 */
public abstract class Expression extends DataObject implements FunctionArgument
{
  /**
   * Prints the arguments of a function call in parentheses, e.g. "(a, b)".
   */
  static void printExpressions(FunctionArgument[] arguments, SyntaxPrintingContext context)
  {
    context.append('(');
    printArguments(arguments, context);
    context.append(')');
  }

  /**
   * Prints arguments separated by ", ", or by a space where one of the two is a keyword, as in
   * "BOTH 'x' FROM y".
   */
  static void printArguments(FunctionArgument[] arguments, SyntaxPrintingContext context)
  {
    for (int i = 0; i < arguments.length; i++)
    {
      if (0 != i)
      {
        // For example, arguments BOTH, 'x', FROM, y print as "BOTH 'x' FROM y", while a, b print
        // as "a, b".
        context.append((arguments[i - 1] instanceof KeywordArgument ||
                        arguments[i] instanceof KeywordArgument) ? " " : ", ");
      }
      // This cast relies on every FunctionArgument implementation being a SyntaxObject.
      context.print((SyntaxObject)arguments[i]);
    }
  }

  /**
   * Validates each argument into validArguments, which may be the same array. A parent, if
   * given, is on the context's stack meanwhile.
   */
  static void validateArguments(SyntaxObject parent, FunctionArgument[] arguments,
      FunctionArgument[] validArguments, ValidationContext context)
  {
    // The push and pop are paired on the same condition, so the stack is left as it was found.
    if (null != parent)
    {
      context.push(parent);
    }
    for (int i = 0; i < arguments.length; i++)
    {
      // Each argument is read before its slot is written, so passing the same array for both is
      // allowed.
      validArguments[i] = (FunctionArgument)context.validate((SyntaxObject)arguments[i]);
    }
    if (null != parent)
    {
      context.pop();
    }
  }
}
