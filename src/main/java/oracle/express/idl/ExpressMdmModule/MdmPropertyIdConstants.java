package oracle.express.idl.ExpressMdmModule;

/**
 * Remote holder of the metadata property ids; it has no remote operations.
 */
public interface MdmPropertyIdConstants {
}
