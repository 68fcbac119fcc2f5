package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.StringHolder;

/**
 * The server's entry object: opens sessions.
 */
public interface ServerInterface {
    /** Opens a session for the client's host and locale; sessionId receives the session's id. */
    ConnectionInterface connect(String host, String language, String country, String variant,
            PropertyStruct[] properties, StringHolder sessionId)
            throws RemoteTaskInterruptedException, ExpressException, RemoteAuthenticationException,
            RemoteAPIVersionMismatchException;
}
