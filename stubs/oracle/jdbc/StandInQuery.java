// Stand-in for the query engine of the database server's OLAP engine: the DefinitionManagerInterface calls that create
// cursor managers (crtCurMgrs2) or send changed definitions (prepare2) and the CursorManagerInterface calls of the
// cursor managers it hands out. It keeps the source definitions of the request XML (ConstListDef, JoinDef, ValueDef,
// ExtractDef, PositionDef, ParamDef, HiddenDef, DynamicDef (evaluated as its CurrentID), ModelSolutionDef, CustomModel
// and Parameter elements; the functions Eq, Ne, Gt, Ge, Lt, Le, PlusDays and PlusMonth are its own, their parameters
// bound by joins) by ID for each definition manager (a cursor manager sees its creator's over those of the managers
// above it, a subtransaction's over its parent's) and evaluates a cursor manager's root definition at each fetch, with
// the parameter values of the fetch, into rows, one per position of the root (the positions of the outputs, then the
// value); a block (fetch3InitialBlocks, fetch3Blocks)
// holds as many rows as the root's fetch size, or all, with each cursor's own extent at each row and the parent starts
// and ends the specifiers ask for. The InputSources after a RootSource are inputs of the root that its fetches give
// values to, after those of the parameters. generateSQL gives the SQL text of the root. A root with other inputs that
// no join matches is refused with UnmatchedInputsException; a HiddenDef whose PersistentId is not in the catalog of
// the session (StandInSession) with InvalidMetadataException. A HiddenDef gives the names of the members in that
// catalog's element of the object of its full PersistentId. A ModelSolutionDef gives for each value of its input the
// value of its CustomModel's qualifying assignment of highest precedence, else of its parent models, else NA. Other
// definitions and call styles are not supported.
package oracle.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3StructHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterfaceStub;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierSequenceSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnion;
import oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHelper;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;
import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.ShortSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.ShortSequenceSequenceHelper;
import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ClobStreamHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.WstringHelper;

class StandInQuery
{
    private final StandInServer _server;
    // The session whose catalog the metadata objects are found in.
    private final StandInSession _session;
    // The definitions and parameters received, by ID, for each definition manager (by its ID); the parent of each.
    private final Map<String, Map<String, Element>> _kept = new HashMap<>();
    private final Map<String, String> _parents = new HashMap<>();
    // Those a call sees: of its definition manager (the one seen) over those of the managers above it.
    private Map<String, Element> _definitions = new HashMap<>();
    private String _seen;

    StandInQuery(StandInServer server, StandInSession session)
    {
        _server = server;
        _session = session;
    }

    /** crtCurMgrs2: keeps the request's definitions and gives a cursor manager for each RootSource, in order. */
    Consumer<OlapiStreamable> createCursorManagers(InterfaceStub c, OlapiStreamable in) throws Exception
    {
        ShortSequenceSequenceHelper.SQL2Java(c, in);
        CursorSpecifierStruct[][] specifiers = CursorSpecifierSequenceSequenceHelper.SQL2Java(c, in);
        Element request = StandInServer.parse(ClobStreamHelper.SQL2Java(c, in)).getDocumentElement();
        keep(request);
        NodeList roots = request.getElementsByTagName("RootSource");
        CursorManagerInterface[] managers = new CursorManagerInterface[roots.getLength()];
        for (int i = 0; i < managers.length; i++)
        {
            String root = ((Element) roots.item(i)).getAttribute("ID");
            List<String> inputs = inputSources((Element) roots.item(i));
            check(root, inputs);
            CursorManager manager = new CursorManager(root, inputs, specifiers[i]);
            managers[i] = new CursorManagerInterfaceStub(null, null, _server.register(manager::call),
                "ExpressOlapiDataCursorModule::CursorManagerInterface", null, null);
        }
        return s -> {
            WstringHelper.Java2SQL(c, s, "");
            CursorManagerSequenceHelper.Java2SQL(c, s, managers);
        };
    }

