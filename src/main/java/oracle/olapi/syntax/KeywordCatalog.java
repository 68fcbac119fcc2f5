/*
 * Builds one shared KeywordArgument for each of 55 fixed upper-case keywords and keeps it both as
 * a named constant and as a value in a name-keyed map. A single static initializer creates every
 * constant first and then registers each one under the same string it was built from. Code can
 * therefore refer to a keyword directly, as in KeywordCatalog.ASC, or look it up by text, and both
 * routes reach the same instance. No instance state or methods exist; everything is set up once,
 * when the class is loaded.
 */
package oracle.olapi.syntax;

import java.util.HashMap;
import java.util.Map;

/**
 * Special cache of KeywordArguments.
 * 
 * 
 */
public final class KeywordCatalog
{

  /**
   * Raw map from keyword text to its KeywordArgument, with 55 entries once the static block
   * finishes. It must be initialized here, above the static block: Java runs static initializers
   * in text order, so moving it below the block would leave it null when the puts run. Keys are
   * case-sensitive, so get("ASC") returns the ASC constant but get("asc") returns null. The map is
   * public and writable, so any caller's put or remove changes the lookups seen everywhere.
   */
  public static final Map KEYWORD_MAP = new HashMap();

  /**
   * Each KeywordArgument field below is assigned exactly once in the static block. Its name
   * matches both the string passed to its constructor and its map key.
   */
  public static final KeywordArgument ANCESTOR;

  public static final KeywordArgument AND;

  public static final KeywordArgument AS;

  public static final KeywordArgument ASC;

  public static final KeywordArgument AT;

  public static final KeywordArgument BEGINNING;

  public static final KeywordArgument BETWEEN;

  public static final KeywordArgument BOTH;

  public static final KeywordArgument BY;

  public static final KeywordArgument CHAR_CS;

  public static final KeywordArgument CLOSEST;

  public static final KeywordArgument CURRENT;

  public static final KeywordArgument DAY;

  public static final KeywordArgument DESC;

  public static final KeywordArgument DIMENSION;

  public static final KeywordArgument END;

  public static final KeywordArgument FIRST;

  public static final KeywordArgument FOLLOWING;

  public static final KeywordArgument FORCE;

  public static final KeywordArgument FROM;

  public static final KeywordArgument GREGORIAN;

  public static final KeywordArgument HIERARCHY;

  public static final KeywordArgument HOUR;

  public static final KeywordArgument LAST;

  public static final KeywordArgument LEADING;

  public static final KeywordArgument LEVEL;

  public static final KeywordArgument MEMBER;

  public static final KeywordArgument MINUTE;

  public static final KeywordArgument MONTH;

  public static final KeywordArgument NCHAR_CS;

  public static final KeywordArgument NO;

  public static final KeywordArgument NULLS;

  public static final KeywordArgument OF;

  public static final KeywordArgument OPTIMIZE;

  public static final KeywordArgument ORDER;

  public static final KeywordArgument PARENT;

  public static final KeywordArgument POSITION;

  public static final KeywordArgument PRECEDING;

  public static final KeywordArgument QUARTER;

  public static final KeywordArgument REF;

  public static final KeywordArgument SCALEBY;

  public static final KeywordArgument SECOND;

  public static final KeywordArgument TIMEZONE_ABBR;

  public static final KeywordArgument TIMEZONE_HOUR;

  public static final KeywordArgument TIMEZONE_MINUTE;

  public static final KeywordArgument TIMEZONE_REGION;

  public static final KeywordArgument TOP;

  public static final KeywordArgument TRAILING;

  public static final KeywordArgument UNBOUNDED;

  public static final KeywordArgument USING;

  public static final KeywordArgument WEEK;

  public static final KeywordArgument WEIGHTBY;

  public static final KeywordArgument WITHIN;

  public static final KeywordArgument YEAR;

  public static final KeywordArgument YES;

