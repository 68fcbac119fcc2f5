package oracle.olapi.metadata;

import oracle.olapi.syntax.SyntaxObject;

//This is registered as a callback on the writer for detail saves.
//The methods are called immediately before the attribute is
//written and allow custom logic to choose not to write it.
public interface XMLWriterCallback
{
    // Implement this method to remove an attribute from the output
    // XML file.
    // Return true or false to flag whether or not the attribute should
    // be suppressed.
    boolean suppressXMLAttribute(BaseMetadataObject obj, String attrName, String attrValue);
    
    // Implement this method to control whether the owner name is written
    // as the prefix to an MdmName.
    // Return true to suppress the owner name.
    boolean suppressOwnerName(BaseMetadataObject obj, String tagName, SyntaxObject prop, boolean ownerNameIsLogSymbol);
}
