/*
 * Mutable box through whose value field a call can return a MdmPropertyIdConstants.
 */
package oracle.express.idl.ExpressMdmModule;

public class MdmPropertyIdConstantsHolder {
	public MdmPropertyIdConstants value = null;

	public MdmPropertyIdConstantsHolder() {
	}

	public MdmPropertyIdConstantsHolder(MdmPropertyIdConstants val) {
		value = val;
	}
}
