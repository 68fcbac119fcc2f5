/*
 * Turns syntax text into syntax objects by recursive descent over a token table built once in the
 * constructor. tokenize fills four parallel lists, and the parsing methods read them through kind,
 * image and identifier, with m_Position as the shared cursor. parse picks the top-level form and
 * then demands EOF, so any text left over is an error. Names go to the IdentifierResolver as they
 * are met: as unresolved references, or resolved at once where only a metadata object fits.
 * Malformed input mostly ends in a SyntaxException from error(), naming the text of the token
 * where reading stopped.
 */
package oracle.olapi.syntax.parser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionedObject;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.syntax.AggregateOverClause;
import oracle.olapi.syntax.AggregationCase;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.AggregationFunctionExpression;
import oracle.olapi.syntax.AnalyzeCommand;
import oracle.olapi.syntax.AssignmentCommand;
import oracle.olapi.syntax.BaseMetadataObjectReference;
import oracle.olapi.syntax.BetweenCondition;
import oracle.olapi.syntax.BinaryOperatorCondition;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FromClause;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.HierarchicalCondition;
import oracle.olapi.syntax.IsCondition;
import oracle.olapi.syntax.KeywordArgument;
import oracle.olapi.syntax.KeywordCatalog;
import oracle.olapi.syntax.LikeCondition;
import oracle.olapi.syntax.ListComparisonCondition;
import oracle.olapi.syntax.LoadCommand;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.OrderByClause;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.SyntaxException;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.UnresolvedExpression;
import oracle.olapi.syntax.UnresolvedMetadataObjectReference;
import oracle.olapi.syntax.ValidationContext;
import oracle.olapi.syntax.ValueComparisonCondition;

/**
 * The parser of syntax text, whose tokens are listed in ExpParserConstants. It reads the forms
 * the syntax objects print; names become unresolved references that validation resolves.
 * Syntax objects built through the API take null for it.
 */
public final class ExpParser implements ExpParserConstants
{
  /**
   * @param text  The syntax text
   * @param resolver  The resolver of the identifiers in the text
   */
  public ExpParser(String text, IdentifierResolver resolver)
  {
    // The resolver is stored before tokenizing. tokenize throws SyntaxException for an
    // unterminated string or quoted name, or for an unknown symbol, so no parser is built over bad
    // text.
    m_Resolver = resolver;
    tokenize(text);
  }

  /**
   * Parses the whole text: a query when asQuery is set, otherwise a solve or build
   * specification, a build process, a symmetric condition, a from or order by clause, or an
   * expression; a form that reads as several is taken as the expected class.
   */
  public SyntaxObject parse(boolean asQuery, Class expectedClass)
  {
    SyntaxObject result;
    if (asQuery)
    {
      // With asQuery the whole text must be one name naming a query. For "A, B" the comma is left
      // over and fails at expect(EOF).
      result = m_Resolver.getQuery(word());
    }
    else if (accept(SOLVE))
    {
      // SOLVE (cmd, cmd, ...): each command is an aggregation clause, and at least one is
      // required.
      List<ConsistentSolveCommand> commands = new ArrayList<ConsistentSolveCommand>();
      expect(LPAREN);
      do
      {
        commands.add(aggregation());
      }
      while (accept(COMMA));
      expect(RPAREN);
      result = new ConsistentSolveSpecification(commands);
    }
    else if (at(LPAREN, 0) && (at(LOAD, 1) || at(ANALYZE, 1) || at(SET, 1)))
    {
      // A parenthesized list whose first token is LOAD, ANALYZE or SET is a build specification.
      // The two-token lookahead tells it apart from a parenthesized expression such as "(A + B)".
      result = buildSpecification();
    }
    else
    {
      result = dataObject(expectedClass);
    }
    // Every form must consume the whole text. Leftover tokens make error() report the first of
    // them.
    expect(EOF);
    return result;
  }

