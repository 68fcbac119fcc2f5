package oracle.express.olapi.replay;

import org.w3c.dom.Node;

/**
 * The XML node that is passed along a chain of XMLNodeHandlers.
 */
public class NodeContext {

	private Node node = null;

	/**
	 * The node is fixed at construction and may be null.
	 */
	public NodeContext(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}
}
