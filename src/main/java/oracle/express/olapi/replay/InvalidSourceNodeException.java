package oracle.express.olapi.replay;

/**
 * Thrown when an XMLNodeHandler fails on the node it was given.
 */
public class InvalidSourceNodeException extends Exception {

	/**
	 * @param handlerClass the class of the handler that failed
	 * @param ctx the context holding the node
	 * @param cause the failure
	 */
	public InvalidSourceNodeException(Class<?> handlerClass, NodeContext ctx, Exception cause) {
		// For example "a.B failed on node <dim>". The context and its node must not be null, or
		// building the message throws NullPointerException.
		super(handlerClass.getName() + " failed on node <" + ctx.getNode().getNodeName() + ">", cause);
	}
}
