package oracle.express.idl.ExpressConnectionModule;

/**
 * One named setting sent to the server.
 */
public class PropertyStruct {
    /**
     * PropertySequenceHelper writes both fields as Wstrings.
     */
    public String name;
    public String value;

    public PropertyStruct(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