    /**
     * Keeps the definitions of the request by ID under their definition manager and sees them from the last one, the
     * requester's; false when it holds none.
     */
    private boolean keep(Element request)
    {
        boolean kept = false;
        String requester = null;
        NodeList managers = request.getElementsByTagName("DefinitionManager");
        for (int m = 0; m < managers.getLength(); m++)
        {
            Element manager = (Element) managers.item(m);
            requester = manager.getAttribute("ID");
            if (manager.hasAttribute("ParentID"))
            {
                _parents.put(requester, manager.getAttribute("ParentID"));
            }
            NodeList lists = manager.getElementsByTagName("SourceDefinitions");
            for (int i = 0; i < lists.getLength(); i++)
            {
                for (Element d : StandInServer.children((Element) lists.item(i)))
                {
                    if (!d.getTagName().matches("RootSource|InputSource"))
                    {
                        _kept.computeIfAbsent(requester, k -> new HashMap<>()).put(d.getAttribute("ID"), d);
                        kept = true;
                    }
                }
            }
        }
        see(requester);
        return kept;
    }

    /**
     * Sees the definitions kept for a definition manager over those of the managers above it: a subtransaction's are
     * seen from it only, so those of one rolled back are not seen from its parent.
     */
    private void see(String manager)
    {
        _seen = manager;
        _definitions = new HashMap<>();
        for (String m = manager; null != m; m = _parents.get(m))
        {
            _kept.getOrDefault(m, Map.of()).forEach(_definitions::putIfAbsent);
        }
    }

    /**
     * prepare2: keeps the request's changed definitions, which the next fetch of each cursor manager evaluates; true
     * when there were any.
     */
    Consumer<OlapiStreamable> prepare(InterfaceStub c, OlapiStreamable in) throws Exception
    {
        ShortSequenceHelper.SQL2Java(c, in);
        ShortSequenceHelper.SQL2Java(c, in);
        LongLongSequenceHelper.SQL2Java(c, in);
        boolean kept = keep(StandInServer.parse(ClobStreamHelper.SQL2Java(c, in)).getDocumentElement());
        return s -> BooleanHelper.Java2SQL(c, s, kept);
    }

    /**
     * The IDs of the InputSource elements after a RootSource: the inputs whose values its fetches give after those of
     * the parameters.
     */
    private static List<String> inputSources(Element root)
    {
        List<String> inputs = new ArrayList<>();
        for (Node n = root.getNextSibling(); null != n && !"RootSource".equals(n.getNodeName()); n = n.getNextSibling())
        {
            if ("InputSource".equals(n.getNodeName()))
            {
                inputs.add(((Element) n).getAttribute("ID"));
            }
        }
        return inputs;
    }

    /** Refuses a root with unmatched inputs other than its input Sources or a metadata object that the catalog lacks. */
    private void check(String root, List<String> inputSources) throws Exception
    {
        Set<String> inputs = inputs(root);
        inputs.removeAll(inputSources);
        if (!inputs.isEmpty())
        {
            throw new UnmatchedInputsException(inputs.toArray(new String[0]));
        }
        for (String id : tree(root))
        {
            Element d = _definitions.get(id);
            String object = d.getAttribute("PersistentId");
            if ("HiddenDef".equals(d.getTagName()) && null == _server.catalogObject(object, _session))
            {
                throw StandInServer.invalid(object, "no metadata object " + object);
            }
        }
    }

    private Element definition(String id) throws Exception
    {
        Element d = _definitions.get(id);
        if (null == d)
        {
            throw StandInServer.error("unknown source definition " + id);
        }
        return d;
    }

    /** The IDs of the tree of id, each after those it refers to, once each: the client's order too. */
    private List<String> tree(String id) throws Exception
    {
        Set<String> ids = new LinkedHashSet<>();
        addTree(id, ids);
        return new ArrayList<>(ids);
    }

