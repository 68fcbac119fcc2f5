/*
 * Converts MdmPropertyIdConstants references to and from the RPC wire form, and narrows generic
 * stubs to this interface. Java2SQL writes a presence byte. For a non-null reference that byte is
 * 1, followed by the stub's remote object pointer and its interface name; for null it is 0 alone.
 * SQL2Java reads the same fields in the same order, so the two methods must change together.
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

public class MdmPropertyIdConstantsHelper {
	private MdmPropertyIdConstantsHelper() {}

	/**
	 * Returns the object itself if it already implements the interface. For an InterfaceStub whose
	 * real interface name matches, it returns a new stub with the same connection, version,
	 * pointer and locale and a clone of its RpcProperties. Any other object, and null, yield null.
	 */
	public static MdmPropertyIdConstants narrow(Object obj) {
		OlapiTracer.enter("MdmPropertyIdConstantsHelper.narrow");
		MdmPropertyIdConstants mpic = null;
		if (obj == null)
			mpic = null;
		else if (obj instanceof MdmPropertyIdConstants)
			mpic = (MdmPropertyIdConstants) obj;
		else if (obj instanceof InterfaceStub) {
			InterfaceStub stub = (InterfaceStub) obj;
			if (stub.getRealInterfaceName().equals(
					"ExpressMdmModule::MdmPropertyIdConstants")) {
				mpic = new MdmPropertyIdConstantsStub(stub
						.getOlapiConnection(), stub.getServerVsnnum(), stub
						.getRemoteObjectPointer(), stub.getRealInterfaceName(),
						(RpcProperties) stub.getRpcProperties().clone(), stub
								.getLocale());
			}
		}
		OlapiTracer.leave("MdmPropertyIdConstantsHelper.narrow");
		return mpic;
	}

	public static MdmPropertyIdConstants SQL2Java(InterfaceStub stub,
			OlapiStreamable olapiStream) {
		OlapiTracer.enter("MdmPropertyIdConstantsHelper.SQL2Java");
		MdmPropertyIdConstantsStub ret = null;
		try {
			// A zero byte means a null reference was sent, so nothing more is read and null is
			// returned. Any other value is followed by the pointer and then the name.
			if (((byte) 0) != ByteHelper.SQL2Java(stub, olapiStream)) {
				ret = new MdmPropertyIdConstantsStub(stub.getOlapiConnection(),
						stub.getServerVsnnum(), NUMBERHelper.SQL2Java(stub,
								olapiStream), StringHelper.SQL2Java(stub,
								olapiStream), (RpcProperties) stub
								.getRpcProperties().clone(), stub.getLocale());
			}
		} catch (Exception e) {
			// Every failure while reading, checked or not, reaches the caller as an
			// OlapiException.
			throw new OlapiException(e);
		}
		OlapiTracer.leave("MdmPropertyIdConstantsHelper.SQL2Java");
		return ret;
	}

	public static void Java2SQL(InterfaceStub stub, OlapiStreamable olapiStream,
			MdmPropertyIdConstants mpic) {
		OlapiTracer.enter("MdmPropertyIdConstantsHelper.Java2SQL");
		if (null == mpic) {
			ByteHelper.Java2SQL(stub, olapiStream, (byte) 0);
		} else {
			ByteHelper.Java2SQL(stub, olapiStream, (byte) 1);
			// A non-null argument must be a MdmPropertyIdConstantsStub, or this cast throws
			// ClassCastException.
			MdmPropertyIdConstantsStub jmpic = (MdmPropertyIdConstantsStub) mpic;
			NUMBERHelper.Java2SQL(stub, olapiStream, jmpic
					.getRemoteObjectPointer());
			StringHelper.Java2SQL(stub, olapiStream, jmpic
					.getRealInterfaceName());
		}
		OlapiTracer.leave("MdmPropertyIdConstantsHelper.Java2SQL");
	}

}
