/*
 * Mutable box through whose value field a call can hand back a MetadataProviderInterface.
 */
package oracle.express.idl.ExpressMdmModule;

public class MetadataProviderInterfaceHolder {
	public MetadataProviderInterface value = null;

	public MetadataProviderInterfaceHolder() {
	}

	public MetadataProviderInterfaceHolder(MetadataProviderInterface val) {
		value = val;
	}
}
