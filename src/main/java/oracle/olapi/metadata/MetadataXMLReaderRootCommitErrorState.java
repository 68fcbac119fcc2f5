/*
 * Turns a root-commit error element into an entry added through the reader's addRootCommitError.
 * The entry carries the message, object ID, facility, error number and DDL attributes. Ending the
 * element returns to the root-commit state. If the exception-class attribute names the
 * test-upgrade exception, that exception is thrown instead.
 */
package oracle.olapi.metadata;

import oracle.olapi.metadata.conversion.TestUpgradeSucceededException;
import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderRootCommitErrorState
  extends MetadataXMLReaderState
{
  public MetadataXMLReaderRootCommitErrorState() {}

  protected void
  enter(String name, Attributes atts, TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;

    // check to see if it's a test upgrade exception:
    String clazz = reader.getAttributeValue(atts, BaseMetadataXMLTags.ROOT_COMMIT_EXCEPTION_CLASS, false);
    // Checked before the other attributes, so no error entry is recorded in that case.
    if ( null != clazz &&
         clazz.equals("oracle.olapi.metadata.conversion.TestUpgradeSucceededException") )
    {
        throw new TestUpgradeSucceededException();
    }

    // read the error attributes
    String message = reader.getAttributeValue(atts, BaseMetadataXMLTags.ROOT_COMMIT_ERROR_TEXT);
    String objectName = reader.getAttributeValue(atts, BaseMetadataXMLTags.ROOT_COMMIT_ERROR_OBJECT_ID,
                                                 false);
    String facility = reader.getAttributeValue(atts, BaseMetadataXMLTags.ROOT_COMMIT_ERROR_FACILITY,
                                               false);
    String number = reader.getAttributeValue(atts, BaseMetadataXMLTags.ROOT_COMMIT_ERROR_NUMBER,
                                             false);
    String ddl = reader.getAttributeValue(atts,
                                          BaseMetadataXMLTags.DDL, false);
    // A missing number becomes -1. A non-numeric one makes Integer.parseInt throw
    // NumberFormatException.
    reader.addRootCommitError(objectName, facility, number != null ? Integer.parseInt(number) : -1,
                              message, ddl);
  }

  protected MetadataXMLReaderState
  exit(TagHandler handler)
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    // Always returns to the reader's root-commit state, so errors are read as its children.
    return reader.getRootCommitState();
  }
}
