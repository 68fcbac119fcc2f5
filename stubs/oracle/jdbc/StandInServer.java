// Stand-in for the database server's OLAP engine behind the JDBC driver: one in-process server per URL name.
// It answers the remote calls of the client stubs, decoding and encoding them with the client's own codec classes,
// and keeps the objects it hands out in a table of pointers. Its catalog holds a database schema for each user
// that has connected, with the objects committed to it, and the root schema's measure dimension; its metadata
// provider gives the objects asked for by ID as metadata XML and the languages of the descriptions its objects hold.
// A session with a branch sees, and commits to, its branch's copy of the catalog instead (StandInSession).
// A commit stores the objects of the request's metadata XML in the catalog of their Owner: new objects are added,
// changed ones merged (attributes set, NewName renames, text and CDATA content kept, a syntax's attribute and CDATA
// element forms replacing each other, sub-elements matched by tag and identity: Name, Type, Language, DimensionLevel
// or Key, else a list item's Value; Action="REMOVE" drops them, a list's item also when named on the list's tag). A
// rename carries along the references of the schema's other objects (of the object holding it, for a nested object;
// the others' by its name from that object down, CUBE.MEASURE) that give the old name and, by the reference tags of
// the client's MdmXMLTags and DeploymentXMLTags, refer to an object of the renamed one's kind, as an attribute or as
// an element's Name, and those to an object nested in it (OLD.NESTED); the commit's answer, a RootCommitResult, names
// each rename by old and new ID. It is refused with InvalidMetadataException, and nothing stored, when an object's
// Owner has no schema or a Dimensionality names a Dimension that its schema lacks.
package oracle.jdbc;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceHelper;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.ExpressConnectionModule.PropertySequenceHelper;
import oracle.express.idl.ExpressConnectionModule.PropertyStruct;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHelper;
import oracle.olapi.metadata.MetadataXMLFormat;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.DeploymentXMLTags;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.sql.NUMBER;

class StandInServer
{
    /** The version the handshake gives by default: recent enough for every call style of the client. */
    static final String VERSION = "11.2.0.4.0";

    /** An object of the server: reads the IN arguments of a call and gives the writer of its reply (null: none). */
    interface Remote
    {
        Consumer<OlapiStreamable> call(StandInConnection from, String method, InterfaceStub c, OlapiStreamable in)
            throws Exception;
    }

    private static final Map<String, StandInServer> _servers = new HashMap<>();
    /** The attributes that identify an element among the elements of its tag. */
    private static final List<String> IDENTITY = Arrays.asList("Name", "Type", "Language", "DimensionLevel", "Key");

    private final String _name;

    // The codec context of the server side: strings are sent uncompressed.
    private final InterfaceStub _context = new InterfaceStub(null, VERSION, new NUMBER(0),
        "ExpressConnectionModule::ServerInterface", new RpcProperties(new Properties()), Locale.ROOT);
    private final Map<Long, Remote> _objects = new HashMap<>();
    private long _lastPointer;
    // Pointer 0 named ServerInterface: the server's entry object.
    private final Remote _serverInterface = this::connect;
    // The catalog: each database schema by name, with the objects committed to it as their metadata XML elements.
    private final Map<String, List<Element>> _catalog = new TreeMap<>();
    private final NUMBER _metadataProvider = register(this::metadata);

    private StandInServer(String name)
    {
        _name = name;
    }

    static synchronized StandInServer forName(String name)
    {
        return _servers.computeIfAbsent(name, StandInServer::new);
    }

    /** The pointer of the server's metadata provider object. */
    NUMBER getMetadataProvider()
    {
        return _metadataProvider;
    }

    static ExpressException error(String message)
    {
        return new ExpressException(message, new int[] {1}, new String[] {message});
    }

    /** Puts a new object in the table; its pointer is what a reference to it carries. */
    NUMBER register(Remote object)
    {
        _objects.put(++_lastPointer, object);
        return new NUMBER(_lastPointer);
    }