  /**
   * Chooses the form of a text that is none of the specifications by its first clause keyword
   * outside parentheses, by being a list of names, or by the expected class.
   */
  private SyntaxObject dataObject(Class expectedClass)
  {
    // Scans ahead from the cursor without moving it, tracking parenthesis depth so that a WHERE
    // inside "(LOAD ... WHERE c)" is ignored. The first WHERE, USING or AS at depth zero decides
    // the form; kind clamps to EOF, so the scan ends there.
    int depth = 0;
    int kind = EOF;
    for (int i = 0; EOF != kind(i) && EOF == kind; i++)
    {
      depth += (LPAREN == kind(i)) ? 1 : (RPAREN == kind(i)) ? -1 : 0;
      if (0 == depth && (WHERE == kind(i) || USING == kind(i) || AS == kind(i)))
      {
        kind = kind(i);
      }
    }
    if (WHERE == kind)
    {
      List<MdmObject> dimensions = new ArrayList<MdmObject>();
      List<Condition> conditions = new ArrayList<Condition>();
      do
      {
        // "D1 WHERE c1, D2 WHERE c2" gives one SymmetricCondition pairing each dimension, resolved
        // at once as a primary dimension, with its condition.
        dimensions.add(mdmObject(word(), 2, MdmPrimaryDimension.class));
        expect(WHERE);
        conditions.add(condition(disjunction()));
      }
      while (accept(COMMA));
      return new SymmetricCondition(dimensions, conditions);
    }
    if (EOF != kind || BuildProcess.class == expectedClass)
    {
      // USING or AS marks build items. A bare list of names counts as a build process only when
      // the caller expects one.
      List<BuildItem> items = new ArrayList<BuildItem>();
      do
      {
        items.add(buildItem());
      }
      while (accept(COMMA));
      return new BuildProcess(items);
    }
    // Counts leading names in the pattern name, name, ..., EOF by checking every second token. For
    // "A, B" the tokens are ID COMMA ID EOF, so names reaches 2 and the EOF at index 3 makes a
    // from clause. For "A, B, +" the token at index 3 is a COMMA, so the text falls through to an
    // expression. Keywords never count, since their kind is not ID.
    int names = 0;
    while (at(ID, 2 * names) && (at(COMMA, 2 * names + 1) || at(EOF, 2 * names + 1)))
    {
      names++;
    }
    if ((1 < names && at(EOF, 2 * names - 1)) || FromClause.class == expectedClass)
    {
      List<Query> queries = new ArrayList<Query>();
      do
      {
        queries.add(m_Resolver.getQuery(word()));
      }
      while (accept(COMMA));
      return new FromClause(queries);
    }
    // Tries an expression first and keeps it only if it used all the text. Otherwise, as for a
    // column followed by a keyword argument, the cursor returns to start and the same tokens are
    // read as ordering arguments. A SyntaxException inside the first try is not caught, so the
    // fallback only happens when the expression ends early.
    int start = m_Position;
    Expression expression = disjunction();
    if (at(EOF, 0) && OrderByClause.class != expectedClass)
    {
      return expression;
    }
    m_Position = start;
    return new OrderByClause(arguments());
  }

  private BuildSpecification buildSpecification()
  {
    List<BuildCommand> commands = new ArrayList<BuildCommand>();
    expect(LPAREN);
    do
    {
      // Commands are ANALYZE, LOAD or SET, separated by commas; anything else fails in
      // expect(SET). ANALYZE adds the shared AnalyzeCommand.INSTANCE.
      if (accept(ANALYZE))
      {
        commands.add(AnalyzeCommand.INSTANCE);
      }
      else if (accept(LOAD))
      {
        // LOAD takes at most one option. NO SYNCH gives NO_SYNCH_OPTION, one of the other option
        // words is kept as its token text as written, and no option leaves DEFAULT_OPTION.
        String option = LoadCommand.DEFAULT_OPTION;
        if (accept(NO))
        {
          expect(SYNCH);
          option = LoadCommand.NO_SYNCH_OPTION;
        }
        else if (at(SYNCH, 0) || at(PRUNE, 0) || at(PARALLEL, 0) || at(SERIAL, 0) ||
                 at(RETAIN, 0))
        {
          option = next();
        }
        // FROM names a cube map, kept as written through name(). WHERE adds a condition, and a
        // plain value there fails in condition().
        String cubeMapName = accept(FROM) ? name() : null;
        Condition where = accept(WHERE) ? condition(disjunction()) : null;
        commands.add(new LoadCommand(option, where, cubeMapName));
      }
      else
      {
        expect(SET);
        // SET target[DIM = v, ...] = value. The target stays an unresolved reference to a
        // dimensioned object, while each qualifier dimension is resolved at once because Qualifier
        // takes the dimension itself.
        BaseMetadataObjectReference target = reference(word(), MdmDimensionedObject.class, 3);
        List<Qualifier> qualifiers = new ArrayList<Qualifier>();
        if (accept(LBRACKET))
        {
          do
          {
            MdmObject dimension = mdmObject(word(), 2, MdmPrimaryDimension.class);
            expect(EQ);
            qualifiers.add(new Qualifier((MdmPrimaryDimension)dimension, typed(value())));
          }
          while (accept(COMMA));
          expect(RBRACKET);
        }
        expect(EQ);
        commands.add(new AssignmentCommand(this, target, qualifiers, typed(value())));
      }
    }
    while (accept(COMMA));
    expect(RPAREN);
    return new BuildSpecification(commands);
  }

