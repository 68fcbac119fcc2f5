// Stand-in for a session (the ConnectionInterface object) of the database server's OLAP engine. Its command language:
// numbers, 'text', NA, TRUE/FALSE, + - * /, parentheses and the comparisons = <> < <= > >=; the commands SHOW expr
// (the value as text), name = expr (a session variable), AW ATTACH owner.aw READ_ONLY|WRITABLE, AW DETACH owner.aw
// and AW DETACH ALL (the AWs of the session's branch). Anything else is a server error. Its default database is the
// server's metadata provider. As a definition manager, its generic call commits the request's metadata to the catalog
// and answers the renames made; while AWs are attached, its commits, metadata fetches, persistent languages and
// queries go to the branch's own copy of the catalog, made at the first attach and dropped at the last detach. Its
// crtCurMgrs2 call creates cursor managers and its prepare2 call changes their definitions (StandInQuery).
package oracle.jdbc;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import oracle.express.idl.ExpressConnectionModule.DatabaseInterfaceHelper;
import oracle.express.idl.ExpressConnectionModule.DatabaseInterfaceStub;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ClobStreamHelper;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.WstringHelper;

class StandInSession implements StandInServer.Remote
{
    private static final Pattern TOKEN =
        Pattern.compile("\\s*(\\d+\\.?\\d*|\\.\\d+|'[^']*'|[A-Za-z_]\\w*|<>|<=|>=|[-+*/()=<>])");
    private static final Pattern ASSIGNMENT = Pattern.compile("([A-Za-z_]\\w*)\\s*=(.*)");
    private static final Pattern AW =
        Pattern.compile("AW\\s+(?:ATTACH\\s+(\\S+)\\s+(?:READ_ONLY|WRITABLE)|DETACH\\s+(\\S+))", Pattern.CASE_INSENSITIVE);

    private final StandInServer _server;
    private final Locale _language;
    private final Map<String, Object> _variables = new HashMap<>();
    private final Set<String> _attached = new HashSet<>();
    // The catalog of the session's branch: a copy of the server's made when its first AW is attached, dropped when
    // its last is detached; null when no AW is attached.
    private Map<String, List<Element>> _branch;
    private boolean _closed;
    private final StandInQuery _query;

    StandInSession(StandInServer server, Locale language)
    {
        _server = server;
        _language = language;
        _query = new StandInQuery(server, this);
    }

    Locale getLanguage()
    {
        return _language;
    }

    Map<String, List<Element>> getBranch()
    {
        return _branch;
    }