    private void addTree(String id, Set<String> ids) throws Exception
    {
        if (id.isEmpty() || ids.contains(id) || fundamental(id))
        {
            return;
        }
        Element d = definition(id);
        for (String ref : new String[] {"BaseID", "JoineeID", "ComparisonID", "InputID", "CurrentID", "ModelID"})
        {
            addTree(d.getAttribute(ref), ids);
        }
        if ("CustomModel".equals(d.getTagName()))
        {
            // its parent models, inputs, outputs, then the values and qualified inputs of its assignments
            NodeList refs = d.getElementsByTagName("*");
            for (int i = 0; i < refs.getLength(); i++)
            {
                for (String ref : new String[] {"ID", "ValueID", "InputID"})
                {
                    addTree(((Element) refs.item(i)).getAttribute(ref), ids);
                }
            }
        }
        if (sources(d))
        {
            NodeList elements = d.getElementsByTagName("Element");
            for (int i = 0; i < elements.getLength(); i++)
            {
                addTree(((Element) elements.item(i)).getAttribute("Value"), ids);
            }
        }
        ids.add(id);
    }

    /** The server's own functions and their parameters, known by the IDs of the client's fundamental objects. */
    private static boolean fundamental(String id)
    {
        return id.startsWith("Function!") || id.startsWith("Parameter!");
    }

    /** A list of Values is a list of Sources, by their IDs. */
    private static boolean sources(Element d)
    {
        return "ConstListDef".equals(d.getTagName()) && "DataType!Value".equals(d.getAttribute("Datatype"));
    }

    /** The inputs of a definition: those of ValueDefs below it that no visible join above them matches. */
    private Set<String> inputs(String id) throws Exception
    {
        Set<String> inputs = new LinkedHashSet<>();
        if (fundamental(id))
        {
            return inputs;
        }
        Element d = definition(id);
        switch (d.getTagName())
        {
        case "ValueDef":
            inputs.add(d.getAttribute("InputID"));
            inputs.addAll(inputs(d.getAttribute("InputID")));
            break;
        case "DynamicDef":
            inputs.addAll(inputs(d.getAttribute("CurrentID")));
            break;
        case "JoinDef":
            inputs.addAll(inputs(d.getAttribute("BaseID")));
            if (visible(d))
            {
                inputs.remove(d.getAttribute("JoineeID"));
            }
            inputs.addAll(inputs(d.getAttribute("JoineeID")));
            if (d.hasAttribute("ComparisonID"))
            {
                inputs.addAll(inputs(d.getAttribute("ComparisonID")));
            }
            break;
        default:
            break;
        }
        return inputs;
    }

    private static boolean visible(Element join)
    {
        return "True".equals(join.getAttribute("IsVisible"));
    }

