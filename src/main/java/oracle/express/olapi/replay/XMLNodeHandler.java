package oracle.express.olapi.replay;

/**
 * Base class for chained handlers that process a NodeContext.
 */
public abstract class XMLNodeHandler extends RequestLink {

	/**
	 * Create a handler capable of processing a NodeContext.  Any instance
	 * can accept the chain parameter to link together different handlers.
	 */
	public XMLNodeHandler(XMLNodeHandler chain) {
		super(chain);
	}

	/**
	 * Indicate that this handler can handle the provided NodeContext.
	 */
	protected abstract boolean canHandle(NodeContext ctx);

	@Override
	protected final boolean canHandle(Object ctx) {
		// The chain passes plain objects, so a context that is not a NodeContext fails here with a
		// ClassCastException.
		return canHandle((NodeContext)ctx);
	}

	@Override
	protected final Object doHandle(Object ctxObject)
		throws InvalidSourceNodeException
	{
		try {
			return doHandle((NodeContext)ctxObject);
		}
		catch (InvalidSourceNodeException ise) {
			// Rethrown unchanged so an error already tied to a node is not wrapped a second time.
			throw ise;
		}
		catch (final Exception ex) {
			// Every other failure, including a failed cast, is wrapped with the handler class and
			// the context so the caller learns which handler failed on which node.
			throw new InvalidSourceNodeException(XMLNodeHandler.this.getClass(), (NodeContext)ctxObject, ex);
		}
	}


	/**
	 * Handles the specified NodeContext.
	 */
	protected abstract Object doHandle(NodeContext ctx) throws Exception;
}