  /**
   * obj [USING spec | USING (commands)] [AS OF SCN n]
   */
  private BuildItem buildItem()
  {
    // The object must be Buildable. Without USING both spec and specName stay null, and without AS
    // OF SCN scn stays 0.
    BaseMetadataObjectReference object = reference(word(), Buildable.class, 2);
    String specName = null;
    BuildSpecification spec = null;
    if (accept(USING))
    {
      if (at(LPAREN, 0))
      {
        spec = buildSpecification();
      }
      else
      {
        specName = name();
      }
    }
    long scn = 0;
    if (accept(AS))
    {
      expect(OF);
      expect(SCN);
      // The SCN must be one NUMBER token. Such a token may hold dots or letters, which parseLong
      // rejects with NumberFormatException.
      expectAt(NUMBER);
      scn = Long.parseLong(next());
    }
    // An inline specification selects the BuildItem constructor that takes it; otherwise the one
    // taking the specification name, which may be null.
    return (null != spec) ? new BuildItem(this, object, spec, scn)
                          : new BuildItem(this, object, specName, scn);
  }

  /**
   * [AGGREGATE USING [MEASURE | DIMENSION d | ATTRIBUTE a] cases [ELSE]] fn[(args)] [options]
   * OVER (ALL | d [HIERARCHIES (h, ...)]) [FROM MEMBERS WHERE c]
   */
  private AggregationCommand aggregation()
  {
    List<AggregationCase> cases = null;
    BaseMetadataObjectReference aggregationSwitch = null;
    // AGGREGATE is read as this prefix only when USING follows. Otherwise functionName reads it
    // below as the function name.
    if (at(AGGREGATE, 0) && at(USING, 1))
    {
      m_Position += 2;
      // With MEASURE each WHEN names a measure; without it each WHEN takes a value. DIMENSION or
      // ATTRIBUTE optionally names the switch as an attribute or dimension reference.
      boolean byMeasure = accept(MEASURE);
      if (at(DIMENSION, 0) || at(ATTRIBUTE, 0))
      {
        boolean attribute = ATTRIBUTE == kind(0);
        next();
        aggregationSwitch = attribute ? reference(word(), MdmBaseAttribute.class, 3)
                                      : reference(word(), MdmPrimaryDimension.class, 2);
      }
      cases = new ArrayList<AggregationCase>();
      // Zero WHEN clauses are allowed. ELSE is optional and only a marker, since the default
      // function that follows is read the same way with or without it.
      while (accept(WHEN))
      {
        if (byMeasure)
        {
          MdmObject measure = mdmObject(word(), 3, MdmMeasure.class);
          expect(THEN);
          cases.add(new AggregationCase((MdmMeasure)measure, functionName()));
        }
        else
        {
          TypedExpression switchValue = typed(value());
          expect(THEN);
          cases.add(new AggregationCase(switchValue, functionName()));
        }
      }
      accept(ELSE);
    }
    String functionName = functionName();
    List<FunctionArgument> arguments = null;
    if (accept(LPAREN))
    {
      arguments = arguments();
      expect(RPAREN);
    }
    // Options must come in this order: MAINTAIN COUNT, DISALLOW OVERFLOW, DISALLOW DIVISION BY
    // ZERO, CONSIDER NULLS. Each one left out keeps its default: no count, overflow allowed,
    // division by zero allowed, nulls ignored.
    boolean maintainCount = accept(MAINTAIN);
    if (maintainCount)
    {
      expect(COUNT);
    }
    // Two-token lookahead is needed because DISALLOW also starts DISALLOW DIVISION BY ZERO.
    // Consuming it here alone would leave DIVISION unmatched.
    boolean allowOverflow = !(at(DISALLOW, 0) && at(OVERFLOW, 1));
    if (!allowOverflow)
    {
      m_Position += 2;
    }
    boolean allowDivisionByZero = !accept(DISALLOW);
    if (!allowDivisionByZero)
    {
      expect(DIVISION);
      expect(BY);
      expect(ZERO);
    }
    boolean ignoreNulls = !accept(CONSIDER);
    if (!ignoreNulls)
    {
      expect(NULLS);
    }
    expect(OVER);
    UnresolvedMetadataObjectReference dimension = null;
    List hierarchies = null;
    // OVER ALL leaves dimension and hierarchies null. HIERARCHIES collects raw identifiers and
    // hands the list, with the dimension reference, to the resolver.
    if (!accept(ALL))
    {
      dimension = reference(word(), MdmPrimaryDimension.class, 2);
      if (accept(HIERARCHIES))
      {
        hierarchies = new ArrayList();
        expect(LPAREN);
        do
        {
          hierarchies.add(word());
        }
        while (accept(COMMA));
        expect(RPAREN);
        m_Resolver.resolveHierarchyList(hierarchies, dimension);
      }
    }
    Condition members = null;
    if (accept(FROM))
    {
      expect(MEMBERS);
      expect(WHERE);
      // FROM MEMBERS WHERE limits the members by a condition; a plain value fails in condition().
      members = condition(disjunction());
    }
    return new AggregationCommand(this, functionName, arguments, cases, dimension, hierarchies,
        ignoreNulls, allowOverflow, allowDivisionByZero, maintainCount, members,
        aggregationSwitch);
  }

