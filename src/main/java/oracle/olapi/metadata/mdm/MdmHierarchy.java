/*
 * Abstract hierarchy of a primary dimension that also serves as a queryable view. Its query
 * columns are the dimension's base columns, a PARENT and a DEPTH column of its own, and the
 * attribute columns. The SQL type, the ancestor and parent attributes and the type definition all
 * come from the owning primary dimension. The parent and depth columns and a BaseQuery over this
 * hierarchy are built on first use inside synchronized methods and cached in fields.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;
import static oracle.olapi.metadata.mdm.MdmXMLTags.*;

/**
 * Abstract class which defines a hierarchy
 * @hidden
 */
public abstract class MdmHierarchy extends MdmSubDimension implements MdmViewColumnOwner, MdmQuery
{
  protected MdmHierarchy(MdmMetadataProvider mdmMetadataProvider)
  {
    super(mdmMetadataProvider);
  }

  /**
   * If the owner has no default hierarchy yet, its DEFAULT_COMPONENT property is set to this
   * hierarchy's internal ID. The first hierarchy created this way becomes the default; later ones
   * leave it alone.
   */
  protected MdmHierarchy(String name, short status,MdmPrimaryDimension owner)
  {
    super(name, status, owner);
    if (owner.getDefaultHierarchy() == null)
    {
      DEFAULT_COMPONENT.initializeProperty(owner, this.getInternalID(), status);
    }
  }

  public SQLDataType getSQLDataType()
  {
    return this.getPrimaryDimension().getSQLDataType();
  }

  public abstract MdmDimensionMemberInfo getDefaultMember()
    throws MetadataNotFoundException;

  public abstract void setDefaultMember(MdmDimensionMemberInfo mdminfo)
    throws MetadataNotFoundException, MdmInvalidValueException;

  public MdmAttribute getAncestorsAttribute()
    throws MetadataNotFoundException
  {
    return this.getPrimaryDimension().getAncestorsAttribute();
  }

  public MdmAttribute getParentAttribute()
    throws MetadataNotFoundException
  {
    return this.getPrimaryDimension().getParentAttribute();
  }
  
  /**
   * Identity comparison against the owner's current default.
   */
  public final boolean isDefaultHierarchy()
  {
    return this == getPrimaryDimension().getDefaultHierarchy();
  }

  public MdmDimension getEnclosingDimension()
  {
    return this.getPrimaryDimension();
  }

  protected final SourceDefinition getTypeDefinition()
  {
    return getPrimaryDimension().getSource().getDefinition();
  }

  final void setPrimaryDimension(MdmPrimaryDimension primaryDimension)
  {
    setPropertyObjectValue(CONTAINER_PRIMARY_DIM, primaryDimension);
  }

  /**
   * When the top-level object is a primary dimension, IDs are generated relative to it instead of
   * the immediate parent.
   */
  public static String generateIDFromXML(BaseMetadataObject parent,XMLTag tag, String version, String id, String relative,MetadataXMLReader reader) throws SAXException
  {
    BaseMetadataObject root = parent.getTopLevelObject(reader.getPersistenceType());
    if (root instanceof MdmPrimaryDimension)
      parent = root;
    return MdmSubDimension.generateIDFromXML(parent, tag, version, id, relative, reader);
  }
  
  public final String getETViewName()
  {
    return getPropertyStringValue(ET_VIEW_NAME);
  }

  public final void setETViewName(String name)
  {
    setPropertyStringValue(ET_VIEW_NAME, name);
  }

  /**
   * Plain column names used for lookup; the MdmXMLTags constants of the same names are XML tags
   * and are referenced by qualified name.
   */
  private static final String ET_DEPTH_COLUMN_NAME = "DEPTH";
  private static final String ET_PARENT_COLUMN_NAME = "PARENT";
  
  /**
   * Both columns are created together, so either getter's null check fills both fields.
   */
  public final MdmQueryColumn getETParentColumn()
  {
    if (m_ParentColumn == null)
    {
      createViewColumns();
    }
    return m_ParentColumn;
  }
  
