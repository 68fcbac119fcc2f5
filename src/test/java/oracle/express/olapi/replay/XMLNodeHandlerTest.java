/*
 * Tests XMLFactory building a DOM, and XMLNodeHandler chains. Each handler's canHandle decides
 * whether its doHandle runs; otherwise the request goes to the next handler. A request no handler
 * takes returns null. An exception from doHandle comes back as an InvalidSourceNodeException that
 * names the handler class and the node.
 */
package oracle.express.olapi.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLNodeHandlerTest
{
    /** Takes the nodes of one name and returns their text, or fails on "bad". */
    private static final class NameHandler extends XMLNodeHandler
    {
        /**
         * Matched against node names with String.equals, so the case must match.
         */
        private final String name;

        NameHandler( String name, XMLNodeHandler chain )
        {
            super( chain );
            this.name = name;
        }

        protected boolean canHandle( NodeContext ctx )
        {
            return ctx.getNode().getNodeName().equals( name );
        }

        protected Object doHandle( NodeContext ctx )
        {
            if ( "bad".equals( ctx.getNode().getTextContent() ) )
                throw new IllegalArgumentException( "bad" );
            return name + ":" + ctx.getNode().getTextContent();
        }
    }

    @Test
    public void factoryBuildsDocumentAndChainPassesNodeOn() throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        XMLFactory f = new XMLFactory( doc );
        Element root = f.createElement( "Request" );
        // The int value 2 reads back as the attribute string "2".
        root.setAttributeNode( f.createAttribute( "count", 2 ) );
        root.appendChild( f.createTextElement( "Query", "q1" ) );
        root.appendChild( f.createTextElement( "Empty", "" ) );
        root.appendChild( f.createCDATAElement( "Data", "<x>" ) );
        f.addToDoc( root );
        assertSame( root, f.getRootElement() );
        assertEquals( "2", root.getAttribute( "count" ) );
        // Child 1 is Empty: its empty text adds no child node.
        assertEquals( 0, root.getChildNodes().item( 1 ).getChildNodes().getLength() );

        // Query is tried first, then Data, and after Data the chain ends.
        XMLNodeHandler chain = new NameHandler( "Query", new NameHandler( "Data", null ) );
        assertEquals( "Query:q1", chain.handleRequest( new NodeContext( root.getChildNodes().item( 0 ) ) ) );
        // The Query handler declines the Data node, so it passes on. The CDATA content "<x>" comes
        // back unescaped as text content.
        assertEquals( "Data:<x>", chain.handleRequest( new NodeContext( root.getChildNodes().item( 2 ) ) ) );
        // Request matches neither handler, so the end of the chain gives null.
        assertNull( chain.handleRequest( new NodeContext( root ) ) );
    }

    @Test
    public void handlerFailureIsWrappedWithHandlerAndNode() throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        NodeContext ctx = new NodeContext( new XMLFactory( doc ).createTextElement( "Data", "bad" ) );
        InvalidSourceNodeException e = assertThrows( InvalidSourceNodeException.class,
                                                     () -> new NameHandler( "Data", null ).handleRequest( ctx ) );
        // The message is the handler's class name plus " failed on node <Data>". The cause is the
        // original IllegalArgumentException.
        assertEquals( NameHandler.class.getName() + " failed on node <Data>", e.getMessage() );
        assertEquals( IllegalArgumentException.class, e.getCause().getClass() );
    }
}
