/*
 * Models a schema that can nest other organizational schemas. Nested schemas live in one reference
 * list, which the organizational-schema methods and the sub-schema methods both edit and read.
 * Owner lookup and assignment walk up through outer schemas, so only the outermost schema stores
 * the owner. This class resolves its own property tags before MdmSchema's, and visitors that know
 * this type get a dedicated callback.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;

public class MdmOrganizationalSchema extends MdmSchema
{
  /**
   * getPropertyXMLTag checks these tags before deferring to MdmSchema's tags.
   */
  private final static XMLTag[] LOCAL_TAGS =
  {
    MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF,
    MdmXMLTags.OWNER,
    MdmXMLTags.NAMESPACE,

    MdmXMLTags.ORG_SCHEMA_AW_REF
  };

// //////////////////////////////////////////////////////
// /////// MdmOrganizationalSchema CONSTRUCTION ///////
// //////////////////////////////////////////////////////
  protected MdmOrganizationalSchema(MdmMetadataProvider mp)
  {
    super(mp);
  }

  public MdmOrganizationalSchema( String id,
                                  String localName,
                                  short eTag,
                                  BaseMetadataProvider mp)
  {
    // Passes null as MdmSchema's outer-schema argument.
    super(id, localName, eTag, null, mp);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ORGANIZATIONALSCHEMA_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object arg)
  {
    // A visitor that does not implement Mdm11_ObjectVisitor falls back to visitMdmSchema and sees
    // this as a plain schema.
    if (visitor instanceof Mdm11_ObjectVisitor)
    {
      return ((Mdm11_ObjectVisitor) visitor).visitMdmOrganizationalSchema(this, arg);
    }

    return super.acceptVisitor(visitor, arg);
  }

  protected XMLTag getPropertyXMLTag(String namespaceUri, String localName)
  {
    XMLTag xmlTag = findXMLTag(namespaceUri, localName, LOCAL_TAGS);

    if (null == xmlTag) return super.getPropertyXMLTag(namespaceUri, localName);

    return xmlTag;
  }

  public final void addOrganizationalSchema(MdmOrganizationalSchema schema)
   {
      addToListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, schema);
   }

   /**
    * Anything that is not an MdmOrganizationalSchema is ignored without error. Accepted schemas go
    * into the same list as addOrganizationalSchema, not MdmSchema's SCHEMA_REF_CONTAINED list.
    */
   public final void addSubSchema(MdmSchema schema)
   {
      if (schema instanceof MdmOrganizationalSchema)
         addToListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, schema);
   }

   public final void removeOrganizationalSchema(MdmOrganizationalSchema schema)
   {
      removeFromListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, schema);
   }

   public final void removeSubSchema(MdmSchema schema)
   {
      if (schema instanceof MdmOrganizationalSchema)
        removeFromListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, schema);
   }

   public final List getOrganizationalSchemas()
   {
      return getPropertyListValues(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF);
   }

   /**
    * Returns the same list as getOrganizationalSchemas, overriding MdmSchema's
    * SCHEMA_REF_CONTAINED lookup.
    */
   public final List getSubSchemas()
   {
      return getPropertyListValues(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF);
   }

  /**
   * The walk recurses upward. For C inside B inside A, C asks B, B asks A, and A reads OWNER
   * because it has no outer schema. Each outer schema is cast to MdmOrganizationalSchema, so it
   * must be one.
   */
  public final MdmDatabaseSchema   getOwner()
  {
    // a nested schema takes its owner from the outermost schema
    
    if (getOuterSchema() == null)
    {
      return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    }
    else
    {      
      return ((MdmOrganizationalSchema)getOuterSchema()).getOwner();
    }
  }
  
  
  /**
   * Calling this on a nested schema rewrites the outermost schema's owner, which changes the owner
   * that every schema under it reports.
   */
  public final void setOwner(MdmDatabaseSchema schema)
  {
    // a nested schema stores its owner on the outermost schema
    
    if (getOuterSchema() == null)
    {
      setPropertyObjectValue(MdmXMLTags.OWNER , schema);
    }
    else
    {
      ((MdmOrganizationalSchema)getOuterSchema()).setOwner(schema);
    }
  }

  public final String getNamespace()
  {
    return getPropertyStringValue(MdmXMLTags.NAMESPACE);
  }

  protected final void setNamespace(String namespace)
  {
    setPropertyStringValue(MdmXMLTags.NAMESPACE,namespace);
    
  }

  public List getPersistentLanguages() {
    // Looks up languages for a one-element ID array holding only this schema's ID, through the
    // provider's data provider.
    return PersistentLanguageFetcher.fetchPersistentLanguages(new String[]{ getID() }, getMetadataProvider().getDataProvider());
  }  
  
  public final oracle.olapi.metadata.deployment.AW  getAW()
  {
    return (oracle.olapi.metadata.deployment.AW) getPropertyObjectValue(MdmXMLTags.ORG_SCHEMA_AW_REF);
  }

}