    /**
     * Runs the call of method that the two sequences hold, from connection from, and replaces them by the reply:
     * the exception slot, the OUT values and the return value, then ExtraStuff.
     */
    synchronized void call(StandInConnection from, String method, GenRawSequence[] raws, GenWstringSequence[] texts)
    {
        long start = System.currentTimeMillis();
        OlapiStreamable in = new VarrayStream(raws[0], texts[0]);
        VarrayStream out = new VarrayStream();
        Consumer<OlapiStreamable> reply = null;
        Exception failure = null;
        try
        {
            // Every reference has the same layout, so any reference helper reads the target.
            InterfaceStub target = (InterfaceStub) ConnectionInterfaceHelper.SQL2Java(_context, in);
            long pointer = target.getRemoteObjectPointer().longValue();
            Remote object = (0 != pointer) ? _objects.get(pointer)
                : target.getRealInterfaceName().endsWith("::ServerInterface") ? _serverInterface : from.session();
            if (null == object)
            {
                throw new RemoteObjectClosedException("no object " + pointer);
            }
            reply = object.call(from, method, _context, in);
        }
        catch (Exception e)
        {
            failure = e;
        }
        OlapiExceptionHelper.Java2SQLHelper(_context, out, failure);
        if (null != reply)
        {
            reply.accept(out);
        }
        ExtraStuffHelper.Java2SQL(_context, out, new ExtraStuff(System.currentTimeMillis() - start));
        out.setParams(raws, texts);
    }

    /**
     * ServerInterface.connect: a new session in the client's language, which becomes the connection's session; the
     * user of its settings gets a database schema in the catalog.
     */
    private Consumer<OlapiStreamable> connect(StandInConnection from, String method, InterfaceStub c, OlapiStreamable in)
        throws Exception
    {
        if (!"connect".equals(method))
        {
            throw error("ServerInterface has no method " + method);
        }
        WstringHelper.SQL2Java(c, in); // the host
        Locale language = new Locale(WstringHelper.SQL2Java(c, in), WstringHelper.SQL2Java(c, in),
                                     WstringHelper.SQL2Java(c, in));
        for (PropertyStruct setting : PropertySequenceHelper.SQL2Java(c, in))
        {
            if ("user".equals(setting.name))
            {
                _catalog.putIfAbsent(setting.value.toUpperCase(Locale.ROOT), new ArrayList<>());
            }
        }
        StandInSession session = new StandInSession(this, language);
        from.setSession(session);
        NUMBER pointer = register(session);
        // The name lets the client narrow the session to a DataProviderInterface too.
        ConnectionInterfaceStub ref = new ConnectionInterfaceStub(null, null, pointer,
            "ExpressOlapiDataSourceModule::DataProviderInterface", null, null);
        return s -> {
            WstringHelper.Java2SQL(c, s, String.valueOf(pointer.longValue()));
            ConnectionInterfaceHelper.Java2SQL(c, s, ref);
        };
    }

    /**
     * The metadata provider: getID gives the server's name, getMetadataCLOB the objects of the IDs,
     * getPersistentLanguagesCLOB the languages of their descriptions.
     */
    private Consumer<OlapiStreamable> metadata(StandInConnection from, String method, InterfaceStub c,
                                               OlapiStreamable in) throws Exception
    {
        String text;
        switch (method)
        {
        case "getID":
            text = _name;
            break;
        case "getMetadataCLOB":
            text = catalogXML(WstringSequenceHelper.SQL2Java(c, in), catalog(from.session()));
            break;
        case "getPersistentLanguagesCLOB":
            text = persistentLanguagesXML(WstringSequenceHelper.SQL2Java(c, in), catalog(from.session()));
            break;
        default:
            throw error("MetadataProviderInterface has no method " + method);
        }
        return s -> WstringHelper.Java2SQL(c, s, text);
    }