    /**
     * The rows of a definition with the values bound to its inputs (and parameters, by ID): the positions of its
     * outputs (the joinees of its visible joins, outer first; a position is an array of its value), then its value.
     */
    private List<List<Object>> rows(String id, Map<String, Object> bound) throws Exception
    {
        List<List<Object>> rows = new ArrayList<>();
        if (fundamental(id))
        {
            rows.add(listOf(apply(id.substring(id.indexOf('!') + 1), bound)));
            return rows;
        }
        Element d = definition(id);
        switch (d.getTagName())
        {
        case "ConstListDef":
            NodeList elements = d.getElementsByTagName("Element");
            for (int i = 0; i < elements.getLength(); i++)
            {
                rows.add(List.of(value(d.getAttribute("Datatype"), ((Element) elements.item(i)).getAttribute("Value"))));
            }
            break;
        case "ParamDef":
            rows.add(listOf(bound.get(d.getAttribute("ParamID"))));
            break;
        case "ValueDef":
            rows.add(listOf(bound.get(d.getAttribute("InputID"))));
            break;
        case "HiddenDef":
            // the names of the members in the object's element in the catalog; it holds no other data
            for (Element member : StandInServer.children(_server.catalogObject(d.getAttribute("PersistentId"), _session)))
            {
                if (member.getTagName().endsWith("Member"))
                {
                    rows.add(listOf(member.getAttribute("Name")));
                }
            }
            break;
        case "DynamicDef":
            rows.addAll(rows(d.getAttribute("CurrentID"), bound));
            break;
        case "JoinDef":
            if (visible(d))
            {
                for (Object value : values(d.getAttribute("JoineeID"), bound))
                {
                    Map<String, Object> inner = new HashMap<>(bound);
                    inner.put(d.getAttribute("JoineeID"), value);
                    // the output's position: its rows share it, equal to no other position's (of the same value)
                    Object[] position = {value};
                    for (List<Object> base : rows(d.getAttribute("BaseID"), inner))
                    {
                        List<Object> row = listOf(position);
                        row.addAll(base);
                        rows.add(row);
                    }
                }
                break;
            }
            if (fundamental(d.getAttribute("JoineeID")))
            {
                // a parameter of a function takes each value of the comparison in turn
                for (Object value : values(d.getAttribute("ComparisonID"), bound))
                {
                    Map<String, Object> inner = new HashMap<>(bound);
                    inner.put(d.getAttribute("JoineeID"), value);
                    rows.addAll(rows(d.getAttribute("BaseID"), inner));
                }
                break;
            }
            rows.addAll(rows(d.getAttribute("BaseID"), bound));
            if (d.hasAttribute("ComparisonID"))
            {
                Set<Object> values = new HashSet<>(values(d.getAttribute("ComparisonID"), bound));
                boolean select = "Select".equals(d.getAttribute("ComparisonRule"));
                rows.removeIf(row -> values.contains(row.get(row.size() - 1)) != select);
            }
            break;
        case "ExtractDef":
            for (Object source : values(d.getAttribute("BaseID"), bound))
            {
                rows.addAll(rows((String) source, bound));
            }
            break;
        case "ModelSolutionDef":
            Element model = definition(d.getAttribute("ModelID"));
            String input = d.hasAttribute("InputID") ? d.getAttribute("InputID") : inputOf(model);
            for (Object value : values(input, bound))
            {
                rows.add(listOf(solve(model, value, bound)));
            }
            break;
        case "PositionDef":
            List<Object> base = values(d.getAttribute("BaseID"), bound);
            for (Object value : values(d.getAttribute("ComparisonID"), bound))
            {
                int position = base.indexOf(value);
                rows.add(listOf((position < 0) ? null : position + ("True".equals(d.getAttribute("ZeroBased")) ? 0 : 1)));
            }
            break;
        default:
            throw StandInServer.error("unsupported source definition " + d.getTagName());
        }
        return rows;
    }

    private static String inputOf(Element model)
    {
        return ((Element) model.getElementsByTagName("InputRef").item(0)).getAttribute("ID");
    }

    /**
     * The value a model gives to a value of its input: that of the assignment of highest precedence (the first of
     * equals) with a qualification of the value, evaluated with the value bound to the model's input; else the first
     * that its parent models give, in order; else NA.
     */
    private Object solve(Element model, Object value, Map<String, Object> bound) throws Exception
    {
        Element chosen = null;
        for (Element assignment : StandInServer.children(model))
        {
            if ("Assignment".equals(assignment.getTagName()) && qualifies(assignment, value) && (null == chosen
                || Integer.parseInt(assignment.getAttribute("Precedence")) > Integer.parseInt(chosen.getAttribute("Precedence"))))
            {
                chosen = assignment;
            }
        }
        if (null != chosen)
        {
            Map<String, Object> inner = new HashMap<>(bound);
            inner.put(inputOf(model), value);
            List<Object> values = values(chosen.getAttribute("ValueID"), inner);
            return values.isEmpty() ? null : values.get(0);
        }
        Object solution = null;
        for (Element parent : StandInServer.children(model))
        {
            if (null == solution && "ParentModelRef".equals(parent.getTagName()))
            {
                solution = solve(definition(parent.getAttribute("ID")), value, bound);
            }
        }
        return solution;
    }