  private String functionName()
  {
    // NO AGGREGATE spans two tokens but yields one function name. Any other name, keywords
    // included, comes from word().
    if (accept(NO))
    {
      expect(AGGREGATE);
      return "NO AGGREGATE";
    }
    return word().toString();
  }

  /**
   * Arguments of a function, an OVER clause or an ordering: expressions separated by commas and
   * keywords, which need no commas around them.
   */
  private List<FunctionArgument> arguments()
  {
    List<FunctionArgument> arguments = new ArrayList<FunctionArgument>();
    boolean keyword;
    do
    {
      // A keyword is an unquoted one-word token whose name is in KeywordCatalog.KEYWORD_MAP. The
      // catalog's object for it is added in place of a value.
      keyword = isKeyword();
      if (keyword)
      {
        arguments.add((KeywordArgument)KeywordCatalog.KEYWORD_MAP.get(identifier(0).getName()));
        next();
      }
      else
      {
        arguments.add(value());
      }
    }
    // The list goes on after a comma, before any keyword, and after a keyword when the next token
    // can start a value. So with keyword K, "a K b" reads three arguments, while "a b" stops after
    // a and leaves b to the caller.
    while (accept(COMMA) || isKeyword() || (keyword && (at(ID, 0) || at(NUMBER, 0) ||
        at(STRING, 0) || at(LPAREN, 0) || at(MINUS, 0) || at(AGGREGATE, 0))));
    return arguments;
  }

  private boolean isKeyword()
  {
    // The word flag is checked first, so a quoted or dotted name that spells a keyword stays a
    // value.
    return Boolean.TRUE.equals(m_Tokens.getList(3).get(m_Position)) &&
        KeywordCatalog.KEYWORD_MAP.containsKey(identifier(0).getName());
  }

  /**
   * Conditions joined by OR.
   */
  private Expression disjunction()
  {
    return junction(OR);
  }

  /**
   * Conditions joined by AND, or by OR when operator is OR; a single operand is returned as it
   * is, so it may be a typed expression.
   */
  private Expression junction(int operator)
  {
    // OR binds looser than AND: each OR operand is an AND junction, and each AND operand is a
    // predicate. "a OR b AND c" gives OR[a, AND[b, c]], and "a AND b AND c" gives one AND node
    // with three operands rather than nested pairs.
    Expression first = (OR == operator) ? junction(AND) : predicate();
    if (!at(operator, 0))
    {
      return first;
    }
    List<Condition> arguments = new ArrayList<Condition>();
    // Once an operator is seen, every operand must be a condition, so "x AND 1" fails.
    arguments.add(condition(first));
    while (accept(operator))
    {
      arguments.add(condition((OR == operator) ? junction(AND) : predicate()));
    }
    return new BinaryOperatorCondition(arguments, (OR == operator) ? BinaryOperatorCondition.OP_OR
                                                                   : BinaryOperatorCondition.OP_AND);
  }

