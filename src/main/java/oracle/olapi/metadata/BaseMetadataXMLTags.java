/*
 * Holds the shared XMLTag constants that give the element and attribute names used for metadata
 * objects in XML, along with the three action strings ADD, REMOVE and CLEAR. Each constant is
 * built once when the class loads and is public, static and final, so every user reads the same
 * instance. MetadataAssociationProperty writes ACTION with the value REMOVE to mark a property
 * whose value was cleared in incremental XML.
 */
package oracle.olapi.metadata;

import oracle.olapi.metadata.mdm.MdmSchema;

/**
 * Has no state of its own; all members are static constants.
 */
final public class BaseMetadataXMLTags
{

  /**
   * The element and attribute names in the MDXML for each metadata object
   */
  final public static XMLTag ID_NAME =
    new XMLTag("MdmID", "ID", 8, 3, 4, -1);
  
  final public static XMLTag REF_ID =
    new XMLTag("ID", "IDRef", 2); 
  
  final public static XMLTag METADATA_TAG =
    new XMLTag("MdmMetadata", "Metadata", 10);
  
  final public static XMLTag METADATA_VERSION =
    new XMLTag("Version", "Version", 2);
  
  final public static XMLTag METADATA_DB_VERSION =
    new XMLTag("MinimumDatabaseVersion", "MinimumDatabaseVersion", 2);
    
  final public static XMLTag BUILD_RESULT_TAG =
    new XMLTag("BuildResult", "BuildResult", 10);
  
  final public static XMLTag BUILD_ID_VALUE =
    new XMLTag("BuildID", "BuildID", 2);
    
  /**
   * These three strings are the value set passed to ACTION below, and REMOVE is the one
   * MetadataAssociationProperty writes for a cleared value.
   */
  final public static String ADD = "ADD";
  final public static String REMOVE = "REMOVE";
  final public static String CLEAR = "CLEAR";
  
  /**
   * The cast on the null first argument fixes which XMLTag constructor overload is chosen.
   */
  final public static XMLTag ACTION =
    new XMLTag((String) null, "Action", new String[]{ADD, REMOVE, CLEAR},
               ADD, true);

  final public static XMLTag LIST_POSITION =
    new XMLTag((String) null, "ListPosition", 2, 3, 5);
  
  final public static XMLTag ROOT_COMMIT_ERROR_TAG =
    new XMLTag((String) null, "RootCommitError", 10);

  final public static XMLTag ROOT_COMMIT_RESULT_TAG =
    new XMLTag((String) null, "RootCommitResult", 10);
    
  final public static XMLTag ROOT_COMMIT_ERROR_TEXT =
    new XMLTag((String) null, "ErrorText", 2, 3, 4);

  final public static XMLTag ROOT_COMMIT_EXCEPTION_CLASS =
    new XMLTag((String) null, "ExceptionClass", 2, 3, 4);

  final public static XMLTag DDL =
    new XMLTag((String)null, "DDL", 2, 3, 4);
  
  final public static XMLTag ROOT_COMMIT_ERROR_FACILITY =
    new XMLTag((String)null, "ErrorFacility", 2, 3, 4);

  final public static XMLTag ROOT_COMMIT_ERROR_NUMBER =
    new XMLTag((String)null, "ErrorNumber", 2, 3, 4);
  final public static XMLTag ROOT_COMMIT_ERROR_OBJECT_ID =
    new XMLTag((String)null, "ObjectID", 2, 3, 4);

  final public static XMLTag RENAME_OBJECTS_TAG =
    new XMLTag((String) null, "RenameObjects", 10);
  
  final public static XMLTag RENAME_TAG =
    new XMLTag((String) null, "Rename", 10);
    
  final public static XMLTag PAIR_KEY =
    new XMLTag("Key", "Key", 2);
  
  final public static XMLTag PAIR_VALUE =
    new XMLTag("Value", "Value", 2);
  
  /**
   * Built with the same arguments as PAIR_VALUE but a separate instance, so code that compares
   * tags by reference tells the two apart.
   */
  final public static XMLTag LIST_VALUE =
    new XMLTag("Value", "Value", 2);
  
  /**
   * Passes BaseMetadataObject.class to XMLTag along with the names, tying this tag to that class.
   */
  final public static XMLTag CONTAINER_OBJECT =
    new XMLTag((String) null, "Container", 8, 0, 0, 3, BaseMetadataObject.class, null);
  
  /**
   * Passes MdmSchema.class to XMLTag, tying this tag to schema objects.
   */
  final public static XMLTag OWNER =
    new XMLTag((String) null, "Owner", 3, 0, 0, MdmSchema.class, null);
  
  final public static XMLTag NAMESPACE =
    new XMLTag((String) null, "Namespace", 3, 3, 4, true);
  
  final public static XMLTag NAME =
    new XMLTag("Name", "Name", 3, 3, 4); 
  

  final public static XMLTag NEW_NAME =
    new XMLTag((String) null, "NewName", 2, 3, 4, true);
}