    /**
     * The objects of the IDs as metadata XML, in the tags of BaseMetadataXMLTags and MdmXMLTags: for RootSchema the root
     * schema with a reference to each database schema and to its measure dimension, for a schema's name the schema with
     * a reference to each object committed to it, for an object's ID (OWNER.NAME, OWNER.NAME.AW for an AW, or the ID of
     * an object nested in it) the object, for RootSchema.MEASURE_DIMENSION the measure dimension (owned by the root
     * schema, which makes that its ID); an ID the catalog lacks adds nothing.
     */
    private String catalogXML(String[] ids, Map<String, List<Element>> catalog) throws Exception
    {
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element metadata = element(d, d, "Metadata", null);
        metadata.setAttribute("Version", MetadataXMLFormat.VERSION_1_0);
        Set<Element> objects = new HashSet<>();
        for (String id : ids)
        {
            Element found = object(id, catalog);
            if ("RootSchema".equals(id))
            {
                Element root = element(d, metadata, "RootSchema", null);
                for (String schema : catalog.keySet())
                {
                    element(d, root, "DatabaseSchema", schema);
                }
                element(d, root, "MeasureDimension", "MEASURE_DIMENSION");
            }
            else if ("RootSchema.MEASURE_DIMENSION".equals(id))
            {
                element(d, metadata, "MeasureDimension", "MEASURE_DIMENSION").setAttribute("Owner", "RootSchema");
            }
            else if (catalog.containsKey(id))
            {
                Element databaseSchema = element(d, metadata, "DatabaseSchema", id);
                for (Element object : catalog.get(id))
                {
                    String tag = object.getTagName();
                    element(d, databaseSchema, tag.endsWith("Dimension") ? "PrimaryDimension" : tag, object.getAttribute("Name"));
                }
            }
            else if (null != found && objects.add(found))
            {
                metadata.appendChild(d.importNode(found, true));
            }
        }
        return text(d);
    }

