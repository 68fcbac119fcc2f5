package oracle.express.idl.ExpressConnectionModule;

/**
 * A database opened on a connection.
 */
public interface DatabaseInterface {
}