  /**
   * A value, or a comparison, IN, BETWEEN, LIKE, IS or hierarchical condition on it.
   */
  private Expression predicate()
  {
    Expression expression = value();
    // A parenthesized condition comes back as a non-typed expression and takes no comparison or IS
    // suffix.
    if (!(expression instanceof TypedExpression))
    {
      return expression;
    }
    TypedExpression lhs = (TypedExpression)expression;
    // NOT may precede only IN, BETWEEN and the LIKE operators. Before a comparison operator or
    // anything else, it reaches the negated check below and fails.
    boolean negated = accept(NOT);
    int kind = kind(0);
    if (!negated && (EQ == kind || NE == kind || LT == kind || LE == kind || GT == kind ||
                     GE == kind))
    {
      String operator = next();
      // "x = ANY (1, 2)" keeps both the operator and the qualifier word as written.
      if (at(ANY, 0) || at(SOME, 0) || at(ALL, 0))
      {
        String qualifier = next();
        return new ListComparisonCondition(lhs, operator, qualifier, list());
      }
      return new ValueComparisonCondition(lhs, operator, typed(value()));
    }
    if (accept(IN))
    {
      // IN is stored as a list comparison: "x IN (1, 2)" becomes = ANY, and "x NOT IN (1, 2)"
      // becomes != ALL.
      return new ListComparisonCondition(lhs, negated ? "!=" : "=",
          negated ? ListComparisonCondition.ALL : ListComparisonCondition.ANY, list());
    }
    if (accept(BETWEEN))
    {
      TypedExpression start = typed(value());
      expect(AND);
      return new BetweenCondition(lhs, start, typed(value()), negated);
    }
    if (LIKE == kind || LIKEC == kind || LIKE2 == kind || LIKE4 == kind)
    {
      String operator = next();
      TypedExpression rhs = typed(value());
      TypedExpression escape = accept(ESCAPE) ? typed(value()) : null;
      return new LikeCondition(lhs, operator, rhs, escape, negated);
    }
    if (negated)
    {
      throw error();
    }
    if (!accept(IS))
    {
      // Without IS the value is returned alone; callers that need a condition reject it through
      // condition().
      return lhs;
    }
    // IS NOT negates the hierarchical or IS test. This NOT is separate from the one before the
    // operator, which must be absent by this point.
    negated = accept(NOT);
    if (at(PARENT, 0) || at(CHILD, 0) || at(ANCESTOR, 0) || at(DESCENDANT, 0))
    {
      String relation = next();
      boolean inclusive = accept(OR);
      if (inclusive)
      {
        expect(SELF);
      }
      expect(OF);
      expectAt(STRING);
      StringExpression member = new StringExpression(next());
      expect(WITHIN);
      MdmObject hierarchy = mdmObject(word(), 3, MdmHierarchy.class);
      // The left side must be a name that resolves to a column with a fresh ValidationContext.
      // Anything else, or a resolution that returns null, is a syntax error at the current token.
      ColumnExpression key = (lhs instanceof UnresolvedExpression) ?
          ((UnresolvedExpression)lhs).resolveToColumnExpression(new ValidationContext()) : null;
      if (null == key)
      {
        throw error();
      }
      return new HierarchicalCondition(key, relation, member, (MdmHierarchy)hierarchy,
          negated, inclusive);
    }
    // The last IS form is NULL, NAN or INFINITE, stored with its text as written.
    if (!(at(NULL, 0) || at(NAN, 0) || at(INFINITE, 0)))
    {
      throw error();
    }
    return new IsCondition(lhs, next(), negated);
  }

  /**
   * "(e1, e2, ...)"
   */
  private List<TypedExpression> list()
  {
    List<TypedExpression> list = new ArrayList<TypedExpression>();
    expect(LPAREN);
    // An empty list "()" is allowed and gives no elements.
    if (!at(RPAREN, 0))
    {
      do
      {
        list.add(typed(value()));
      }
      while (accept(COMMA));
    }
    expect(RPAREN);
    return list;
  }

