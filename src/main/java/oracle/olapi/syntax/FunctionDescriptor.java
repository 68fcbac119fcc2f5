package oracle.olapi.syntax;

/**
 * Describes a function of the syntax: its name and the kinds of use it is valid for.
 */
public final class FunctionDescriptor
{
  /**
   * @param functionName  The name of the function
   * @param functionKinds  The kinds of use, as FunctionDescriptorCatalog bits
   */
  FunctionDescriptor(String functionName, int functionKinds)
  {
    m_FunctionName = functionName;
    m_FunctionKinds = functionKinds;
  }

  public String getFunctionName()
  {
    return m_FunctionName;
  }

  /**
   * Returns whether this function has the given name, ignoring case, and one of the kinds.
   */
  boolean matches(String functionName, int functionKinds)
  {
    // The kinds are tested as bits, so "sum" matches SUM for kinds 16 or 16|512, but not for 32.
    return 0 != (m_FunctionKinds & functionKinds) && m_FunctionName.equalsIgnoreCase(functionName);
  }

  private final String m_FunctionName;

  private final int m_FunctionKinds;
}