    public Consumer<OlapiStreamable> call(StandInConnection from, String method, InterfaceStub c, OlapiStreamable in)
        throws Exception
    {
        if (_closed)
        {
            throw new RemoteObjectClosedException("the session is closed");
        }
        if ("close".equals(method))
        {
            _closed = true;
            return null;
        }
        if ("generic".equals(method))
        {
            // A definition manager's request: its metadata is committed to the server's catalog; the answer names the renames.
            StringHelper.SQL2Java(c, in);
            String result = _server.commit(ClobStreamHelper.SQL2Java(c, in), this);
            return s -> WstringHelper.Java2SQL(c, s, result);
        }
        if ("crtCurMgrs2".equals(method))
        {
            return _query.createCursorManagers(c, in);
        }
        if ("prepare2".equals(method))
        {
            return _query.prepare(c, in);
        }
        if ("getDefaultDatabase".equals(method))
        {
            DatabaseInterfaceStub database = new DatabaseInterfaceStub(null, null, _server.getMetadataProvider(),
                "ExpressMdmModule::MetadataProviderInterface", null, null);
            return s -> DatabaseInterfaceHelper.Java2SQL(c, s, database);
        }
        if (!"executeCommand".equals(method) && !method.startsWith("evaluate"))
        {
            throw StandInServer.error("ConnectionInterface has no method " + method);
        }
        String text = WstringHelper.SQL2Java(c, in);
        IntegerHelper.SQL2Java(c, in); // the options
        if ("executeCommand".equals(method))
        {
            String output = execute(text);
            return s -> WstringHelper.Java2SQL(c, s, output);
        }
        // An evaluation: the NA flag, then the value in the method's type (a placeholder for NA).
        Object value = evaluate(text);
        Consumer<OlapiStreamable> writer;
        switch (method)
        {
        case "evaluateIntegerExpression":
            int i = (int) Math.round(number(value));
            writer = s -> IntegerHelper.Java2SQL(c, s, i);
            break;
        case "evaluateShortIntegerExpression":
            short h = (short) Math.round(number(value));
            writer = s -> ShortHelper.Java2SQL(c, s, h);
            break;
        case "evaluateDecimalExpression":
            double d = number(value);
            writer = s -> DoubleHelper.Java2SQL(c, s, d);
            break;
        case "evaluateShortDecimalExpression":
            float f = (float) number(value);
            writer = s -> FloatHelper.Java2SQL(c, s, f);
            break;
        case "evaluateStringExpression":
            String t = text(value);
            writer = s -> WstringHelper.Java2SQL(c, s, t);
            break;
        case "evaluateStringListExpression":
            String[] lines = text(value).split("\n");
            writer = s -> WstringSequenceHelper.Java2SQL(c, s, lines);
            break;
        case "evaluateBooleanExpression":
            boolean b = null != value && (Boolean) typed(value, Boolean.class, "a boolean");
            writer = s -> BooleanHelper.Java2SQL(c, s, b);
            break;
        case "evaluateDateExpression":
            int seconds = (int) (date(value).getTime() / 1000);
            writer = s -> IntegerHelper.Java2SQL(c, s, seconds);
            break;
        case "evaluateDate2Expression":
            Date date = date(value);
            writer = s -> DateHelper.Java2SQL(c, s, date);
            break;
        default:
            throw StandInServer.error("ConnectionInterface has no method " + method);
        }
        return s -> {
            BooleanHelper.Java2SQL(c, s, null == value);
            writer.accept(s);
        };
    }

    /** Runs each line of the command; gives what the SHOW commands print. */
    private String execute(String command) throws Exception
    {
        StringBuilder output = new StringBuilder();
        for (String line : command.split("\n"))
        {
            line = line.trim();
            Matcher assignment = ASSIGNMENT.matcher(line);
            Matcher aw = AW.matcher(line);
            if (line.regionMatches(true, 0, "SHOW ", 0, 5))
            {
                output.append(text(evaluate(line.substring(5)))).append('\n');
            }
            else if (assignment.matches())
            {
                _variables.put(assignment.group(1).toUpperCase(Locale.ROOT), evaluate(assignment.group(2)));
            }
            else if (aw.matches())
            {
                attach(aw.group(1), aw.group(2));
            }
            else if (!line.isEmpty())
            {
                throw StandInServer.error("unknown command: " + line);
            }
        }
        return output.toString();
    }

    /** Attaches the AW named attach, else detaches the one named detach (ALL: every one). */
    private void attach(String attach, String detach) throws Exception
    {
        if (null != attach)
        {
            _branch = _attached.isEmpty() ? _server.copyCatalog() : _branch;
            _attached.add(attach.toUpperCase(Locale.ROOT));
        }
        else if ("ALL".equalsIgnoreCase(detach))
        {
            _attached.clear();
        }
        else if (!_attached.remove(detach.toUpperCase(Locale.ROOT)))
        {
            throw StandInServer.error(detach + " is not attached");
        }
        _branch = _attached.isEmpty() ? null : _branch;
    }

    private Object evaluate(String expression) throws ExpressException
    {
        expression = expression.stripTrailing();
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(expression);
        int at = 0;
        while (at < expression.length())
        {
            if (!m.region(at, expression.length()).lookingAt())
            {
                throw StandInServer.error("syntax error at: " + expression.substring(at));
            }
            tokens.add(m.group(1));
            at = m.end();
        }
        tokens.add("");
        return new Parser(tokens).expression();
    }

    /** The text of a value, as SHOW prints it. */
    private static String text(Object value)
    {
        if (null == value)
        {
            return "NA";
        }
        if (value instanceof Double)
        {
            return BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString();
        }
        return (value instanceof Boolean) ? value.toString().toUpperCase(Locale.ROOT) : (String) value;
    }

