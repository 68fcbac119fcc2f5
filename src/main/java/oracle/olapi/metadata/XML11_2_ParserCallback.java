package oracle.olapi.metadata;

/**
 * This interface extends the error callbacks with hooks for renaming objects and suppressing XML
 * attributes.
 */
public interface XML11_2_ParserCallback extends XMLParserCallback
{

//----------------------------------------------------------------------
  /**
   * <p>Determines whether the object should get a newly generated name
   * for this run.<p>
   *
   * @param newName The proposed name of the object
   * @param oldName The current name of the object
   * @param objectClass The object class of the object to generate a new
   *   name for.
   *
   * @return Returns the new name. If null is returned, the object is not
   *   renamed.
   */
  public String renameObject(String newName, String oldName, Class objectClass);

//----------------------------------------------------------------------
  /**
   * <p>Determines whether an attribute will be supressed.</p>
   *
   * @param attributeName the name of the XML attribute
   * @param attributeDataType the data type of the attribute
   * @param objectName the name of the object having the attribute
   * @param attributeValue the value of the attribute
   *
   * @return <code>true</code> if the attribute should be suppressed; <code>false</code>
   * otherwise.
   */
  public boolean suppressXMLAttribute(String attributeName,
                                      Class attributeDataType,
                                      String objectName,
                                      String attributeValue);
}
