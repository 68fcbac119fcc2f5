package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.Query;

/*
* <code>MdmTable</code> maps a metadata object to a table in the database.
*
*/
public class MdmTable
  extends MdmSource
  implements MdmQuery
{
  /**
   * Owner and columns are resolved here. Other names go to MdmSource.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    MdmXMLTags.OWNER,
    MdmXMLTags.COLUMNS,
  };

  //-----------------------------------------------------------------------------
  //
  // Constructors
  //
  //-----------------------------------------------------------------------------

  /**
  * Constructor for use of subclasses that are read from XML
  */
  MdmTable(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.TABLE_TAG;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Methods from MdmSource
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Gets the output definitions of current <code>MdmSource</code> object:
   * the definitions of all columns but the first.
   */
  protected final List getOutputDefinitions()
  {
    // Column order matters: the first column is the type definition, and every later one is an
    // output. No columns, or one column, gives an empty list. Each remaining column must have a
    // Source.
    List list = new ArrayList();
    Iterator iterator = getColumns().iterator();
    // the first column is the type definition
    if(iterator.hasNext())
      iterator.next();

    while(iterator.hasNext())
    {
      MdmColumn column = (MdmColumn)iterator.next();
      list.add(column.getSource().getDefinition());
    }
    return list;
  }


  /**
   * Gets the type definition of current <code>MdmSource</code> object,
   * which is the definition of the first column.
   */
  protected final SourceDefinition getTypeDefinition()
  {
    // The table needs at least one column; with none, get(0) throws IndexOutOfBoundsException.
    MdmColumn column = (MdmColumn)getColumns().get(0);
    return column.getSource().getDefinition();
  }

  /**
    * Get the type of this object
    */
  public MetadataObject getType()
  {
     // Always the generic value type, whatever the columns hold.
     return getMetadataProvider().getDataProvider().
				getFundamentalMetadataProvider().getValueDataType();
  }

  /**
  * Gets the XMLTag for the parameter local name
  */
  protected XMLTag getPropertyXMLTag(String xmlNamespaceURI,
                                     String qName)
  {
    XMLTag xMLTag = findXMLTag(xmlNamespaceURI,qName, LOCAL_TAGS);
    if(null == xMLTag)
      return super.getPropertyXMLTag(xmlNamespaceURI, qName);

    return xMLTag;


  }

  /**
   * Only an <code>Mdm11_ObjectVisitor</code> visits a table; other
   * visitors get null.
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object arg)
  {
    // Only an Mdm11_ObjectVisitor visits a table; every other visitor gets null.
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmTable(this, arg);

    return null;
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Start implementing MdmQuery
  //////////////////////////////////////////////////////////////////////////////////////////////////

  //
  // Private members
  //
  private BaseQuery m_Query = null;
  //
  // Private methods
  //
  private synchronized void createQuery()
  {
    // Re-checked under the lock, so callers that pass the unlocked check in getQuery together
    // still get one BaseQuery.
    if (null != m_Query)
      return;
    m_Query = new BaseQuery(this);
  }

  /**
   * Get the columns of this Table
   */
  public final List<MdmColumn> getColumns()
  {
    return (List<MdmColumn>)getPropertyListValues(MdmXMLTags.COLUMNS);
  }

  /**
   * Add a column to the table
   */
  public void addColumn(MdmColumn column)
  {
    addToListProperty(MdmXMLTags.COLUMNS, column);
  }

  public void removeColumn(MdmColumn column)
  {
    removeFromListProperty(MdmXMLTags.COLUMNS, column);
  }

  /**
   * Get the owner of this table
   */
  public final MdmDatabaseSchema getOwner()
  {
    return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
  }

  /**
   * Set the owner of this table
   */
  public final void setOwner(MdmDatabaseSchema owner)
  {
    setPropertyObjectValue(MdmXMLTags.OWNER, owner);
  }

  //-----------------------------------------------------------------------------
  //
  // Implementation of MdmQuery
  //
  //-----------------------------------------------------------------------------

  /**
   * Get the query object associated with this Table
   */
  public final Query getQuery()
  {
    if (null == m_Query)
      createQuery();
    return m_Query;
  }

  /**
   * Get the columns of this Table
   */
  public final List<MdmQueryColumn> getQueryColumns()
  {
    // Same COLUMNS property as getColumns(), viewed as query columns.
    return (List<MdmQueryColumn>)getPropertyListValues(MdmXMLTags.COLUMNS);
  }

  public final String getQueryName()
  {
    // The query is named by the object's ID, not its logical name.
    return getID();
  }

  public MdmQueryColumn getQueryColumn(String columnName)
  {
    // A null name matches nothing. Otherwise the match is exact and case-sensitive, and the first
    // column with that name wins.
    if(null == columnName)
      return null;

    java.util.Iterator iterator = getQueryColumns().iterator();
    MdmQueryColumn currentColumn;
    while(iterator.hasNext())
    {
      currentColumn = (MdmQueryColumn)iterator.next();
      if(currentColumn.getName().equals(columnName))
        return currentColumn;
    }
    return null;
  }

  public static final XMLTag classGetContainedByPropertyTag()
  {
    // Tables declare no contained-by property tag.
    return null;
  }
}
