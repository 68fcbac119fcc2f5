package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLParserCallback;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.parser.ExpParser;
import oracle.olapi.syntax.parser.IdentifierResolver;

/**
 * The root of all objects of the OLAP syntax tree: commands, conditions, expressions and
 * references to metadata objects.
 */
public abstract class SyntaxObject
{
  /**
   * Parses syntax text into a syntax object and validates it, which resolves its identifiers;
   * a name of no object found stays an unresolved reference.
   * 
   * @param syntax  The text to parse
   * @param provider  The provider that resolves the identifiers in the text
   * @param owner  The default owner of unqualified identifiers
   * @param asQuery  Whether the text is a query rather than an expression
   * @param queries  The local queries the text may name; may be null
   * @param callback  The optional callback that applies renames
   * @return The syntax object
   */
  public static SyntaxObject fromSyntax(String syntax, MdmMetadataProvider provider,
      String owner, boolean asQuery, List queries, XMLParserCallback callback)
  {
    // Passing SyntaxObject.class asks for no particular form.
    return fromSyntax(syntax, provider, owner, asQuery, queries, callback, SyntaxObject.class);
  }

  /**
   * A text that reads as one name is read as the form of the expected class.
   */
  public static SyntaxObject fromSyntax(String syntax, MdmMetadataProvider provider,
      String owner, boolean asQuery, List queries, XMLParserCallback callback,
      Class expectedClass)
  {
    // The callback is used only when it is a MetadataXMLParserCallback; any other kind is treated
    // as no callback.
    IdentifierResolver resolver = new IdentifierResolver(owner, queries, provider,
        (callback instanceof MetadataXMLParserCallback) ? (MetadataXMLParserCallback)callback
                                                        : null);
    SyntaxObject obj = new ExpParser(syntax, resolver).parse(asQuery, expectedClass);
    // Each parse gets a fresh ValidationContext. The returned object may differ from the one
    // parsed.
    return new ValidationContext().validate(obj);
  }

  /**
   * Returns the allowed value that equals the given one, ignoring case.
   */
  static String validateEnum(String value, String[] allowedValues)
  {
    // The allowed values serve as their own canonical values.
    return validateEnum(value, allowedValues, allowedValues);
  }

  /**
   * Returns the canonical value at the position of the allowed value that equals the given one,
   * ignoring case, so the result can be compared with ==.
   */
  static String validateEnum(String value, String[] allowedValues, String[] canonicalValues)
  {
    validateValue(value);
    for (int i = 0; i < allowedValues.length; i++)
    {
      if (allowedValues[i].equalsIgnoreCase(value))
      {
        // canonicalValues is read at the matching position, so it must be at least as long as
        // allowedValues. For example, "child" returns the CHILD constant.
        return canonicalValues[i];
      }
    }
    throw new SyntaxException("InvalidEnumValue", value);
  }

  static FunctionArgument[] getFunctionArgumentArrayClone(List<FunctionArgument> list)
  {
    if (null == list)
    {
      // Null passes through, so callers that must reject a null list call validateValues first.
      return null;
    }
    FunctionArgument[] returnArray = new FunctionArgument[list.size()];
    list.toArray(returnArray);
    return returnArray;
  }

  static void validateValue(Object value)
  {
    if (null == value)
    {
      throw new SyntaxException("NullValue");
    }
  }

  static void validateValues(Object[] values)
  {
    // The array itself is checked first, then each element. An empty array passes.
    validateValue(values);
    for (int i = 0; i < values.length; i++)
    {
      validateValue(values[i]);
    }
  }

  static void validateValues(List values)
  {
    validateValue(values);
    // toArray copies the list so its elements are checked the same way as an array's.
    validateValues(values.toArray());
  }

  /**
   * Returns whether every component, each a SyntaxObject, has a complete definition.
   */
  static boolean areComponentsComplete(Object[] components)
  {
    for (int i = 0; i < components.length; i++)
    {
      // Each component is cast, so an element that is not a SyntaxObject throws
      // ClassCastException. An empty array counts as complete.
      if (false == ((SyntaxObject)components[i]).isDefinitionComplete())
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Records whether the definition is complete; constructors call this once every field is set.
   */
  final void initialize()
  {
    // This calls an overridable method. Calling it before a subclass's fields are set would check
    // null fields, so constructors call it last.
    setDefinitionComplete(checkIfDefinitionIsComplete());
  }

  /**
   * Generates a boolean indicating whether or not the definition of this object is complete,
   * that is whether every metadata object it refers to is resolved.
   */
  protected boolean checkIfDefinitionIsComplete()
  {
    return true;
  }

  public boolean isDefinitionComplete()
  {
    return m_DefinitionComplete;
  }

  void setDefinitionComplete(boolean definitionComplete)
  {
    m_DefinitionComplete = definitionComplete;
  }

  boolean isValidated()
  {
    return m_Validated;
  }

  void setValidated(boolean validated)
  {
    m_Validated = validated;
  }

  /**
   * Validates the children of this object and returns the validated object, which may replace
   * this one.
   */
  public SyntaxObject validate(ValidationContext context)
  {
    return this;
  }

  public abstract Object visit(SyntaxObjectVisitor visitor, Object userData);

  /**
   * Appends the syntax text of this object to the buffer.
   * 
   * @param buffer  The buffer to append to
   * @param suppressedOwnerName  The owner left out of identifiers; may be null
   * @param queries  The local queries; may be null, and printing writes queries in full
   * @param suppressNamespaces  Whether namespaces are left out of identifiers
   * @param converter  The converter giving the metadata XML version and renames; may be null
   */
  public void toSyntax(StringBuffer buffer, String suppressedOwnerName, List queries,
      boolean suppressNamespaces, MetadataToXMLConverter converter)
  {
    new SyntaxPrintingContext(buffer, suppressedOwnerName, suppressNamespaces, converter)
      .print(this);
  }

  /**
   * Generates the syntax text of this object in the latest syntax version.
   */
  public String toSyntax()
  {
    StringBuffer buffer = new StringBuffer();
    // No owner is suppressed, namespaces are kept, and with no converter the latest version is
    // printed.
    toSyntax(buffer, null, null, false, null);
    return buffer.toString();
  }

  abstract void toSyntax(SyntaxPrintingContext context);

  /**
   * Objects built without initialize have no unresolved parts, so they start complete.
   */
  private boolean m_DefinitionComplete = true;

  private boolean m_Validated = false;
}