    private static Object typed(Object value, Class type, String what) throws ExpressException
    {
        if (!type.isInstance(value))
        {
            throw StandInServer.error(text(value) + " is not " + what);
        }
        return value;
    }

    private static double number(Object value) throws ExpressException
    {
        return (null == value) ? 0 : (Double) typed(value, Double.class, "a number");
    }

    /** A date from text in the form yyyy-mm-dd, at midnight in the local time zone. */
    private static Date date(Object value) throws ExpressException
    {
        try
        {
            return (null == value) ? new Date(0) : Date.from(LocalDate.parse((String) typed(value, String.class, "a date"))
                .atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        catch (DateTimeParseException e)
        {
            throw StandInServer.error(value + " is not a date");
        }
    }

    /** Reads an expression from its tokens (the last one empty) and gives its value: Double, String, Boolean or null for NA. */
    private class Parser
    {
        private final List<String> _tokens;
        private int _next;

        Parser(List<String> tokens)
        {
            _tokens = tokens;
        }

        Object expression() throws ExpressException
        {
            Object value = comparison();
            if (!_tokens.get(_next).isEmpty())
            {
                throw StandInServer.error("unexpected " + _tokens.get(_next));
            }
            return value;
        }

        private Object comparison() throws ExpressException
        {
            Object left = sum();
            String op = _tokens.get(_next);
            if (!op.matches("=|<>|<=?|>=?"))
            {
                return left;
            }
            _next++;
            Object right = sum();
            if (null == left || null == right)
            {
                return null;
            }
            int order = ((Comparable) typed(left, right.getClass(), "comparable with " + text(right))).compareTo(right);
            switch (op)
            {
            case "=":
                return 0 == order;
            case "<>":
                return 0 != order;
            case "<":
                return order < 0;
            case "<=":
                return order <= 0;
            case ">":
                return order > 0;
            default:
                return order >= 0;
            }
        }

        private Object sum() throws ExpressException
        {
            Object value = product();
            while (_tokens.get(_next).matches("[-+]"))
            {
                value = arithmetic(value, _tokens.get(_next++).charAt(0), product());
            }
            return value;
        }

        private Object product() throws ExpressException
        {
            Object value = unary();
            while (_tokens.get(_next).matches("[*/]"))
            {
                value = arithmetic(value, _tokens.get(_next++).charAt(0), unary());
            }
            return value;
        }

        private Object unary() throws ExpressException
        {
            if ("-".equals(_tokens.get(_next)))
            {
                _next++;
                return arithmetic(0.0, '-', unary());
            }
            return primary();
        }

        private Object primary() throws ExpressException
        {
            String token = _tokens.get(_next++);
            if (token.matches("[\\d.].*"))
            {
                return Double.valueOf(token);
            }
            if (token.startsWith("'"))
            {
                return token.substring(1, token.length() - 1);
            }
            if ("(".equals(token))
            {
                Object value = comparison();
                if (!")".equals(_tokens.get(_next++)))
                {
                    throw StandInServer.error("missing )");
                }
                return value;
            }
            String name = token.toUpperCase(Locale.ROOT);
            switch (name)
            {
            case "NA":
                return null;
            case "TRUE":
            case "FALSE":
                return Boolean.valueOf(name);
            default:
                if (_variables.containsKey(name))
                {
                    return _variables.get(name);
                }
                throw StandInServer.error(token.isEmpty() ? "missing value" : !name.matches("[A-Z_]\\w*")
                                          ? "unexpected " + token : token + " is not a defined name");
            }
        }

        /** + - * / of numbers; NA when an operand is NA or on division by zero. */
        private Object arithmetic(Object left, char op, Object right) throws ExpressException
        {
            if (null == left || null == right)
            {
                return null;
            }
            double a = number(left);
            double b = number(right);
            switch (op)
            {
            case '+':
                return a + b;
            case '-':
                return a - b;
            case '*':
                return a * b;
            default:
                return (0 == b) ? null : a / b;
            }
        }
    }
}
