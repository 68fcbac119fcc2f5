package oracle.express.idl.ExpressMdmModule;

import oracle.express.idl.ExpressConnectionModule.DatabaseInterface;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.WstringHolder;

/**
 * Remote metadata provider; getMetadataCLOB and getPersistentLanguagesCLOB return their result
 * through the holder's value.
 */
public interface MetadataProviderInterface extends DatabaseInterface {
	String getID() throws ExpressException, RemoteObjectClosedException;

	/**
	 * mdCLOB is an out-parameter and is set only when the server reports no error.
	 */
	void getMetadataCLOB(String[] itemSet, WstringHolder mdCLOB)
			throws RemoteTaskInterruptedException, ExpressException,
			RemoteObjectClosedException;

	/**
	 * languagesCLOB is an out-parameter, set as mdCLOB is: the PersistentLanguages XML of the
	 * objects with the IDs of itemSet.
	 */
	void getPersistentLanguagesCLOB(String[] itemSet, WstringHolder languagesCLOB)
			throws RemoteTaskInterruptedException, ExpressException,
			RemoteObjectClosedException;

}