  public final MdmQueryColumn getETDepthColumn()
  {
    if (m_DepthColumn == null)
    {
      createViewColumns();
    }
    return m_DepthColumn;
  }
  
  public final Query getQuery()
  {
    if (null == m_Query)
    {
      createQuery();
    }
    return m_Query;
  }

  /**
   * The query is named by this hierarchy's ID.
   */
  public final String getQueryName()
  {
    return getID();
  }

  private static final XMLTag LOCAL_TAGS[] = {DEFAULT_MEMBER,
                                              CONTAINER_PRIMARY_DIM,
                                              ET_VIEW_NAME,
                                              MdmXMLTags.ET_DEPTH_COLUMN_NAME,
                                              MdmXMLTags.ET_PARENT_COLUMN_NAME};
  
  protected oracle.olapi.metadata.XMLTag getPropertyXMLTag(String propertyName,String version)
  {
    XMLTag retTag = findXMLTag(propertyName,version,LOCAL_TAGS);
    if (null == retTag)
    {
      return super.getPropertyXMLTag(propertyName, version);
    }
    else
      return retTag;
  }

  /**
   * A new list each call, ordered as base columns, then PARENT and DEPTH, then attribute columns.
   */
  public List<MdmQueryColumn> getQueryColumns()
  {

    List<MdmQueryColumn> rv = new ArrayList<MdmQueryColumn>();
    getPrimaryDimension().populateBaseETViewColumns(rv);
    populateHierarchyETViewColumns(rv);
    populateAttributeColumnList(rv);
    return rv;
  }
    
  /**
   * The first match wins in the same order as getQueryColumns, so a base column named PARENT would
   * be returned ahead of the hierarchy's own. A null name returns null.
   */
  public MdmQueryColumn getQueryColumn(String columnName)
  {
    if (null == columnName)
      return null;

    MdmQueryColumn rv = getPrimaryDimension().getBaseETViewColumn(columnName);
    if (null != rv)
      return rv;

    rv = this.getHierarchyETViewColumn(columnName);
    if (null != rv)
      return rv;

    return getAttributeColumn(columnName);
  }
  
  final void populateHierarchyETViewColumns(List<MdmQueryColumn> vcl)
  {
    vcl.add(getETParentColumn());
    vcl.add(getETDepthColumn());
  }
    
  final MdmQueryColumn getHierarchyETViewColumn(String columnName)
  {
    // Exact, case-sensitive match, so "depth" finds nothing here and falls through to the
    // attribute columns.
    if (ET_DEPTH_COLUMN_NAME.equals(columnName))
      return getETDepthColumn();
    if (ET_PARENT_COLUMN_NAME.equals(columnName))
      return getETParentColumn();
    return null;
  }
  
  /**
   * Only m_DepthColumn is tested, which works because both fields are assigned in the same
   * synchronized block.
   */
  private synchronized void createViewColumns()
  {
    if (null != m_DepthColumn)
      return ;

    // DEPTH is given a NUMBER type; PARENT passes no explicit type.
    m_DepthColumn = new MdmViewColumn(this, ET_DEPTH_COLUMN_NAME, MdmXMLTags.ET_DEPTH_COLUMN_NAME, DataType.NUMBER.toSQLDataType());
    m_ParentColumn = new MdmViewColumn(this, ET_PARENT_COLUMN_NAME, MdmXMLTags.ET_PARENT_COLUMN_NAME);
  }
  
  /**
   * Same recheck under the lock as createViewColumns, so concurrent first callers share one
   * BaseQuery.
   */
  private synchronized void createQuery()
  {
    if (null != m_Query)
      return ;

    m_Query = new BaseQuery(this);
  }
    
  private BaseQuery m_Query = null;
  private MdmViewColumn m_ParentColumn = null;
  private MdmViewColumn m_DepthColumn = null;
}
