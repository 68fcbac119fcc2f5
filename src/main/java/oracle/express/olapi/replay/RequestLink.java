package oracle.express.olapi.replay;

/**
 * A link in a chain of responsibility: a request is passed along the chain
 * to the first link that can handle it.
 */
public abstract class RequestLink {

	/**
	 * The next link, or null at the end of the chain.
	 */
	private RequestLink chain = null;

	public RequestLink(RequestLink chain) {
		this.chain = chain;
	}

	/**
	 * Passes the request along the chain and returns the result of the first link
	 * that can handle it, or null when no link can.
	 */
	public Object handleRequest(Object ctx) throws InvalidSourceNodeException {
		// The first link whose canHandle is true ends the search, even if doHandle returns null.
		// Each further link adds one level of recursion.
		if (canHandle(ctx)) {
			return doHandle(ctx);
		}
		return (chain == null) ? null : chain.handleRequest(ctx);
	}

	protected abstract boolean canHandle(Object ctx);

	protected abstract Object doHandle(Object ctx) throws InvalidSourceNodeException;
}