    /** The text of an XML document. */
    private static String text(Document d) throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter xml = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(xml));
        return xml.toString();
    }

    /**
     * The PersistentLanguages XML of the objects with the given IDs (OWNER.NAME): one Language a distinct Language of
     * the Description elements they hold in catalog; an ID the catalog lacks adds nothing.
     */
    private String persistentLanguagesXML(String[] ids, Map<String, List<Element>> catalog)
    {
        TreeSet<String> languages = new TreeSet<>();
        for (Map.Entry<String, List<Element>> schema : catalog.entrySet())
        {
            for (Element object : schema.getValue())
            {
                if (Arrays.asList(ids).contains(schema.getKey() + "." + object.getAttribute("Name")))
                {
                    NodeList descriptions = object.getElementsByTagName("Description");
                    for (int i = 0; i < descriptions.getLength(); i++)
                    {
                        languages.add(((Element) descriptions.item(i)).getAttribute("Language"));
                    }
                }
            }
        }
        StringBuilder xml = new StringBuilder("<PersistentLanguages>");
        for (String language : languages)
        {
            xml.append("<Language nls_name=\"").append(language).append("\"/>");
        }
        return xml.append("</PersistentLanguages>").toString();
    }

    /** The catalog that session sees: its branch's while it has one, else the shared one. */
    private Map<String, List<Element>> catalog(StandInSession session)
    {
        return (null != session.getBranch()) ? session.getBranch() : _catalog;
    }

    /** A copy of the shared catalog, for a branch. */
    synchronized Map<String, List<Element>> copyCatalog() throws Exception
    {
        return copy(_catalog, DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
    }

    /** A copy of catalog, its elements in document d. */
    private static Map<String, List<Element>> copy(Map<String, List<Element>> catalog, Document d)
    {
        Map<String, List<Element>> copy = new TreeMap<>();
        for (Map.Entry<String, List<Element>> schema : catalog.entrySet())
        {
            List<Element> objects = new ArrayList<>();
            for (Element object : schema.getValue())
            {
                objects.add((Element) d.importNode(object, true));
            }
            copy.put(schema.getKey(), objects);
        }
        return copy;
    }

    /**
     * Commits the objects of the Metadata elements of a request (a ClientData document) to the catalog that session
     * sees, all or none, and gives the RootCommitResult that names the renames made, by old and new ID.
     */
    synchronized String commit(String request, StandInSession session) throws Exception
    {
        Document d = parse(request);
        Document result = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element answer = element(result, element(result, result, "RootCommitResult", null), "Metadata", null);
        answer.setAttribute("Version", MetadataXMLFormat.VERSION_1_0);
        Element renames = element(result, answer, "RenameObjects", null);
        Document copy = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Map<String, List<Element>> catalog = copy(catalog(session), copy);
        NodeList metadata = d.getElementsByTagName("Metadata");
        for (int i = 0; i < metadata.getLength(); i++)
        {
            for (Element object : children((Element) metadata.item(i)))
            {
                List<Element> schema = catalog.get(object.getAttribute("Owner"));
                if (null == schema)
                {
                    throw invalid(object.getAttribute("Name"), "no schema " + object.getAttribute("Owner"));
                }
                Element stored = find(schema, object);
                if (null != stored)
                {
                    schema.remove(stored);
                }
                if (!"REMOVE".equals(object.getAttribute("Action")))
                {
                    Element merged = merge(null == stored ? (Element) copy.importNode(object, false) : stored, object,
                                           object.getAttribute("Owner"), renames);
                    schema.add(merged);
                    // The object's references to a renamed object nested in it follow too, and the other objects'
                    // by its name from the object down (CUBE.MEASURE).
                    NodeList nested = object.getElementsByTagName("*");
                    for (int n = 0; n < nested.getLength(); n++)
                    {
                        Element renamed = (Element) nested.item(n);
                        if (renamed.hasAttribute("NewName"))
                        {
                            String path = "";
                            for (Node holder = renamed.getParentNode(); holder != metadata.item(i); holder = holder.getParentNode())
                            {
                                path = ((Element) holder).hasAttribute("Name") ? ((Element) holder).getAttribute("Name") + "." + path : path;
                            }
                            Set<String> references = references(renamed.getTagName());
                            for (Element other : schema)
                            {
                                String from = (other == merged) ? "" : path;
                                follow(other, from + renamed.getAttribute("Name"), from + renamed.getAttribute("NewName"), references);
                            }
                        }
                    }
                }
                // The references of the schema's other objects to an object of its kind follow a rename.
                for (Element other : schema)
                {
                    if (other != stored && object.hasAttribute("NewName"))
                    {
                        follow(other, object.getAttribute("Name"), object.getAttribute("NewName"),
                               references(object.getTagName()));
                    }
                }
            }
        }
        for (Map.Entry<String, List<Element>> schema : catalog.entrySet())
        {
            for (Element object : schema.getValue())
            {
                NodeList dimensionality = object.getElementsByTagName("Dimensionality");
                for (int i = 0; i < dimensionality.getLength(); i++)
                {
                    String dimension = ((Element) dimensionality.item(i)).getAttribute("Dimension");
                    boolean found = false;
                    for (Element other : schema.getValue())
                    {
                        found |= other.getTagName().endsWith("Dimension") && other.getAttribute("Name").equals(dimension);
                    }
                    if (!found)
                    {
                        throw invalid(object.getAttribute("Name"), "no dimension " + dimension);
                    }
                }
            }
        }
        catalog(session).clear();
        catalog(session).putAll(catalog);
        return text(result);
    }

    /** The object of ID id in catalog, else the one that holds the nested object of that ID, or null. */
    private static Element object(String id, Map<String, List<Element>> catalog)
    {
        Element holder = null;
        for (Map.Entry<String, List<Element>> schema : catalog.entrySet())
        {
            for (Element object : schema.getValue())
            {
                if (id(schema.getKey(), object).equals(id))
                {
                    return object;
                }
                holder = id.startsWith(id(schema.getKey(), object) + ".") ? object : holder;
            }
        }
        return holder;
    }

    /** A parsed XML document. */
    static Document parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    static InvalidMetadataException invalid(String object, String message)
    {
        return new InvalidMetadataException(message, false, new String[] {object}, new String[] {message});
    }

    /**
     * Merges the changes of incoming into stored, an element inside the object (or schema) of ID container, and gives
     * stored; a Rename of each renamed object goes into renames.
     */
    private static Element merge(Element stored, Element incoming, String container, Element renames)
    {
        String id = id(container, stored);
        for (int i = 0; i < incoming.getAttributes().getLength(); i++)
        {
            Node a = incoming.getAttributes().item(i);
            switch (a.getNodeName())
            {
            case "Action":
            case "ListPosition":
                break;
            case "NewName":
                stored.setAttribute("Name", a.getNodeValue());
                Element rename = element(renames.getOwnerDocument(), renames, "Rename", null);
                rename.setAttribute("ID", id);
                rename.setAttribute("NewID", id(container, stored));
                break;
            default:
                stored.setAttribute(a.getNodeName(), a.getNodeValue());
                // A syntax given as an attribute replaces the CDATA element it was given as before.
                for (Element e : children(stored))
                {
                    if (e.getTagName().equals(a.getNodeName()) && !e.hasAttributes())
                    {
                        stored.removeChild(e);
                    }
                }
            }
        }
        stored.removeAttribute("Action");
        stored.removeAttribute("ListPosition");
        // Text and CDATA content replaces what is stored.
        List<Node> text = content(incoming, true);
        for (Node n : text.isEmpty() ? text : content(stored, true))
        {
            stored.removeChild(n);
        }
        for (Node n : text)
        {
            stored.appendChild(stored.getOwnerDocument().importNode(n, false));
        }
        boolean remove = "REMOVE".equals(incoming.getAttribute("Action"));
        for (Element child : children(incoming))
        {
            Element match = find(children(stored), child);
            if (null == match && "REMOVE".equals(child.getAttribute("Action")))
            {
                // An item removed from a list by its name (<Measures Action="REMOVE" Name="X"/>) leaves the list.
                for (Element list : children(stored))
                {
                    for (Element item : children(list))
                    {
                        if (list.getTagName().equals(child.getTagName())
                            && item.getAttribute("Name").equals(child.getAttribute("Name")))
                        {
                            list.removeChild(item);
                        }
                    }
                }
            }
            else if (null != match && (remove || "REMOVE".equals(child.getAttribute("Action"))))
            {
                stored.removeChild(match);
            }
            else if (!remove)
            {
                if (!child.hasAttributes())
                {
                    // and one given as a CDATA element the attribute
                    stored.removeAttribute(child.getTagName());
                }
                Element target = (null != match) ? match
                    : (Element) stored.appendChild(stored.getOwnerDocument().importNode(child, false));
                merge(target, child, id, renames);
            }
        }
        return stored;
    }

    /**
     * The element of objects with the tag and the identity of like, or null: its identifying attributes (a hierarchy
     * level's DimensionLevel, a pair's Key), else, for a list item, its Value.
     */
    private static Element find(List<Element> objects, Element like)
    {
        for (Element object : objects)
        {
            if (object.getTagName().equals(like.getTagName()) && identity(object).equals(identity(like)))
            {
                return object;
            }
        }
        return null;
    }

    private static String identity(Element e)
    {
        String id = "";
        for (String a : IDENTITY)
        {
            id += e.hasAttribute(a) ? a + "=" + e.getAttribute(a) + " " : "";
        }
        return id.isEmpty() ? e.getAttribute("Value") : id;
    }

    /** The ID of the object of element inside the object (or schema) of ID container; an element of no name has its. */
    private static String id(String container, Element object)
    {
        return !object.hasAttribute("Name") ? container
            : container + "." + object.getAttribute("Name") + ("AW".equals(object.getTagName()) ? ".AW" : "");
    }

    /** Sets the references of object and its sub-elements to name, those of a tag named in references, to newName. */
    private static void follow(Element object, String name, String newName, Set<String> references) throws Exception
    {
        for (int i = 0; i < object.getAttributes().getLength(); i++)
        {
            // A reference is an attribute of a reference tag's name, or the Name of an element of one; one naming an
            // object nested in the renamed one (NAME.NESTED), of whatever kind, follows too.
            Node a = object.getAttributes().item(i);
            String reference = "Name".equals(a.getNodeName()) ? object.getTagName() : a.getNodeName();
            if (a.getNodeValue().equals(name) && references.contains(reference)
                || a.getNodeValue().startsWith(name + ".") && references(null).contains(reference))
            {
                a.setNodeValue(newName + a.getNodeValue().substring(name.length()));
            }
        }
        for (Element child : children(object))
        {
            follow(child, name, newName, references);
        }
    }

    /**
     * The names of the attributes that refer to an object of the element kind: by the client's tag tables
     * (MdmXMLTags, DeploymentXMLTags), those of the object reference tags whose class takes in the class of kind's
     * object tag (of any object tag, for a null kind).
     */
    private static Set<String> references(String kind) throws Exception
    {
        List<XMLTag> tags = new ArrayList<>();
        for (Class<?> table : Arrays.asList(MdmXMLTags.class, DeploymentXMLTags.class))
        {
            for (Field f : table.getFields())
            {
                if (f.get(null) instanceof XMLTag)
                {
                    tags.add((XMLTag) f.get(null));
                }
            }
        }
        Set<String> names = new HashSet<>();
        for (XMLTag object : tags)
        {
            for (XMLTag reference : tags)
            {
                if (XMLTag.TYPE_OBJECT_TAG == object.getXMLType()
                    && (null == kind || kind.equals(object.getVersionedValue(MetadataXMLFormat.VERSION_1_0)))
                    && XMLTag.TYPE_OBJECT_REFERENCE == reference.getXMLType()
                    && reference.getObjectClass().isAssignableFrom(object.getObjectClass()))
                {
                    names.add(reference.getVersionedValue(MetadataXMLFormat.VERSION_1_0));
                }
            }
        }
        return names;
    }

    static List<Element> children(Element parent)
    {
        List<Element> result = new ArrayList<>();
        for (Node n : content(parent, false))
        {
            result.add((Element) n);
        }
        return result;
    }

    /** The child nodes of parent that are text (with CDATA), else those that are elements. */
    private static List<Node> content(Element parent, boolean text)
    {
        List<Node> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (text ? n instanceof Text : n instanceof Element)
            {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * The element of the object of a persistent ID: OWNER.NAME of an object of a database schema, then the name of
     * each object nested in it (a hierarchy level's, its dimension level's), or RootSchema.MEASURE_DIMENSION; null
     * when the catalog that session sees lacks it.
     */
    synchronized Element catalogObject(String id, StandInSession session) throws Exception
    {
        if ("RootSchema.MEASURE_DIMENSION".equals(id))
        {
            // the catalog holds no measures of its own for the measure dimension: custom measures stay in their session
            return parse("<MeasureDimension Name=\"MEASURE_DIMENSION\"/>").getDocumentElement();
        }
        String[] names = id.split("\\.");
        List<Element> objects = catalog(session).getOrDefault(names[0], List.of());
        Element found = null;
        for (int i = 1; i < names.length; i++)
        {
            found = null;
            for (Element object : objects)
            {
                if (null == found && object.getAttribute("Name").equals(names[i]))
                {
                    found = object;
                }
            }
            for (Element object : objects)
            {
                // a hierarchy level, named by its dimension level
                if (null == found && object.getAttribute("DimensionLevel").equals(names[i]))
                {
                    found = object;
                }
            }
            if (null == found)
            {
                return null;
            }
            objects = new ArrayList<>();
            NodeList nested = found.getElementsByTagName("*");
            for (int n = 0; n < nested.getLength(); n++)
            {
                objects.add((Element) nested.item(n));
            }
        }
        return found;
    }

    /** A new element tag under parent, with the Name attribute unless name is null. */
    private static Element element(Document d, Node parent, String tag, String name)
    {
        Element e = (Element) parent.appendChild(d.createElement(tag));
        if (null != name)
        {
            e.setAttribute("Name", name);
        }
        return e;
    }
}