  /**
   * Runs once, at class load. It assigns all 55 constants before filling KEYWORD_MAP, because each
   * put needs the constant to be already assigned. A new keyword needs three matching additions: a
   * field, a constructor call here, and a put with the same text.
   */
  static
  {

    // KeywordArgument upper-cases its name, so these already upper-case literals keep their exact
    // text. That text is also what toSyntax prints.
    ANCESTOR = new KeywordArgument("ANCESTOR");

    AND = new KeywordArgument("AND");

    AS = new KeywordArgument("AS");

    ASC = new KeywordArgument("ASC");

    AT = new KeywordArgument("AT");

    BEGINNING = new KeywordArgument("BEGINNING");

    BETWEEN = new KeywordArgument("BETWEEN");

    BOTH = new KeywordArgument("BOTH");

    BY = new KeywordArgument("BY");

    CHAR_CS = new KeywordArgument("CHAR_CS");

    CLOSEST = new KeywordArgument("CLOSEST");

    CURRENT = new KeywordArgument("CURRENT");

    DAY = new KeywordArgument("DAY");

    DESC = new KeywordArgument("DESC");

    DIMENSION = new KeywordArgument("DIMENSION");

    END = new KeywordArgument("END");

    FIRST = new KeywordArgument("FIRST");

    FOLLOWING = new KeywordArgument("FOLLOWING");

    FORCE = new KeywordArgument("FORCE");

    FROM = new KeywordArgument("FROM");

    GREGORIAN = new KeywordArgument("GREGORIAN");

    HIERARCHY = new KeywordArgument("HIERARCHY");

    HOUR = new KeywordArgument("HOUR");

    LAST = new KeywordArgument("LAST");

    LEADING = new KeywordArgument("LEADING");

    LEVEL = new KeywordArgument("LEVEL");

    MEMBER = new KeywordArgument("MEMBER");

    MINUTE = new KeywordArgument("MINUTE");

    MONTH = new KeywordArgument("MONTH");

    NCHAR_CS = new KeywordArgument("NCHAR_CS");

    NO = new KeywordArgument("NO");

    NULLS = new KeywordArgument("NULLS");

    OF = new KeywordArgument("OF");

    OPTIMIZE = new KeywordArgument("OPTIMIZE");

    ORDER = new KeywordArgument("ORDER");

    PARENT = new KeywordArgument("PARENT");

    POSITION = new KeywordArgument("POSITION");

    PRECEDING = new KeywordArgument("PRECEDING");

    QUARTER = new KeywordArgument("QUARTER");

    REF = new KeywordArgument("REF");

    SCALEBY = new KeywordArgument("SCALEBY");

    SECOND = new KeywordArgument("SECOND");

    // Multi-word keywords keep their underscores in the name, the map key and the printed text,
    // for example TIMEZONE_ABBR.
    TIMEZONE_ABBR = new KeywordArgument("TIMEZONE_ABBR");

    TIMEZONE_HOUR = new KeywordArgument("TIMEZONE_HOUR");

    TIMEZONE_MINUTE = new KeywordArgument("TIMEZONE_MINUTE");

    TIMEZONE_REGION = new KeywordArgument("TIMEZONE_REGION");

    TOP = new KeywordArgument("TOP");

    TRAILING = new KeywordArgument("TRAILING");

    UNBOUNDED = new KeywordArgument("UNBOUNDED");

    USING = new KeywordArgument("USING");

    WEEK = new KeywordArgument("WEEK");

    WEIGHTBY = new KeywordArgument("WEIGHTBY");

    WITHIN = new KeywordArgument("WITHIN");

    YEAR = new KeywordArgument("YEAR");

    YES = new KeywordArgument("YES");

    // Each key is the same literal used to build the value, so KEYWORD_MAP.get("BETWEEN") returns
    // the very object stored in BETWEEN. Reference comparison against the constant therefore works
    // for looked-up values.
    KEYWORD_MAP.put("ANCESTOR", ANCESTOR);

    KEYWORD_MAP.put("AND", AND);

    KEYWORD_MAP.put("AS", AS);

    KEYWORD_MAP.put("ASC", ASC);

    KEYWORD_MAP.put("AT", AT);

    KEYWORD_MAP.put("BEGINNING", BEGINNING);

    KEYWORD_MAP.put("BETWEEN", BETWEEN);

    KEYWORD_MAP.put("BOTH", BOTH);

    KEYWORD_MAP.put("BY", BY);

    KEYWORD_MAP.put("CHAR_CS", CHAR_CS);

    KEYWORD_MAP.put("CLOSEST", CLOSEST);

    KEYWORD_MAP.put("CURRENT", CURRENT);

    KEYWORD_MAP.put("DAY", DAY);

    KEYWORD_MAP.put("DESC", DESC);

    KEYWORD_MAP.put("DIMENSION", DIMENSION);

    KEYWORD_MAP.put("END", END);

    KEYWORD_MAP.put("FIRST", FIRST);

    KEYWORD_MAP.put("FOLLOWING", FOLLOWING);

    KEYWORD_MAP.put("FORCE", FORCE);

    KEYWORD_MAP.put("FROM", FROM);

    KEYWORD_MAP.put("GREGORIAN", GREGORIAN);

    KEYWORD_MAP.put("HIERARCHY", HIERARCHY);

    KEYWORD_MAP.put("HOUR", HOUR);

    KEYWORD_MAP.put("LAST", LAST);

    KEYWORD_MAP.put("LEADING", LEADING);

    KEYWORD_MAP.put("LEVEL", LEVEL);

    KEYWORD_MAP.put("MEMBER", MEMBER);

    KEYWORD_MAP.put("MINUTE", MINUTE);

    KEYWORD_MAP.put("MONTH", MONTH);

    KEYWORD_MAP.put("NCHAR_CS", NCHAR_CS);

    KEYWORD_MAP.put("NO", NO);

    KEYWORD_MAP.put("NULLS", NULLS);

    KEYWORD_MAP.put("OF", OF);

    KEYWORD_MAP.put("OPTIMIZE", OPTIMIZE);

    KEYWORD_MAP.put("ORDER", ORDER);

    KEYWORD_MAP.put("PARENT", PARENT);

    KEYWORD_MAP.put("POSITION", POSITION);

    KEYWORD_MAP.put("PRECEDING", PRECEDING);

    KEYWORD_MAP.put("QUARTER", QUARTER);

    KEYWORD_MAP.put("REF", REF);

    KEYWORD_MAP.put("SCALEBY", SCALEBY);

    KEYWORD_MAP.put("SECOND", SECOND);

    KEYWORD_MAP.put("TIMEZONE_ABBR", TIMEZONE_ABBR);

    KEYWORD_MAP.put("TIMEZONE_HOUR", TIMEZONE_HOUR);

    KEYWORD_MAP.put("TIMEZONE_MINUTE", TIMEZONE_MINUTE);

    KEYWORD_MAP.put("TIMEZONE_REGION", TIMEZONE_REGION);

    KEYWORD_MAP.put("TOP", TOP);

    KEYWORD_MAP.put("TRAILING", TRAILING);

    KEYWORD_MAP.put("UNBOUNDED", UNBOUNDED);

    KEYWORD_MAP.put("USING", USING);

    KEYWORD_MAP.put("WEEK", WEEK);

    KEYWORD_MAP.put("WEIGHTBY", WEIGHTBY);

    KEYWORD_MAP.put("WITHIN", WITHIN);

    KEYWORD_MAP.put("YEAR", YEAR);

    // This is the last of the 55 puts, one for each field above. No key repeats, so no entry
    // overwrites another.
    KEYWORD_MAP.put("YES", YES);

  }
}