  /**
   * Terms joined by +, - and ||.
   */
  private Expression value()
  {
    return operation(true);
  }

  /**
   * Operands joined by the additive operators, or by * and / when additive is false. A run of
   * one operator that takes many arguments gives one expression, as the expressions print.
   */
  private Expression operation(boolean additive)
  {
    // Additive operators bind looser than * and /, each level reading its operands from the next.
    // A run of the same +, || or * joins into one node, so "a + b + c" gives +(a, b, c). MINUS and
    // DIVIDE never join, so "a - b - c" gives -(-(a, b), c) and keeps left-to-right order.
    Expression left = additive ? operation(false) : primary();
    String operator = null;
    List<TypedExpression> arguments = null;
    while (additive ? (at(PLUS, 0) || at(MINUS, 0) || at(CONCAT_SYMBOL, 0))
                    : (at(STAR, 0) || at(DIVIDE, 0)))
    {
      String nextOperator = next();
      TypedExpression right = typed(additive ? operation(false) : primary());
      // Trace for "a + b - c": the first + starts arguments [a, b]. The - differs, so +(a, b)
      // becomes left and arguments restart as [+(a, b), c], giving -(+(a, b), c).
      if (nextOperator.equals(operator) &&
          !BinaryOperatorExpression.MINUS.equals(operator) &&
          !BinaryOperatorExpression.DIVIDE.equals(operator))
      {
        arguments.add(right);
        continue;
      }
      if (null != arguments)
      {
        left = new BinaryOperatorExpression(operator, arguments.toArray(new TypedExpression[0]));
      }
      arguments = new ArrayList<TypedExpression>();
      // typed() requires the left operand to be typed, so a parenthesized condition such as "(a
      // AND b) + 1" is an error.
      arguments.add(typed(left));
      arguments.add(right);
      operator = nextOperator;
    }
    return (null == arguments) ? left
        : new BinaryOperatorExpression(operator, arguments.toArray(new TypedExpression[0]));
  }

  private Expression primary()
  {
    if (accept(LPAREN))
    {
      Expression expression = disjunction();
      expect(RPAREN);
      return expression;
    }
    // A minus directly before a number is folded into the literal, as in "a * -5". Binary minus is
    // consumed in operation before its right operand is read. A minus before a name is not a
    // primary and fails at expectAt(ID).
    if (at(NUMBER, 0) || (at(MINUS, 0) && at(NUMBER, 1)))
    {
      String number = (accept(MINUS) ? "-" : "") + next();
      // Number tokens may contain letters and dots. BigDecimal rejects malformed ones, which are
      // reported as SyntaxException with the full text, sign included.
      try
      {
        return new NumberExpression(new BigDecimal(number));
      }
      catch (NumberFormatException e)
      {
        throw new SyntaxException("InvalidSyntax", number);
      }
    }
    if (at(STRING, 0))
    {
      return new StringExpression(next());
    }
    // AGGREGATE(args) OVER (args) [OPERATOR name]; without OPERATOR the operator is "AGGREGATE".
    // Lookahead on LPAREN separates this from the AGGREGATE USING clause.
    if (at(AGGREGATE, 0) && at(LPAREN, 1))
    {
      next();
      expect(LPAREN);
      List<FunctionArgument> arguments = arguments();
      expect(RPAREN);
      expect(OVER);
      expect(LPAREN);
      AggregateOverClause over = new AggregateOverClause(arguments());
      expect(RPAREN);
      String operator = "AGGREGATE";
      if (accept(OPERATOR))
      {
        operator = word().toString();
      }
      return new AggregationFunctionExpression(operator, arguments, over);
    }
    // Anything else must be an ID token, so a keyword here fails. The name becomes a reference to
    // a query column.
    expectAt(ID);
    return new UnresolvedExpression(this, reference(word(), MdmQueryColumn.class, 3));
  }

  private UnresolvedMetadataObjectReference reference(Identifier id, Class objectType,
      int numComps)
  {
    return m_Resolver.getUnresolvedMetadataObjectReference(id, objectType, numComps);
  }

