package oracle.express.olapi.replay;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Provides some shortcut methods for creating Document objects.
 */
public class XMLFactory {

    /**
     * The document to add elements to.  Defaults to null.
     */
	private Document doc = null;


    /**
     * Create an XMLFactory with the Document to add all elements into.
     */
	public XMLFactory(Document doc) {
		// Every element, attribute, section and comment this factory creates belongs to this
		// document, so nodes can only be appended within it; a null document makes every method
		// throw.
		this.doc = doc;
	}


	/**
	 * Create an Element by the given name without setting a value.
	 */
	public Element createElement(String name) {
		return doc.createElement(name);
	}

	/**
	 * Create a new element with the given name and, if the value is not empty, an underlying text node.
	 */
	public Element createTextElement(String name, String value) {
		Element elem = createElement(name);
		// Null and empty values both yield an element with no child nodes, so an empty string is
		// never written as a text node.
		if (value != null && value.length() > 0) {
			elem.appendChild(doc.createTextNode(value));
		}
		return elem;
	}


    /**
     * Creates a new Attr with the given name and value.
     */
	public Attr createAttribute(String name, String value) {
		Attr attr = doc.createAttribute(name);
		// A null value is stored as an empty string, so the attribute is still present with no
		// value.
		attr.setValue(value == null ? "" : value);
		return attr;
	}

    /**
     * Creates a new Attr with the given name and boolean value, generated as 'true' or 'false'.
     */
	public Attr createAttribute(String name, boolean value) {
		return createAttribute(name, value ? "true" : "false");
	}

    /**
     * Creates a new Attr with the given name and int value parsed to a String first.
     */
	public Attr createAttribute(String name, int value) {
		return createAttribute(name, Integer.toString(value));
	}


    /**
     * Create a new CDATASection with the given string
     */
	public CDATASection createCDATASection(String data) {
		// Null data becomes an empty CDATA section rather than being passed on to the document.
		return doc.createCDATASection(data == null ? "" : data);
	}


    /**
     * Create a new Element of the given name containing the provided data as a CDATASection.
     */
	public Element createCDATAElement(String name, String data) {
		Element elem = createElement(name);
		// Only null skips the section; an empty string still produces an empty CDATA child, unlike
		// createTextElement.
		if (data != null) {
			elem.appendChild(createCDATASection(data));
		}
		return elem;
	}


    /**
     * Create a new XML comment.
     */
	public Comment createComment(String msg) {
		return doc.createComment(msg);
	}

	/**
	 * Appends any node directly to the document.
	 */
	public void addToDoc(Node node) {
		// Appending a second element to a DOM document is rejected, since a document may hold only
		// one root element.
		doc.appendChild(node);
	}


    /**
     * Returns the document element of this document. See
     * org.w3c.dom.Document.getDocumentElement() for more
     * information.
     *
     * @return Element, the document element of this Document.
     */
    public Element getRootElement() {
    	// Returns null until an element has been added with addToDoc.
    	return doc.getDocumentElement();
    }
}
