/*
 * Accessors shared by syntax objects that hold an unresolved identifier and its resolver.
 */
package oracle.olapi.syntax;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

interface UnresolvedIdentifier
{

  public String toSyntax();

  public Identifier getIdentifier();

  public IdentifierResolver getIDResolver();

}