  /**
   * Resolves a name the syntax object can only take as a metadata object.
   */
  private MdmObject mdmObject(Identifier id, int numComps, Class objectType)
  {
    // The resolver gets a copy of the identifier and the same count for both component arguments.
    // A null result is passed to m_Resolver.error, and the null is returned if that call returns.
    MdmObject obj = m_Resolver.getMdmObjectAndID(new Identifier(id), numComps, numComps,
        objectType);
    if (null == obj)
    {
      m_Resolver.error(id);
    }
    return obj;
  }

  private Condition condition(Expression expression)
  {
    if (!(expression instanceof Condition))
    {
      throw error();
    }
    return (Condition)expression;
  }

  private TypedExpression typed(Expression expression)
  {
    if (!(expression instanceof TypedExpression))
    {
      throw error();
    }
    return (TypedExpression)expression;
  }

  /**
   * Returns a copy of the name at the current token, a name or a keyword, and moves past it.
   */
  private Identifier word()
  {
    // Keyword tokens carry an identifier too, so keywords are accepted as names here. Strings,
    // numbers, symbols and EOF have none and fail.
    if (null == identifier(0))
    {
      throw error();
    }
    Identifier id = new Identifier(identifier(0));
    next();
    return id;
  }

  /**
   * A name printed as written, such as a build specification or cube map name.
   */
  private String name()
  {
    // word() moves exactly one token, so image(-1) is the text of that name as written, with its
    // case and quotes.
    word();
    return image(-1);
  }

  private int kind(int offset)
  {
    // Offsets past the end read the EOF kind, so lookahead such as at(X, 1) on the last token is
    // safe. image and identifier are not clamped.
    return ((Integer)m_Tokens.getList(0).get(Math.min(m_Position + offset, m_Last))).intValue();
  }

  private String image(int offset)
  {
    return (String)m_Tokens.getList(1).get(m_Position + offset);
  }

  private Identifier identifier(int offset)
  {
    return (Identifier)m_Tokens.getList(2).get(m_Position + offset);
  }

  private boolean at(int kind, int offset)
  {
    return kind == kind(offset);
  }

  private boolean accept(int kind)
  {
    if (at(kind, 0))
    {
      next();
      return true;
    }
    return false;
  }

  private void expect(int kind)
  {
    expectAt(kind);
    next();
  }

  private void expectAt(int kind)
  {
    if (!at(kind, 0))
    {
      throw error();
    }
  }

  /**
   * Moves past the current token and returns its text.
   */
  private String next()
  {
    // The cursor never moves past the EOF token, so repeated calls at EOF keep returning its text
    // and reads at offset 0 stay inside the lists.
    String image = image(0);
    if (m_Position < m_Last)
    {
      m_Position++;
    }
    return image;
  }

  private SyntaxException error()
  {
    // The message argument is the current token's text, which is <EOF> when the input ended early.
    return new SyntaxException("InvalidSyntax", image(0));
  }

