/*
 * Serializes MetadataProviderInterface references for RPC and narrows generic stubs to that
 * interface. On the wire a reference is a presence byte: 0 for null, or 1 followed by the remote
 * object pointer and the real interface name. Java2SQL writes this layout and SQL2Java reads it
 * back field by field, so both must keep the same order.
 */
package oracle.express.idl.ExpressMdmModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

public class MetadataProviderInterfaceHelper {
	private MetadataProviderInterfaceHelper() {}

	/**
	 * Returns the object unchanged if it already implements the interface. An InterfaceStub named
	 * for this interface is rewrapped as a MetadataProviderInterfaceStub that shares its
	 * connection, version, pointer and locale and gets a clone of its RpcProperties. Anything
	 * else, and null, gives null.
	 */
	public static MetadataProviderInterface narrow(Object obj) {
		OlapiTracer.enter("MetadataProviderInterfaceHelper.narrow");
		MetadataProviderInterface mpi = null;
		if (obj == null)
			mpi = null;
		else if (obj instanceof MetadataProviderInterface)
			mpi = (MetadataProviderInterface) obj;
		else if (obj instanceof InterfaceStub) {
			InterfaceStub stub = (InterfaceStub) obj;
			if (stub.getRealInterfaceName().equals(
					"ExpressMdmModule::MetadataProviderInterface")) {
				mpi = new MetadataProviderInterfaceStub(stub
						.getOlapiConnection(), stub.getServerVsnnum(), stub
						.getRemoteObjectPointer(), stub.getRealInterfaceName(),
						(RpcProperties) stub.getRpcProperties().clone(), stub
								.getLocale());
			}
		}
		OlapiTracer.leave("MetadataProviderInterfaceHelper.narrow");
		return mpi;
	}

	public static MetadataProviderInterface SQL2Java(InterfaceStub stub,
			OlapiStreamable olapiStream) {
		OlapiTracer.enter("MetadataProviderInterfaceHelper.SQL2Java");
		MetadataProviderInterfaceStub ret = null;
		try {
			// A zero byte stands for a null reference and ends the read. Otherwise the pointer and
			// then the name are read to build the stub.
			if (((byte) 0) != ByteHelper.SQL2Java(stub, olapiStream)) {
				ret = new MetadataProviderInterfaceStub(stub
						.getOlapiConnection(), stub.getServerVsnnum(),
						NUMBERHelper.SQL2Java(stub, olapiStream), StringHelper
								.SQL2Java(stub, olapiStream), (RpcProperties) stub
								.getRpcProperties().clone(), stub.getLocale());
			}
		} catch (Exception e) {
			// Any exception during decoding is wrapped in an OlapiException.
			throw new OlapiException(e);
		}
		OlapiTracer.leave("MetadataProviderInterfaceHelper.SQL2Java");
		return ret;
	}

	public static void Java2SQL(InterfaceStub stub, OlapiStreamable olapiStream,
			MetadataProviderInterface mpi) {
		OlapiTracer.enter("MetadataProviderInterfaceHelper.Java2SQL");
		if (null == mpi) {
			ByteHelper.Java2SQL(stub, olapiStream, (byte) 0);
		} else {
			ByteHelper.Java2SQL(stub, olapiStream, (byte) 1);
			// The argument must be a MetadataProviderInterfaceStub, or this cast throws
			// ClassCastException.
			MetadataProviderInterfaceStub jmp = (MetadataProviderInterfaceStub) mpi;
			NUMBERHelper.Java2SQL(stub, olapiStream, jmp
					.getRemoteObjectPointer());
			StringHelper.Java2SQL(stub, olapiStream, jmp.getRealInterfaceName());
		}
		OlapiTracer.leave("MetadataProviderInterfaceHelper.Java2SQL");
	}

}
