/*
 * A placeholder dimension argument built with a null passed to its parent constructor, whose visit
 * and identifier and resolver accessors all return null.
 */
package oracle.olapi.syntax;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

public final class UnresolvedDimensionArgument extends DimensionArgument
      implements UnresolvedIdentifier
{

  public UnresolvedDimensionArgument()
  { super(null); }

  public Object visit(SyntaxObjectVisitor visitor, Object params)
  { return null; }

  public Identifier getIdentifier()
  {  return null; }

  public IdentifierResolver getIDResolver()
  { return null; }

}
