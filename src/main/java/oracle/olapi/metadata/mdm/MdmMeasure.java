package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;
import org.xml.sax.SAXException;

/**
 * A measure of a cube: the cube contains it, its dimensions are the cube's, and its type follows its
 * SQL data type. It is a member of the measure dimension (MdmMeasureDimension.getMembers), at no
 * level and with no parent.
 */
public abstract class MdmMeasure extends MdmDimensionedObject implements MdmViewColumnOwner, MdmMember
{
  /**
   * Tags this class resolves before its superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.ET_MEASURE_COLUMN_NAME };

  /**
   * Created on first request by getETMeasureColumn.
   */
  private MdmViewColumn m_ETMeasureColumn = null;

  MdmMeasure(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  MdmMeasure(String name, short persistenceType, MdmCube cube)
  {
    // The ID comes from the cube and the name, and the provider is taken from the cube.
    super(name, generateID(cube, name), persistenceType, cube.getBaseMetadataProvider(), cube);
  }

  /**
   * A measure named in a schema (an organizational schema's measures) is one of its owner's cubes',
   * which the reference names with it (CUBE.MEASURE), not one held by the schema; one named within a
   * cube (a cube map's measure maps) is that cube's.
   */
  public static String generateIDFromXML(BaseMetadataObject parent, XMLTag tag, String name, String owner, String namespace, MetadataXMLReader reader) throws SAXException
  {
    // Walks up the containers, as seen under the reader's persistence type, until it reaches a
    // cube.
    for (BaseMetadataObject container = parent; null != container; container = container.getContainedByObject(reader.getPersistenceType()))
      if (container instanceof MdmCube)
        return generateID(container, name);
    // No cube was found. A schema parent is dropped, so the ID is generated as for a top-level
    // object.
    return BaseMetadataObject.generateIDFromXML(parent instanceof MdmSchema ? null : parent, tag, name, owner, namespace, reader);
  }

  protected XMLTag getPropertyXMLTag(String namespaceURI, String localName)
  {
    XMLTag tag = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == tag)
      tag = super.getPropertyXMLTag(namespaceURI, localName);
    return tag;
  }

  public abstract SQLDataType getSQLDataType();

  public final MdmCube getCube()
  {
    // Null for a measure that no cube contains, such as a custom measure.
    return (MdmCube)getContainedByObject();
  }

  /**
   * The dimensionality of the measure's cube; a measure of no cube (a custom measure) has its own.
   */
  public List getDimensionality()
  {
    MdmCube cube = getCube();
    return (null == cube) ? super.getDimensionality() : cube.getDimensionality();
  }

  public final MdmMeasureModel getMeasureModel()
  {
    return (MdmMeasureModel)getModel();
  }

  public MdmViewColumn getETMeasureColumn()
  {
    // The null check runs without the lock; createViewColumns checks again under it, so only one
    // column is made.
    if (null == m_ETMeasureColumn)
      createViewColumns();
    return m_ETMeasureColumn;
  }

  private synchronized void createViewColumns()
  {
    if (null == m_ETMeasureColumn)
      m_ETMeasureColumn = new MdmViewColumn(this, getName(), MdmXMLTags.ET_MEASURE_COLUMN_NAME);
  }

  public final MetadataObject getType()
  {
    // The boolean flag decides between the boolean type and the type of the SQL data type.
    return convertSQLDataTypeToOldDataType(getSQLDataType(), isBooleanValued());
  }

  public MdmPrimaryDimension getOwnerDimension()
  {
    // Every measure's owner is the root schema's measure dimension, whatever its cube.
    return getMetadataProvider().getRootSchema().getMeasureDimension();
  }

  /**
   * Measure-dimension values carry no level prefix: the value is the local value, the unique ID.
   */
  public String getValue()
  {
    return getLocalValue();
  }

  public String getLocalValue()
  {
    // The ID doubles as the local value, so getValue, getLocalValue and getID all agree.
    return getID();
  }

  public MdmLevel getLevel()
  {
    return null;
  }

  public int getLevelDepth()
  {
    return 0;
  }

  public String getParentValue()
  {
    return null;
  }

  public String getParentLocalValue()
  {
    return null;
  }

  public MdmLevel getParentLevel()
  {
    return null;
  }

  /**
   * The default precedence of a member (MdmStandardMember.getPrecedence).
   */
  public int getPrecedence()
  {
    return 10;
  }

  /**
   * One source definition per dimension, in dimension-list order.
   */
  protected final Set getInputDefinitions()
  {
    // This is a set, so a definition shared by two dimensions appears only once.
    Set result = new ArraySet();
    for (Iterator it = getDimensions().iterator(); it.hasNext(); )
    {
      result.add(((MdmDimension)it.next()).getSource().getDefinition());
    }
    return result;
  }

  protected final SourceDefinition getTypeDefinition()
  {
    return getDataType().getSource().getDefinition();
  }
}
