/*
 * Abstract base for dimension attributes. It keeps its target dimension and attribute, description
 * type, visibility and level-uniqueness as properties found through its own XML tags, and it
 * answers its primary dimension and dimensionality. Behaviour depends on whether the data provider
 * reads 11g metadata. If it does, the containing object is the primary dimension,
 * setPrimaryDimension records it, and finishObjectCreation adds a container dimensionality that
 * points to it. If not, the first entry of getDimensions serves as the primary dimension and
 * setPrimaryDimension does nothing. Subclasses supply the SQL data type and the attribute model.
 */
package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmAttributeMap;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

public abstract class MdmAttribute extends MdmDimensionedObject
                                   implements MdmQueryColumn
{
  /**
   * Tags resolved locally before getPropertyXMLTag falls back to the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS =
  { MdmXMLTags.DESCRIPTION_TYPE, MdmXMLTags.IS_VISIBLE_FOR_ALL,
    MdmXMLTags.TARGET_DIMENSION, MdmXMLTags.TARGET_ATTRIBUTE,
    MdmXMLTags.IS_LEVEL_UNIQUE };

  public MtmAttributeMap getAttributeMap() throws MetadataNotFoundException
  {
    return (MtmAttributeMap)getSourceMap();
  }

  /**
   * After base creation, and only in 11g mode with a containing dimension, this finds or creates
   * the "AttributeDimensionality" dimensionality and sets its DIMENSION_REF to that dimension's
   * internal ID. getDimensionality later appends it.
   */
  protected void finishObjectCreation()
  {
    super.finishObjectCreation();
    if (!getMetadataProvider().getDataProvider().read11gMetadata())
      return;
    // Fill in the dimensionality that describes the containing dimension
    MdmPrimaryDimension cd = getPrimaryDimension();
    // Nothing to describe without a containing dimension
    if (cd == null)
      return;

    MdmDimensionality containerD =
      findOrCreateDimensionality(MdmXMLTags.CONTAINER_DIMENSIONALITY,
                          CONTAINER_DIMENSIONALITY_NAME, getPersistenceType());

    // DIMENSION_REF Property
    XMLTag tag = MdmXMLTags.DIMENSION_REF;
    // The DIMENSION_REF property is set on the dimensionality object, not on the attribute.
    tag.initializeProperty(containerD, cd.getInternalID(),
                           getPersistenceType());
  }

  protected XMLTag getPropertyXMLTag( String namespaceURI, String localName )
  {
    XMLTag result = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == result)
    {
      result = super.getPropertyXMLTag(namespaceURI, localName);
    }
    return result;
  }

  public static String generateIDFromXML( BaseMetadataObject parent,
                                          XMLTag tag,
                                          String attributeName,
                                          String localName,
                                          String lookupName,
                                          MetadataXMLReader reader )
    throws SAXException
  {
    // The parent is first replaced by its top-level object for the reader's persistence type, so
    // the shared ID generation works from that object rather than the immediate parent.
    parent = parent.getTopLevelObject( reader.getPersistenceType() );

    return MdmDimensionedObject.generateIDFromXML( parent,
                                                   tag,
                                                   attributeName,
                                                   localName,
                                                   lookupName,
                                                   reader );
  }

  MdmAttribute( MdmMetadataProvider metadataProvider )
  {
    super( metadataProvider );
  }

  public MdmAttribute( String name, String id, short loadSaveBits,
                       MdmPrimaryDimension parent )
  {
    // The provider comes from the parent dimension, so parent must not be null.
    super( name, id, loadSaveBits, parent.getBaseMetadataProvider(), parent );
  }

  /**
   * @return the target dimension.
   */
  public final MdmPrimaryDimension getTargetDimension()
  {
    return (MdmPrimaryDimension)
           getPropertyObjectValue( MdmXMLTags.TARGET_DIMENSION );
  }

  public final void setTargetDimension( MdmPrimaryDimension targetDimension )
  {
    setPropertyObjectValue( MdmXMLTags.TARGET_DIMENSION, targetDimension );
  }

  public final MdmBaseAttribute getTargetAttribute()
  {
    return (MdmBaseAttribute)
           getPropertyObjectValue( MdmXMLTags.TARGET_ATTRIBUTE );
  }

  public final void setTargetAttribute( MdmBaseAttribute targetAttr )
  {
    setPropertyObjectValue( MdmXMLTags.TARGET_ATTRIBUTE, targetAttr );
  }

  /**
   * @return the description type.
   */
  public final MdmDescriptionType getDescriptionType()
  {
    return (MdmDescriptionType)
           getPropertyObjectValue( MdmXMLTags.DESCRIPTION_TYPE );
  }

  public final void setDescriptionType( MdmDescriptionType type )
  {
    setPropertyObjectValue( MdmXMLTags.DESCRIPTION_TYPE, type );
  }

  /**
   * @return Whether or not this attribute is visible for all.
   */
  public final boolean isVisibleForAll()
  {
    return getPropertyBooleanValue( MdmXMLTags.IS_VISIBLE_FOR_ALL );
  }

  public final void setIsVisibleForAll( boolean isVisibleForAll )
  {
    setPropertyBooleanValue( MdmXMLTags.IS_VISIBLE_FOR_ALL, isVisibleForAll );
  }

  public final void setPrimaryDimension( MdmPrimaryDimension md )
  {
    // Outside 11g mode the call is ignored, and getPrimaryDimension falls back to getDimensions.
    if (getMetadataProvider().getDataProvider().read11gMetadata())
      setContainedByObject(  md );
  }

  /**
   * Returns the dimensionality of this attribute, including the
   * dimensionality of its containing dimension when there is one.
   * @return {@link List} - the dimensionality.
   */
  public final List getDimensionality()
  {
    // The container dimensionality from finishObjectCreation, if present, is added after the
    // inherited entries.
    List dims = super.getDimensionality();

    MdmDimensionality d = getContainerDimensionality();
    if( d != null )
    {
      dims.add( d );
    }

    return dims;
  }

  private final static String CONTAINER_DIMENSIONALITY_NAME =
    "AttributeDimensionality";

  private MdmDimensionality getContainerDimensionality()
  {
    return (MdmDimensionality)
           getPropertyObjectValue( MdmXMLTags.CONTAINER_DIMENSIONALITY );
  }

  private void setContainerDimensionality( MdmDimensionality newDimensionality )
  {
    setPropertyObjectValue( MdmXMLTags.CONTAINER_DIMENSIONALITY,
                            newDimensionality );
  }


  /**
   * The base returns null and setAttributeModel ignores its argument. getModel and setModel route
   * through these two, so subclasses supply the storage.
   */
  public MdmAttributeModel getAttributeModel()
  {
    return null; // abstract class
  }

  public final MdmModel getModel()
  {
    return getAttributeModel();
  }

  public void setAttributeModel(MdmAttributeModel am)
  {
    // abstract class
  }

  public final void setModel( MdmModel m )
  {
    // A model that is not an MdmAttributeModel is ignored without error.
    if ( m instanceof MdmAttributeModel )
      setAttributeModel( (MdmAttributeModel) m );
  }

  public final MdmPrimaryDimension getPrimaryDimension()
  {
    // Outside 11g mode the first listed dimension is used, for example PRODUCT from [PRODUCT,
    // TIME], and null is returned when the list is empty.
    if (!getMetadataProvider().getDataProvider().read11gMetadata())
    {
      List dims = getDimensions();
      if ( dims.size() == 0 )
        return null;

      return (MdmPrimaryDimension) dims.get( 0 );
    }

    return (MdmPrimaryDimension) getContainedByObject();
  }

  /**
   * @hidden
   * for internal use
   */
  protected final Set getInputDefinitions()
  {
    // Collects the source definition of each dimension from getDimensions.
    Set result = new ArraySet();

    List dimensions = getDimensions();
    for ( Iterator it = dimensions.iterator(); it.hasNext(); )
    {
      MdmPrimaryDimension dimension = (MdmPrimaryDimension)it.next();
      result.add( dimension.getSource().getDefinition() );
    }

    return result;
  }

  /**
   * @hidden
   * for internal use
   */
  protected final SourceDefinition getTypeDefinition()
  {
    return getDataType().getSource().getDefinition();
  }

  /**
   * @hidden
   * for internal use
   */
  public final MetadataObject getType()
  {
    // Combines the subclass's SQL type with the boolean-valued flag to produce the older data type
    // object.
    return convertSQLDataTypeToOldDataType( getSQLDataType(),
                                            isBooleanValued() );
  }

  /**
   * To be implemented by subclasses
   */
  public abstract SQLDataType getSQLDataType();

  /**
   * This returns the tag that describes the
   * contained-by property, i.e. the parent
   * output of the object
   * @return the XMLTag
   */
  public static XMLTag classGetContainedByPropertyTag()
  {
    return MdmXMLTags.CONTAINER_PRIMARY_DIM;
  }

  /**
   * @return whether or not level names defined by this attribute are unique.
   */
  public final boolean isLevelUnique()
  {
    return getPropertyBooleanValue( MdmXMLTags.IS_LEVEL_UNIQUE );
  }

  public final void setIsLevelUnique( boolean isLevelUnique )
  {
    setPropertyBooleanValue( MdmXMLTags.IS_LEVEL_UNIQUE, isLevelUnique );
  }

  /**
   * The attribute is its own query column.
   */
  public BaseMetadataObject getColumnObject()
  {
    return this;
  }
}
