package oracle.olapi.syntax;

import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.syntax.parser.Identifier;

/**
 * Collects the syntax text of a tree of syntax objects, applying the version, renames and
 * owner and namespace suppression of the converter that writes it.
 */
final class SyntaxPrintingContext
{
  SyntaxPrintingContext(StringBuffer buffer, String suppressedOwnerName,
      boolean suppressNamespaces, MetadataToXMLConverter converter)
  {
    m_Buffer = buffer;
    m_SuppressedOwnerName = suppressedOwnerName;
    m_SuppressNamespaces = suppressNamespaces;
    m_Converter = converter;
  }

  void append(String text)
  {
    m_Buffer.append(text);
  }

  void append(char c)
  {
    m_Buffer.append(c);
  }

  /**
   * Starts a new line indented by the nesting depth of the object being printed.
   */
  void newLineAndIndent()
  {
    m_Buffer.append('\n');
    for (int i = 0; i < m_Depth; i++)
    {
      m_Buffer.append("  ");
    }
  }

  /**
   * Prints a child object. A binary operator nested in another of the same kind is put in
   * parentheses, so "(a + b) * c" keeps its meaning.
   */
  void print(SyntaxObject obj)
  {
    // Only an operator of the same class inside another gets parentheses. The parser joins a run
    // of one operator into a single object, except minus and divide, so "a - b - c" nests and
    // prints as "(a - b) - c".
    boolean parentheses = null != m_Current && m_Current.getClass() == obj.getClass() &&
        (obj instanceof BinaryOperatorExpression || obj instanceof BinaryOperatorCondition);
    // The parent is restored afterwards, so the next sibling is compared with the right object and
    // indented at the right depth.
    SyntaxObject parent = m_Current;
    m_Current = obj;
    m_Depth++;
    if (parentheses)
    {
      append('(');
    }
    obj.toSyntax(this);
    if (parentheses)
    {
      append(')');
    }
    m_Depth--;
    m_Current = parent;
  }

  /**
   * Appends a metadata object ID, such as "OWNER.CUBE" or "NS..OWNER.CUBE", after applying the
   * converter's renames and leaving out the suppressed owner and, if asked, the namespace.
   */
  void appendIdentifier(String id)
  {
    Identifier identifier = Identifier.parseID(id);
    if (null != m_Converter)
    {
      Identifier renamed = m_Converter.getRenamedIDFromXMLID(identifier);
      if (null != renamed)
      {
        identifier = renamed;
      }
    }
    boolean namespace = identifier.hasNamespace();
    int ownerIndex = identifier.getOwnerIndex();
    int last = identifier.getNumComponents() - 1;
    String separator = null;
    for (int i = 0; i <= last; i++)
    {
      // The owner is dropped only when it is not the last component, so a name equal to the
      // suppressed owner still prints.
      if ((namespace && 0 == i && m_SuppressNamespaces) ||
          (ownerIndex == i && i < last &&
           identifier.getComponent(i).equals(m_SuppressedOwnerName)))
      {
        continue;
      }
      if (null != separator)
      {
        append(separator);
      }
      appendIdentifierComponent(identifier.getComponent(i), true);
      // For "NS..OWNER.CUBE" with owner OWNER suppressed, only "NS..CUBE" is printed. If
      // namespaces are also suppressed, the separator stays null and "CUBE" is printed.
      separator = (namespace && 0 == i) ? ".." : ".";
    }
  }

  /**
   * Appends one component of an identifier. Names are kept in canonical form, so with
   * quoteIfNeeded a name that is not a plain upper-case identifier is put in double quotes.
   */
  void appendIdentifierComponent(String component, boolean quoteIfNeeded)
  {
    // For example, "Sales" or "MY CUBE" is quoted, and SALES_2 is not.
    if (quoteIfNeeded && !component.matches("[A-Z][A-Z0-9_$#]*"))
    {
      append('"');
      append(component);
      append('"');
    }
    else
    {
      append(component);
    }
  }

  /**
   * Without a converter the latest syntax is written.
   */
  boolean isMetadataXMLVersionSameOrLaterThan(String version)
  {
    return null == m_Converter || m_Converter.isMetadataXMLVersionSameOrLaterThan(version);
  }

  private final StringBuffer m_Buffer;

  private final String m_SuppressedOwnerName;

  private final boolean m_SuppressNamespaces;

  private final MetadataToXMLConverter m_Converter;

  /**
   * The object being printed, and the number of objects being printed around it.
   */
  private SyntaxObject m_Current = null;

  private int m_Depth = 0;
}
