package oracle.olapi.syntax;

/**
 * A constant argument to a function.
 * 
 * 
 */
public final class KeywordArgument extends DataObject
    implements FunctionArgument
{

  /**
   * @see SyntaxObject#toSyntax(SyntaxPrintingContext)
   */
  void toSyntax(SyntaxPrintingContext context)
  {
    context.append(getName());
  }

  /**
   * Visit this component of the OLAP API syntax tree. This is an implementation
   * of the <option>Visitor pattern</option>.
   * @param visitor Object implementing the Visitor pattern
   * @param userData Contextual information the Visitor passes from one visit to
   *          the next
   * @return information the Visitor wants passed back out
   * @label public Object visit(SyntaxObjectVisitor visitor, Object userData)
   * @associates SyntaxObjectVisitor
   * @associates Object
   * @supplierCardinality 1
   * @clientRole visitor
   * @clientRole userData
   * @supplierRole return value
   * @preserve-argument visitor
   * @preserve-argument userData
   */
  public Object visit(SyntaxObjectVisitor visitor, Object userData)
  {
    return visitor.visitKeywordArgument(this, userData);
  }

  public KeywordArgument(String name)
  {
    validateValue(name);
    // The name is stored in upper case, so "asc" and "ASC" give equal arguments, and equals
    // compares the stored names.
    this.m_Name = name.toUpperCase();
  }

  public String getName()
  {
    return this.m_Name;
  }

  /**
   * equals is overridden here without hashCode.
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    return (o instanceof KeywordArgument)
        && (getName().equals(((KeywordArgument) o).getName()));
  }

  private String m_Name = null;
}
