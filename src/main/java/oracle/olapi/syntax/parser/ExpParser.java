package oracle.olapi.syntax.parser;

/**
 * The parser of syntax text, whose tokens are listed in ExpParserConstants. Syntax objects
 * built through the API take null for it.
 */
public final class ExpParser implements ExpParserConstants
{
}
