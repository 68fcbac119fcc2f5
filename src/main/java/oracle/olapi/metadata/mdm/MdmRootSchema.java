/*
 * Models the single top-level schema, whose only stored list is its database schemas. Measures,
 * dimensions, cubes and sub-schemas are not stored here. They are gathered on each call from every
 * database schema, in list order. Measures cannot be added or removed directly. When read from
 * XML, its ID is the fixed root schema ID, and it reports itself as its own owner.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

public class MdmRootSchema extends MdmSchema
{
  private final static XMLTag[] LOCAL_TAGS =
  {
    MdmXMLTags.DATABASE_SCHEMAS,
  };


//////////////////////////////////////////////////////
///////// MdmRootSchema CONSTRUCTION ///////
//////////////////////////////////////////////////////
  protected MdmRootSchema(MdmMetadataProvider mp)
  {
    super(mp);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ROOTSCHEMA_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object arg)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
    {
      return ((Mdm11_ObjectVisitor)visitor).visitMdmRootSchema(this, arg);
    }

    return super.acceptVisitor(visitor, arg);
  }

  protected XMLTag getPropertyXMLTag(String namespaceUri, String localName)
  {
    XMLTag xmlTag = findXMLTag(namespaceUri, localName, LOCAL_TAGS);

    if (null == xmlTag)
      return super.getPropertyXMLTag(namespaceUri, localName);

    return xmlTag;
  }

  public static String generateIDFromXML(BaseMetadataObject context, XMLTag xmlTag,
                                         String itemRef, String namespace,
                                         String refKey, MetadataXMLReader xmlReader)
                                   throws SAXException
  {
    // Ignores every argument, so each root schema read from XML gets the same ID.
    return ROOT_SCHEMA_ID;
  }

  public final void addDatabaseSchema(MdmDatabaseSchema schema)
  {
    addToListProperty(MdmXMLTags.DATABASE_SCHEMAS, schema);
  }

  public final void addSubSchema(MdmSchema schema)
  {
    // Non-database schemas are ignored without error.
    if (schema instanceof MdmDatabaseSchema)
      addToListProperty(MdmXMLTags.DATABASE_SCHEMAS, schema);
  }

  public final void removeDatabaseSchema(MdmDatabaseSchema schema)
  {
    removeFromListProperty(MdmXMLTags.DATABASE_SCHEMAS, schema);
  }

  public final void removeSubSchema(MdmSchema schema)
  {
    if (schema instanceof MdmDatabaseSchema)
      removeFromListProperty(MdmXMLTags.DATABASE_SCHEMAS, schema);
  }

  public final List<MdmDatabaseSchema> getDatabaseSchemas()
  {
    return (List<MdmDatabaseSchema>)getPropertyListValues(MdmXMLTags.DATABASE_SCHEMAS);
  }

  public final MdmDatabaseSchema getDatabaseSchema(String databaseSchemaID)
  {
    if (null == databaseSchemaID) return null;

    // Looks the ID up in the whole provider, not in this schema's list. A null ID, or an object
    // that is not a database schema, yields null.
    MetadataObject mo = getMetadataProvider().fetchMetadataObject(databaseSchemaID);
    return (mo instanceof MdmDatabaseSchema) ? ((MdmDatabaseSchema)mo) : null;
  }

  public final List getSubSchemas()
  {
    // Collects the sub-schemas of each database schema into a fresh list. The database schemas
    // themselves are not included, and only one level below them is read.
    List subSchemas = new ArrayList();

    for (MdmDatabaseSchema sourceSchema : (List<MdmDatabaseSchema>)getPropertyListValues(MdmXMLTags.DATABASE_SCHEMAS))
    {
      subSchemas.addAll(sourceSchema.getSubSchemas());
    }

    return subSchemas;
  }

  public final MdmSchema getOwner()
  {
    // The root is its own owner; MdmOrganizationalSchema instead climbs to its outermost schema.
    return this;
  }

  public List getMeasures()
  {
    ArrayList measures = new ArrayList();
    getMeasures(measures);
    return measures;
  }

  /**
   * Appends into the caller's list, so all database schemas fill one list in order without
   * building intermediate copies.
   */
  protected void getMeasures(List<MdmMeasure> measures)
  {
    for (MdmDatabaseSchema dbSchema : getDatabaseSchemas())
    {
      dbSchema.getMeasures(measures);
    }
  }

  public final void addMeasure(MdmMeasure measure)
  {
    // Measures belong to database schemas, so adding or removing one at the root always throws.
    throw new oracle.olapi.UnsupportedOperationException("MdmRootSchema.addMeasure()");
  }

  public final void removeMeasure(MdmMeasure measure)
  {
    throw new oracle.olapi.UnsupportedOperationException("MdmRootSchema.removeMeasure()");
  }

  public List getDimensions()
  {
    // Builds a new list on each call; changing it does not touch any schema.
    List dimensions = new ArrayList();

    for (MdmDatabaseSchema dbSchema : getDatabaseSchemas())
    {
      dimensions.addAll(dbSchema.getDimensions());
    }

    return dimensions;
  }



  public List getCubes()
  {
    List cubes = new ArrayList();

    for (MdmDatabaseSchema dbSchema : getDatabaseSchemas())
    {
      cubes.addAll(dbSchema.getCubes());
    }
    
    return cubes;
  }
}