  /**
   * Splits the text into tokens: the kind, the text (a string's value without quotes), the
   * identifier of a name or keyword, and whether it is one unquoted word.
   */
  private void tokenize(String text)
  {
    int length = text.length();
    int i = 0;
    while (true)
    {
      while (i < length && Character.isWhitespace(text.charAt(i)))
      {
        i++;
      }
      if (i == length)
      {
        // The EOF token closes every token list, and m_Last records its index for the clamp in
        // kind and the stop in next.
        addToken(EOF, "<EOF>", null, false);
        m_Last = m_Tokens.getList(0).size() - 1;
        return;
      }
      int start = i;
      char c = text.charAt(i);
      if ('\'' == c)
      {
        // A doubled quote inside the string is kept as one, so 'it''s' yields it's.
        StringBuilder value = new StringBuilder();
        for (i++; ; i++)
        {
          if (i == length)
          {
            // An unterminated string reports the text from its opening quote onward.
            throw new SyntaxException("InvalidSyntax", text.substring(start));
          }
          // a quote ends the string unless it is doubled
          if ('\'' == text.charAt(i) && (++i == length || '\'' != text.charAt(i)))
          {
            break;
          }
          value.append(text.charAt(i));
        }
        addToken(STRING, value.toString(), null, false);
      }
      else if (Character.isDigit(c))
      {
        // Numbers start with a digit and run over letters, digits and dots, so "1.5E3" is one
        // token; a sign is a separate MINUS token.
        while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || '.' == text.charAt(i)))
        {
          i++;
        }
        addToken(NUMBER, text.substring(start, i), null, false);
      }
      else if ('"' == c || Character.isLetter(c))
      {
        // A name is one or more dot-separated components. Quoted ones keep their case and may hold
        // any character but a double quote. Unquoted ones are letters, digits, _, $ and #,
        // upper-cased, so sales.Total and SALES.TOTAL give the same identifier.
        Identifier id = new Identifier();
        boolean quoted = false;
        while (true)
        {
          if (i < length && '"' == text.charAt(i))
          {
            int end = text.indexOf('"', i + 1);
            if (end < 0)
            {
              throw new SyntaxException("InvalidSyntax", text.substring(start));
            }
            id.addComponent(text.substring(i + 1, end));
            quoted = true;
            i = end + 1;
          }
          else
          {
            int componentStart = i;
            while (i < length && (Character.isLetterOrDigit(text.charAt(i)) ||
                                  0 <= "_$#".indexOf(text.charAt(i))))
            {
              i++;
            }
            // An empty unquoted component, as after the trailing dot in "A.", is an error.
            if (componentStart == i)
            {
              throw new SyntaxException("InvalidSyntax", text.substring(start));
            }
            id.addComponent(text.substring(componentStart, i).toUpperCase());
          }
          if (i == length || '.' != text.charAt(i))
          {
            break;
          }
          // "NS..OWNER.NAME": two dots after the first component mark a namespace
          if (i + 1 < length && '.' == text.charAt(i + 1) && 1 == id.getNumComponents())
          {
            id.setHasNamespace(true);
            i++;
          }
          i++;
        }
        // Only an unquoted single component can be a keyword, so "WHERE" in double quotes and
        // OWNER.WHERE stay ID tokens. The image keeps the text as written.
        boolean word = !quoted && 1 == id.getNumComponents();
        Integer kind = word ? KINDS.get(id.getName()) : null;
        addToken((null != kind) ? kind.intValue() : ID, text.substring(start, i), id, word);
      }
      else
      {
        // Two-character symbols are tried first, so "<>" becomes one NE token instead of two
        // one-character tokens.
        String symbol = text.substring(i, Math.min(i + 2, length));
        Integer kind = KINDS.get(symbol);
        if (null == kind)
        {
          symbol = symbol.substring(0, 1);
          kind = KINDS.get(symbol);
        }
        if (null == kind)
        {
          throw new SyntaxException("InvalidSyntax", text.substring(start));
        }
        i += symbol.length();
        addToken(kind.intValue(), symbol, null, false);
      }
    }
  }

  private void addToken(int kind, String image, Identifier id, boolean word)
  {
    // The four lists grow together, so one index names the same token in each.
    m_Tokens.add(0, Integer.valueOf(kind));
    m_Tokens.add(1, image);
    m_Tokens.add(2, id);
    m_Tokens.add(3, Boolean.valueOf(word));
  }

  /**
   * The kinds of the keywords and symbols, by their text in tokenImage.
   */
  private static final Map<String, Integer> KINDS = new HashMap<String, Integer>();

  static
  {
    // Only images written in double quotes are mapped, without their quotes; the length test skips
    // an empty quoted image.
    for (int i = 0; i < tokenImage.length; i++)
    {
      String image = tokenImage[i];
      if (image.length() > 2 && image.startsWith("\"") && image.endsWith("\""))
      {
        KINDS.put(image.substring(1, image.length() - 1), Integer.valueOf(i));
      }
    }
    // The alternative spellings of not-equal share NE, so predicate treats them as one comparison
    // while passing on the operator text as written.
    KINDS.put("!=", Integer.valueOf(NE));
    KINDS.put("<>", Integer.valueOf(NE));
    KINDS.put("^=", Integer.valueOf(NE));
  }

  private final IdentifierResolver m_Resolver;

  /**
   * The tokens, in parallel lists of kind, text, identifier and word flag.
   */
  private final ParallelLists m_Tokens = new ParallelLists(4);

  /**
   * The index of the current token. It is moved by next, by two after a checked two-token prefix
   * in aggregation, and reset in dataObject; it never passes m_Last.
   */
  private int m_Position = 0;

  /**
   * The index of the EOF token, where reading stops.
   */
  private int m_Last;
}
