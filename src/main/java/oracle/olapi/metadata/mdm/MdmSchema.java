/*
 * Keeps a schema's contents as reference-list properties keyed by XML tags: dimensions, measures,
 * cubes, sub-schemas, and one measure dimension. Add and remove methods edit these lists through
 * the inherited list helpers, and the getters read them back. Tag lookup tries this class's tags,
 * then the superclass's, and subclasses extend the chain with their own arrays.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.SAXException;

public class MdmSchema extends MdmObject
{
  /**
   * Tags absent here are left to MdmObject's lookup.
   */
  private final static XMLTag[] LOCAL_TAGS =
  {
    MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED,
    MdmXMLTags.MEASURE_REF,
    MdmXMLTags.SCHEMA_REF_CONTAINED, 
    MdmXMLTags.CUBE_REF_CONTAINED,
    MdmXMLTags.MEASURE_DIM_REF_CONTAINED,
  };

  /**
   * MdmRootSchema.generateIDFromXML returns this for every root schema, so all root schemas share
   * this ID.
   */
  final static String ROOT_SCHEMA_ID = "RootSchema";
  
  public Object acceptVisitor(MdmObjectVisitor visitor, Object arg)
  {
    return visitor.visitMdmSchema(this, arg);
  }
  
  /**
   * Returns the list of dimensions contained within this schema.
   * <p>
   * @return list of MdmPrimaryDimension
   * 
   */
  public List getDimensions()
  {
    return getPropertyListValues(MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED);
  }
  
  /**
   * Returns the measure dimension for this schema, or null if it has none.
   * 
   */
  public MdmMeasureDimension getMeasureDimension() throws MetadataNotFoundException
  {
    return (MdmMeasureDimension) getPropertyObjectValue(MdmXMLTags.MEASURE_DIM_REF_CONTAINED);
  }
  
  /**
   * Returns the list of measures contained within this schema.
   * <p>
   * @return list of MdmMeasure objects
   * 
   */
  public List getMeasures()
  {
    return getPropertyListValues(MdmXMLTags.MEASURE_REF);
  }
  
  /**
   * Returns the list of schemas directly under this schema.
   */
  public List getSubSchemas()
  {
    return getPropertyListValues(MdmXMLTags.SCHEMA_REF_CONTAINED);
  }
  
  //***************************************************************************
  //  META-META
  //***************************************************************************
  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.SCHEMA_TAG;
  }
  
  static final public XMLTag classGetContainedByPropertyTag()
  {
    return null;
  }
  protected XMLTag getPropertyXMLTag(String namespaceUri, String localName)
  {
    // A null result means the name is not a schema property, so the superclass chain is tried.
    XMLTag xmlTag = findXMLTag(namespaceUri, localName, LOCAL_TAGS);
    
    if (null == xmlTag) return super.getPropertyXMLTag(namespaceUri, localName);
      
    return xmlTag;
  }
  
  //***************************************************************************
  //  CONSTRUCTION
  //***************************************************************************
  
  protected MdmSchema(MdmMetadataProvider mp) 
  {
    super(mp);
  }
  
  public MdmSchema(String id, String localName, short eTag, MdmDatabaseSchema outerSchema, BaseMetadataProvider mp)
  {
    // MdmOrganizationalSchema passes null for the outer schema.
    super(mp, id, localName, eTag, outerSchema);
  }

  /**
   * Adds to this schema's list first, then mirrors the measure into the measure dimension if one
   * is set. With no measure dimension, only the list changes.
   */
  public void addMeasure(MdmMeasure measure)
  {
    addToListProperty(MdmXMLTags.MEASURE_REF, measure);
    if( getMeasureDimension() != null )
      getMeasureDimension().addMeasure(measure);
  }
  
  /**
   * Mirrors addMeasure: removes from the list, then from the measure dimension if one is set.
   */
  public void removeMeasure(MdmMeasure measure)
  {
    removeFromListProperty(MdmXMLTags.MEASURE_REF, measure);
    if( getMeasureDimension() != null )
      getMeasureDimension().removeMeasure(measure);
  }
    
  public final void addDimension(MdmPrimaryDimension dimension)
  {
    addToListProperty(MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED, dimension);
  }
  
  public final void removeDimension(MdmPrimaryDimension dimension)
  {
    removeFromListProperty(MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED, dimension);
  }
 
  /**
   * MdmRootSchema and MdmOrganizationalSchema override this to accept only their own child type
   * and store it in a different list.
   */
  public void addSubSchema(MdmSchema schema)
  {
    addToListProperty(MdmXMLTags.SCHEMA_REF_CONTAINED, schema);
  }

  public void removeSubSchema(MdmSchema schema)
  {
    removeFromListProperty(MdmXMLTags.SCHEMA_REF_CONTAINED, schema);
  }

  /**
   * Package-private, so only this package can attach the measure dimension that addMeasure and
   * removeMeasure keep in step.
   */
  void setMeasureDimension( MdmMeasureDimension dimension )
  {
    setPropertyObjectValue( MdmXMLTags.MEASURE_DIM_REF_CONTAINED, dimension );
  }

  public final void addCube(MdmCube cube)
  {
    addToListProperty(MdmXMLTags.CUBE_REF_CONTAINED, cube);
  }
  
  public final void removeCube(MdmCube cube)
  {
    removeFromListProperty(MdmXMLTags.CUBE_REF_CONTAINED, cube);
  }


  /**
   * Returns the list of cubes contained within this schema.
   * <p>
   * @return list of MdmCube
   * 
   */
  public List getCubes()
  {
    return getPropertyListValues(MdmXMLTags.CUBE_REF_CONTAINED);
  }
  
  public final MdmSchema getOuterSchema()
  {
    // MdmOrganizationalSchema treats a null result here as the outermost schema when it reads or
    // writes the owner.
    return (MdmSchema)getContainedByObject();
  }  
 
  /**
   * Compares the tag by identity, so only the exact OWNER tag instance keeps its raw XML value as
   * the ID; all other properties go to MdmObject.
   */
  public static String generateIDFromXML
  (
    BaseMetadataObject context, 
    XMLTag propertyXMLTag,
    String propertyXMLValue, 
    String namespaceUri, 
    String localName,
    MetadataXMLReader xmlReader
  ) 
  throws SAXException
  {
    // the owner reference is used as the ID as is
    return MdmXMLTags.OWNER == propertyXMLTag  
           ? propertyXMLValue
           : MdmObject.generateIDFromXML(context, propertyXMLTag, propertyXMLValue, namespaceUri, localName, xmlReader);
  }
}
