/*
 * Models one dimension reference of a dimensioned object as stored properties: the referenced
 * dimension, an attribute prefix and a type string, each read and written through the inherited
 * property accessors. The object that owns this reference is held as the contained-by object. Only
 * when that owner is an MdmCube does getETColumn lazily build a single key view column named after
 * the dimension; the column is cached in m_KeyColumn and rebuilt when the names diverge. Property
 * tags resolve against this class's own list before the superclass's.
 */
package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;
import static oracle.olapi.metadata.mdm.MdmXMLTags.*;

/**
 * @hidden
 */
public class MdmDimensionality extends MdmObject implements MdmViewColumnOwner
{
  /**
   * The provider is read from parent before the superclass constructor runs, so a null parent
   * raises NullPointerException.
   */
  public MdmDimensionality(String id,String name, short persistenceType, BaseMetadataObject parent)
  {
    super(parent.getBaseMetadataProvider(), name, id, persistenceType, parent);
  }

  MdmDimensionality(MdmMetadataProvider mp)
  {
    super(mp);
  }
  
  public MdmDimension getDimension() throws MetadataNotFoundException
  {
    return (MdmDimension) this.getPropertyObjectValue(DIMENSION_REF);
  }

  public void setDimension(MdmDimension dim)
  {
    setPropertyObjectValue(DIMENSION_REF,dim);
  }

  public String getETAttrPrefix() throws MetadataNotFoundException
  {
    return getPropertyStringValue(ET_ATTR_PREFIX);
  }
  
  public void setETAttrPrefix(String value)
  {
    setPropertyStringValue(ET_ATTR_PREFIX, value);
  }

  /**
   * Only an Mdm11_2_ObjectVisitor is dispatched to; any other visitor gets null back without being
   * called.
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    if (visitor instanceof Mdm11_2_ObjectVisitor)
      return ((Mdm11_2_ObjectVisitor)visitor).visitMdmDimensionality(this, context);
    return null;
  }

  protected oracle.olapi.metadata.XMLTag getXMLTag()
  {
    return DIMENSIONALITY_TAG;
  }

  final MdmObject getDimensionedObject()
  {
    return (MdmObject) getContainedByObject();
  }

  public final void setDimensionedObject(MdmObject object)
  {
    setContainedByObject(object);
  }

  /**
   * Returns null whenever the container is not a cube. Otherwise a dimension must already be set,
   * because both the name check and column creation call getName on it.
   */
  public final MdmViewColumn getETColumn()
  {
    if (!(this.getContainedByObject() instanceof MdmCube))
    {
      return null;
    }
    if ((m_KeyColumn != null) && !getDimension().getName().equals(m_KeyColumn.getName()))
    {
      //The cached column no longer matches the dimension name (for example
      //after a rename), so drop it and let it be rebuilt.
      m_KeyColumn = null;
    }
    if (m_KeyColumn == null)
    {
      createViewColumns();
    }
    return m_KeyColumn;
  }

  /**
   * Synchronized with a recheck so that two callers who both saw a null column build only one; the
   * second finds it set and returns.
   */
  private synchronized void createViewColumns()
  {
    if (null != m_KeyColumn)
      return ;

    m_KeyColumn = new MdmViewColumn(this, getDimension().getName(), ET_KEY_COLUMN_NAME);
  }
  
  /**
   * When the top-level object for the reader's persistence type is a cube, the ID is generated
   * relative to that cube; otherwise the given parent is used unchanged.
   */
  public static String generateIDFromXML(BaseMetadataObject parent,XMLTag tag, String version, String id, String relative,MetadataXMLReader reader) throws SAXException
  {
    BaseMetadataObject root = parent.getTopLevelObject(reader.getPersistenceType());
    if (root instanceof MdmCube)
      parent = root;
    return BaseMetadataObject.generateIDFromXML(parent, tag, version,id,relative,reader);
  }
  
  public String getDimensionalitType() throws MetadataNotFoundException
  {
    return getPropertyStringValue(DIMENSIONALITY_TYPE);
  }
  
  public void setDimensionalityType(String type)
  {
    setPropertyStringValue(DIMENSIONALITY_TYPE, type);
  }
  
  /**
   * Tags that getPropertyXMLTag searches before deferring to the superclass.
   */
  private static final XMLTag LOCAL_TAGS[] = {DIMENSION_REF,
                                              ET_KEY_COLUMN_NAME,
                                              ET_ATTR_PREFIX,
                                              DIMENSIONALITY_TYPE};
  
  /**
   * A null result from the local search means the property is not declared here, so the superclass
   * chain resolves it.
   */
  protected XMLTag getPropertyXMLTag(String propertyName,String version)
  {
    XMLTag retTag = findXMLTag(propertyName,version,LOCAL_TAGS);
    if (null == retTag)
    {
      return super.getPropertyXMLTag(propertyName, version);
    }
    else
      return retTag;
  }
  
  private MdmViewColumn m_KeyColumn = null;

  public SQLDataType getSQLDataType()
  {
    // Always VARCHAR2, whatever the referenced dimension's own type.
    return DataType.VARCHAR2.toSQLDataType();
  }
}
