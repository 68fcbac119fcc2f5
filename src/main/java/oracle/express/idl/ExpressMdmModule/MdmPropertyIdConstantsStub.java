/*
 * Client proxy for a remote MdmPropertyIdConstants object. It passes its connection, server
 * version, remote pointer, interface name, RPC properties and locale to InterfaceStub and adds no
 * remote calls of its own.
 */
package oracle.express.idl.ExpressMdmModule;

import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

public class MdmPropertyIdConstantsStub extends InterfaceStub implements
		MdmPropertyIdConstants {

	public MdmPropertyIdConstantsStub(OracleConnection ocn, String srvVsnnum,
			NUMBER remoteObjptr, String realInterfaceName,
			RpcProperties properties, Locale locale) {
		super(ocn, srvVsnnum, remoteObjptr, realInterfaceName, properties,
				locale);
	}

}