    private static boolean qualifies(Element assignment, Object value)
    {
        for (Element qualification : StandInServer.children(assignment))
        {
            if (qualification.getAttribute("Value").equals(String.valueOf(value)))
            {
                return true;
            }
        }
        return false;
    }

    /** The values of the rows of a definition. */
    private List<Object> values(String id, Map<String, Object> bound) throws Exception
    {
        List<Object> values = new ArrayList<>();
        for (List<Object> row : rows(id, bound))
        {
            values.add(row.get(row.size() - 1));
        }
        return values;
    }

    /**
     * A function of the values bound to its parameters, whose IDs start with the function's name and end with Lhs or
     * Rhs; NA where one is NA.
     */
    private static Object apply(String function, Map<String, Object> bound) throws Exception
    {
        Object lhs = null;
        Object rhs = null;
        for (Map.Entry<String, Object> argument : bound.entrySet())
        {
            if (argument.getKey().startsWith("Parameter!" + function))
            {
                if (argument.getKey().endsWith("Lhs"))
                {
                    lhs = argument.getValue();
                }
                else
                {
                    rhs = argument.getValue();
                }
            }
        }
        if (null == lhs || null == rhs)
        {
            return null;
        }
        if (function.startsWith("Plus"))
        {
            Calendar date = Calendar.getInstance();
            date.setTime((Date) lhs);
            date.add("PlusDays".equals(function) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, ((Number) rhs).intValue());
            return date.getTime();
        }
        @SuppressWarnings("unchecked")
        int order = (lhs instanceof Number) ? Double.compare(((Number) lhs).doubleValue(), ((Number) rhs).doubleValue())
            : ((Comparable<Object>) lhs).compareTo(rhs);
        switch (function)
        {
        case "Eq":
            return order == 0;
        case "Ne":
            return order != 0;
        case "Gt":
            return order > 0;
        case "Ge":
            return order >= 0;
        case "Lt":
            return order < 0;
        case "Le":
            return order <= 0;
        default:
            throw StandInServer.error("unsupported function " + function);
        }
    }

    private static List<Object> listOf(Object value)
    {
        List<Object> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    /** A value of the text of an Element in its data type; dates are in seconds. */
    private static Object value(String type, String text)
    {
        switch (type.substring(type.indexOf('!') + 1))
        {
        case "Integer":
        case "Long":
            return Integer.valueOf(text);
        case "Short":
            return Short.valueOf(text);
        case "LongLong":
            return Long.valueOf(text);
        case "Float":
            return Float.valueOf(text);
        case "Double":
        case "Number":
            return Double.valueOf(text);
        case "Boolean":
            return Boolean.valueOf(text);
        case "Date":
            return new Date(1000 * Long.parseLong(text));
        default:
            return text;
        }
    }

    private static CursorValue3Union union(Object value)
    {
        short kind = (null == value) ? CursorValueUnion.NULL : (value instanceof String) ? CursorValueUnion.WSTRING
            : (value instanceof Boolean) ? CursorValueUnion.BOOLEAN : (value instanceof Short) ? CursorValueUnion.SHORT
            : (value instanceof Integer) ? CursorValueUnion.LONG : (value instanceof Long) ? CursorValueUnion.LONGLONG
            : (value instanceof Float) ? CursorValueUnion.FLOAT : (value instanceof Double) ? CursorValueUnion.DOUBLE
            : CursorValueUnion.DATE2;
        return new CursorValue3Union(kind, value);
    }

    /**
     * The SQL of a list, parameter, value, hidden or join definition: a query with a VALUE column, after a column for
     * each output named by its ID.
     */
    private String sql(String id) throws Exception
    {
        Element d = definition(id);
        switch (d.getTagName())
        {
        case "ConstListDef":
            StringBuilder union = new StringBuilder();
            NodeList elements = d.getElementsByTagName("Element");
            for (int i = 0; i < elements.getLength(); i++)
            {
                Object v = value(d.getAttribute("Datatype"), ((Element) elements.item(i)).getAttribute("Value"));
                union.append(0 == i ? "" : " UNION ALL ").append("SELECT ")
                    .append((v instanceof String) ? "'" + ((String) v).replace("'", "''") + "'" : String.valueOf(v))
                    .append(0 == i ? " AS VALUE" : "").append(" FROM DUAL");
            }
            return "(" + union + ")";
        case "ParamDef":
            return "(SELECT :" + alias(d.getAttribute("ParamID")) + " AS VALUE FROM DUAL)";
        case "ValueDef":
            return "(SELECT " + alias(d.getAttribute("InputID")) + ".VALUE AS VALUE FROM DUAL)";
        case "HiddenDef":
            return "(SELECT VALUE FROM " + d.getAttribute("PersistentId") + ")";
        case "JoinDef":
            String base = alias(d.getAttribute("BaseID"));
            String joinee = alias(d.getAttribute("JoineeID"));
            if (visible(d))
            {
                return "(SELECT " + joinee + ".VALUE AS \"" + d.getAttribute("JoineeID") + "\", " + base + ".* FROM "
                    + sql(d.getAttribute("JoineeID")) + " " + joinee + " CROSS JOIN LATERAL "
                    + sql(d.getAttribute("BaseID")) + " " + base + ")";
            }
            return "(SELECT * FROM " + sql(d.getAttribute("BaseID")) + " " + base + " WHERE VALUE "
                + ("Select".equals(d.getAttribute("ComparisonRule")) ? "IN" : "NOT IN") + " (SELECT VALUE FROM "
                + sql(d.getAttribute("ComparisonID")) + " " + alias(d.getAttribute("ComparisonID")) + "))";
        default:
            throw StandInServer.error("no SQL for source definition " + d.getTagName());
        }
    }

    private static String alias(String id)
    {
        return "T_" + id.replaceAll("\\W", "_");
    }

    /** A cursor manager of the root definition, with the specifier of each of its cursors. */
    private class CursorManager
    {
        // the definition manager that created it
        private final String _manager = _seen;
        private final String _root;
        private final List<String> _inputs;
        private CursorSpecifierStruct[] _specifiers;
        private boolean _closed;

        CursorManager(String root, List<String> inputs, CursorSpecifierStruct[] specifiers)
        {
            _root = root;
            _inputs = inputs;
            _specifiers = specifiers;
        }

        Consumer<OlapiStreamable> call(StandInConnection from, String method, InterfaceStub c, OlapiStreamable in)
            throws Exception
        {
            if (_closed)
            {
                throw new RemoteObjectClosedException("the cursor manager is closed");
            }
            see(_manager);
            switch (method)
            {
            case "fetch3InitialBlocks":
                // block 0 of each cursor: the fetch size of the root's rows, or all of them
                long[] first = new long[_specifiers.length];
                int[] size = new int[_specifiers.length];
                Arrays.fill(size, (_specifiers[0].fetchSize > 0) ? _specifiers[0].fetchSize : Integer.MAX_VALUE);
                CursorBlock3Struct block = block(CursorValue3UnionSequenceHelper.SQL2Java(c, in), first, size);
                return s -> CursorBlock3StructHelper.Java2SQL(c, s, block);
            case "fetch3Blocks":
                int[] rowCounts = LongSequenceHelper.SQL2Java(c, in);
                long[] blockIDs = LongLongSequenceHelper.SQL2Java(c, in);
                CursorBlock3Struct later = block(CursorValue3UnionSequenceHelper.SQL2Java(c, in), blockIDs, rowCounts);
                return s -> CursorBlock3StructHelper.Java2SQL(c, s, later);
            case "generateSQL":
                WstringHelper.SQL2Java(c, in);
                check(_root, _inputs);
                String sql = "SELECT * FROM " + sql(_root) + " " + alias(_root);
                return s -> WstringHelper.Java2SQL(c, s, sql);
            case "updateSpecification":
                _specifiers = CursorSpecifierSequenceHelper.SQL2Java(c, in);
                return null;
            case "close":
                _closed = true;
                return null;
            default:
                throw StandInServer.error("CursorManagerInterface has no method " + method);
            }
        }

        /**
         * The blocks of the root with the parameter values in the order of the tree's ParamDefs, then of the inputs
         * (the values of their ValueDefs): the cursors are
         * numbered in pre-order (a compound cursor, its outputs, its values), each row gives one value to each.
         * Block k of a cursor holds its rows k * n to k * n + n - 1, n its row count; its parent starts and ends
         * (where its specifier asks for them) are the first and last positions of the run of rows in the same
         * positions as the row up to its own. The root's extent is the number of rows; each other cursor has its own
         * extent at each row: its positions in the run of rows in the same positions up to the one before its own,
         * the outputs varying slowest.
         */
        private CursorBlock3Struct block(CursorValue3Union[] parameters, long[] blockIDs, int[] rowCounts) throws Exception
        {
            Map<String, Object> bound = new HashMap<>();
            int next = 0;
            for (String id : tree(_root))
            {
                Element d = _definitions.get(id);
                if ("ParamDef".equals(d.getTagName()) && !bound.containsKey(d.getAttribute("ParamID")))
                {
                    bound.put(d.getAttribute("ParamID"), parameters[next++].value());
                }
            }
            for (String input : _inputs)
            {
                bound.put(input, parameters[next++].value());
            }
            List<List<Object>> rows = rows(_root, bound);
            int cursors = _specifiers.length;
            int[][] extents = new int[cursors][];
            int[][] starts = new int[cursors][];
            int[][] ends = new int[cursors][];
            CursorValue3Union[][] values = new CursorValue3Union[cursors][];
            for (int i = 0; i < cursors; i++)
            {
                int from = (int) Math.min(blockIDs[i] * rowCounts[i], rows.size());
                int to = (int) Math.min((long) from + rowCounts[i], rows.size());
                extents[i] = (0 == i) ? new int[] {rows.size()} : new int[to - from];
                values[i] = new CursorValue3Union[(1 == cursors || i > 0) ? to - from : 0];
                starts[i] = new int[_specifiers[i].parentStartCalculationSpecified ? to - from : 0];
                ends[i] = new int[_specifiers[i].parentEndCalculationSpecified ? to - from : 0];
                for (int r = from; r < to; r++)
                {
                    List<Object> row = rows.get(r);
                    if (0 < values[i].length)
                    {
                        Object value = row.get((1 == cursors) ? 0 : i - 1);
                        values[i][r - from] = union((i < cursors - 1) ? ((Object[]) value)[0] : value);
                    }
                    int start = first(rows, r, i);
                    int end = r;
                    while (end + 1 < rows.size() && same(rows, end + 1, r, i))
                    {
                        end++;
                    }
                    if (0 < i)
                    {
                        // the positions of the cursor in the run of its parent's position: each row for the base
                        for (int k = first(rows, r, i - 1); k < rows.size() && same(rows, k, r, i - 1); k++)
                        {
                            extents[i][r - from] += (0 == k || !same(rows, k - 1, k, i)) ? 1 : 0;
                        }
                    }
                    if (0 < starts[i].length)
                    {
                        starts[i][r - from] = start + 1;
                    }
                    if (0 < ends[i].length)
                    {
                        ends[i][r - from] = end + 1;
                    }
                }
            }
            return new CursorBlock3Struct(blockIDs, extents, starts, ends, values);
        }

        /** Whether rows a and b are in the same position of each of the first n cursors (a base's are its rows). */
        private boolean same(List<List<Object>> rows, int a, int b, int n)
        {
            return a == b || n < rows.get(a).size() && rows.get(a).subList(0, n).equals(rows.get(b).subList(0, n));
        }

        /** The first row of the run of rows around row r in the same positions of the first n cursors. */
        private int first(List<List<Object>> rows, int r, int n)
        {
            int first = r;
            while (0 < first && same(rows, first - 1, r, n))
            {
                first--;
            }
            return first;
        }
    }
}
