/*
 * Stores a top-level dimension's properties under the XML tags in LOCAL_TAGS, which
 * getPropertyXMLTag tries before the superclass's tags. Hierarchies, dimension levels, attributes
 * and the AW organization are found or created under an ID generated from this dimension and a
 * name. finishObjectCreation gives dimensions read as 11g metadata their four calculation models,
 * and getExtractModel picks one of them by data type. The ET view columns and the query are built
 * lazily under the object's lock. getQueryColumns and getQueryColumn list and search columns in
 * one order: key, level name, each dimension level's columns, then attribute columns.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.transaction.Branch;

import org.xml.sax.SAXException;

/**
 * A top-level dimension. It contains its hierarchies, dimension levels, attributes and calculation
 * models, and its ET view holds a key column, a level name column and the columns of its levels.
 */
public abstract class MdmPrimaryDimension extends MdmDimension
  implements MdmMemberListMapOwner, MdmViewColumnOwner, MdmQuery
{
  /**
   * Property tags this class adds. A tag missing here is only recognized if a superclass's
   * getPropertyXMLTag knows it.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    MdmXMLTags.DEFAULT_COMPONENT,
    MdmXMLTags.HIERARCHIES,
    MdmXMLTags.ATTRIBUTES,
    MdmXMLTags.DIMENSION_LEVELS,
    MdmXMLTags.CUSTOM_MEMBERS,
    MdmXMLTags.DIMENSION_ORGANIZATION,
    MdmXMLTags.MEMBER_LIST_MAP,
    MdmXMLTags.NUMBER_CALC_MODEL,
    MdmXMLTags.STRING_CALC_MODEL,
    MdmXMLTags.DATE_CALC_MODEL,
    MdmXMLTags.BOOLEAN_CALC_MODEL,
    MdmXMLTags.LEVEL_ATTRIBUTE,
    MdmXMLTags.LEVEL_DEPTH_ATTRIBUTE,
    MdmXMLTags.LOCAL_VALUE_ATTRIBUTE,
    MdmXMLTags.PARENT_ATTRIBUTE,
    MdmXMLTags.ANCESTORS_ATTRIBUTE,
    MdmXMLTags.HIERARCHY_ATTRIBUTE,
    MdmXMLTags.IS_CUSTOM_MEMBER_ATTRIBUTE,
    MdmXMLTags.VALUE_LINEAGE_ATTRIBUTE,
    MdmXMLTags.VALUE_SEPARATION_STRING,
    MdmXMLTags.ET_KEY_COLUMN_NAME,
    MdmXMLTags.ET_LEVEL_NAME_COLUMN_NAME,
    MdmXMLTags.IS_92_LIST_DIMENSION
  };

  /**
   * Separator of the parts of a unique value when the dimension stores none.
   */
  private static final String DEFAULT_VALUE_SEPARATION_STRING = "::";
  /**
   * The level-name column always has this fixed name, while the key column takes the dimension's
   * name.
   */
  private static final String ET_LEVEL_NAME_COLUMN_NAME = "LEVEL_NAME";

  /**
   * The query and the two view columns stay null until first requested, then are created once by
   * the synchronized createQuery and createViewColumns.
   */
  private BaseQuery m_Query = null;
  private MdmViewColumn m_KeyColumn = null;
  private MdmViewColumn m_LevelNameColumn = null;

  MdmPrimaryDimension(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  /**
   * The last argument, the containing object, is null, so a dimension built this way is held by no
   * other object.
   */
  public MdmPrimaryDimension(String name, String id, short persistenceType,
                             BaseMetadataProvider metadataProvider)
  {
    super(name, id, persistenceType, metadataProvider, null);
  }

  protected XMLTag getPropertyXMLTag(String namespaceURI, String localName)
  {
    // Local tags are matched first, so a local tag takes priority over a superclass tag with the
    // same namespace and name.
    XMLTag tag = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == tag)
      tag = super.getPropertyXMLTag(namespaceURI, localName);
    return tag;
  }

  /**
   * Held like any object, not by a primary dimension: at the top level, or in a cube for a measure
   * dimension.
   */
  public static XMLTag classGetContainedByPropertyTag()
  {
    return BaseMetadataObject.classGetContainedByPropertyTag();
  }

  /**
   * A primary dimension named in an organizational schema is a top-level object of its owner, not
   * one held by the organizational schema.
   */
  public static String generateIDFromXML(BaseMetadataObject parent, XMLTag tag, String name, String owner, String namespace, MetadataXMLReader reader) throws SAXException
  {
    // A null parent makes the ID generated as for a top-level object. Any other parent, including
    // a cube for a measure dimension, is passed through unchanged.
    return BaseMetadataObject.generateIDFromXML(parent instanceof MdmOrganizationalSchema ? null : parent, tag, name, owner, namespace, reader);
  }

  /**
   * The calculation models exist for every primary dimension read as 11g metadata.
   */
  protected void finishObjectCreation()
  {
    super.finishObjectCreation();
    // Metadata not read as 11g gets no calculation models here, so the get...CalcModel getters
    // return only what was read, possibly null.
    if (!getMetadataProvider().getDataProvider().read11gMetadata())
      return;
    FundamentalMetadataProvider fmdp =
      getMetadataProvider().getDataProvider().getFundamentalMetadataProvider();
    // Each call is skipped when its model already has a data type, so these four calls can run
    // again on a refetched dimension without creating duplicates.
    ensureCalcModel(MdmXMLTags.NUMBER_CALC_MODEL, "Number", fmdp.getNumberDataType());
    ensureCalcModel(MdmXMLTags.STRING_CALC_MODEL, "String", fmdp.getStringDataType());
    ensureCalcModel(MdmXMLTags.DATE_CALC_MODEL, "Date", fmdp.getDateDataType());
    ensureCalcModel(MdmXMLTags.BOOLEAN_CALC_MODEL, "Boolean", fmdp.getBooleanDataType());
  }

  /**
   * Creates the calculation model held under the tag, named after its data type, unless it
   * exists; one still registered from before a refetch is held again, and one read without its
   * data type (as committed by a session that imported the dimension) is given it.
   */
  final void ensureCalcModel(XMLTag tag, String name, FundamentalMetadataObject dataType)
  {
    MdmDimensionCalculationModel model = (MdmDimensionCalculationModel) getPropertyObjectValue(tag);
    // The model is rebuilt only if it is absent or lacks its data type. A model read with a data
    // type is left exactly as read.
    if (null != model && null != model.getDataType())
      return;
    // The ID depends only on this dimension and the type name, for example generateID(this,
    // "Number"), so a model registered before a refetch is found again under the same ID.
    String id = generateID(this, name);
    // The lookup order is the held property, then a registered object of the calculation-model
    // class, and only then a new model.
    if (null == model)
      model = (MdmDimensionCalculationModel) getRegisteredObject(id, MdmDimensionCalculationModel.class);
    if (null == model)
      model = new MdmDimensionCalculationModel(name, id, getPersistenceType(), this);
    // Both the model's data type and this dimension's property are set with the dimension's
    // persistence type. This keeps a model found or created here at the same persistence as its
    // dimension.
    MdmXMLTags.DATA_TYPE.initializeProperty(model, dataType, getPersistenceType());
    tag.initializeProperty(this, model, getPersistenceType());
  }

  //-----------------------------------------------------------------------------
  // Owner
  //-----------------------------------------------------------------------------

  public final void setOwner(MdmDatabaseSchema schema)
  {
    setPropertyObjectValue(MdmXMLTags.OWNER, schema);
  }

  public MdmDimension getEnclosingDimension()
  {
    return this;
  }

  public MdmPrimaryDimension getPrimaryDimension(short persistenceType)
  {
    return this;
  }

  /**
   * The stored data type, or the type of the SQL data type.
   */
  public MetadataObject getType()
  {
    MetadataObject type = (MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE);
    // When no data type is stored, the type is derived from getSQLDataType and is never
    // boolean-valued.
    return (null != type) ? type : convertSQLDataTypeToOldDataType(getSQLDataType(), false);
  }

  public SQLDataType getSQLDataType()
  {
    // This method is not final. getType's fallback goes through it, so a subclass override changes
    // both results.
    return convertOldDataTypeToSQLDataType((MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
  }

  protected SourceDefinition getTypeDefinition()
  {
    // The type definition comes from getDataType's Source, not from the stored DATA_TYPE property
    // directly.
    return getDataType().getSource().getDefinition();
  }

  /**
   * The members whose values the calculation models assign.
   */
  abstract List getMembers();

  //-----------------------------------------------------------------------------
  // Hierarchies, levels and attributes
  //-----------------------------------------------------------------------------

  public final MdmHierarchy getDefaultHierarchy()
  {
    return (MdmHierarchy)getPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT);
  }

  public final void setDefaultHierarchy(MdmHierarchy hierarchy)
  {
    setPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT, hierarchy);
  }

  public final List getHierarchies()
  {
    return getPropertyListValues(MdmXMLTags.HIERARCHIES);
  }

  public final MdmLevelHierarchy findOrCreateLevelHierarchy(String name)
  {
    // Level and value hierarchies share the HIERARCHIES list and the same ID scheme,
    // generateID(this, name), so the name alone determines the ID.
    return (MdmLevelHierarchy)findOrCreateContainedObject(generateID(this, name), name, (short)0,
                                                          MdmXMLTags.HIERARCHIES, MdmLevelHierarchy.class);
  }

  public final MdmValueHierarchy findOrCreateValueHierarchy(String name)
  {
    return (MdmValueHierarchy)findOrCreateContainedObject(generateID(this, name), name, (short)0,
                                                          MdmXMLTags.HIERARCHIES, MdmValueHierarchy.class);
  }

  public final List<MdmDimensionLevel> getDimensionLevels()
  {
    // The cast is unchecked; the list is assumed to hold only dimension levels.
    return (List<MdmDimensionLevel>)getPropertyListValues(MdmXMLTags.DIMENSION_LEVELS);
  }

  public final MdmDimensionLevel findOrCreateDimensionLevel(String name)
  {
    return (MdmDimensionLevel)findOrCreateContainedObject(generateID(this, name), name, (short)0,
                                                          MdmXMLTags.DIMENSION_LEVELS, MdmDimensionLevel.class);
  }

  public final List getAttributes()
  {
    return getPropertyListValues(MdmXMLTags.ATTRIBUTES);
  }

  final void addAttribute(MdmAttribute attribute)
  {
    // Adding is package-private, so outside this package attributes are added only through
    // findOrCreateBaseAttribute, while removal is public.
    addToListProperty(MdmXMLTags.ATTRIBUTES, attribute);
  }

  public final void removeAttribute(MdmAttribute attribute)
  {
    removeFromListProperty(MdmXMLTags.ATTRIBUTES, attribute);
  }

  public final MdmBaseAttribute findOrCreateBaseAttribute(String name)
  {
    // Base attributes go into the ATTRIBUTES list that getAttributes returns, under an ID built
    // from this dimension and the name.
    return (MdmBaseAttribute)findOrCreateContainedObject(generateID(this, name), name, (short)0,
                                                         MdmXMLTags.ATTRIBUTES, MdmBaseAttribute.class);
  }

  public final MdmAttribute getValueDescriptionAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.VALUE_DESC);
  }

  public final void setValueDescriptionAttribute(MdmAttribute attribute)
  {
    setPropertyObjectValue(MdmXMLTags.VALUE_DESC, attribute);
  }

  public final MdmAttribute getShortValueDescriptionAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.SHORT_VALUE_DESC);
  }

  public final void setShortValueDescriptionAttribute(MdmAttribute attribute)
  {
    setPropertyObjectValue(MdmXMLTags.SHORT_VALUE_DESC, attribute);
  }

  public final MdmAttribute getLevelAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.LEVEL_ATTRIBUTE);
  }

  public final MdmAttribute getLevelDepthAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.LEVEL_DEPTH_ATTRIBUTE);
  }

  public final MdmAttribute getLocalValueAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.LOCAL_VALUE_ATTRIBUTE);
  }

  public final MdmAttribute getParentAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.PARENT_ATTRIBUTE);
  }

  public final MdmAttribute getAncestorsAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.ANCESTORS_ATTRIBUTE);
  }

  public final MdmAttribute getHierarchyAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.HIERARCHY_ATTRIBUTE);
  }

  public final MdmAttribute getIsCustomMemberAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.IS_CUSTOM_MEMBER_ATTRIBUTE);
  }

  public final MdmAttribute getValueLineageAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.VALUE_LINEAGE_ATTRIBUTE);
  }

  //-----------------------------------------------------------------------------
  // Calculation models
  //-----------------------------------------------------------------------------

  public final MdmDimensionCalculationModel getNumberCalcModel()
  {
    return (MdmDimensionCalculationModel)getPropertyObjectValue(MdmXMLTags.NUMBER_CALC_MODEL);
  }

  public final MdmDimensionCalculationModel getStringCalcModel()
  {
    return (MdmDimensionCalculationModel)getPropertyObjectValue(MdmXMLTags.STRING_CALC_MODEL);
  }

  public final MdmDimensionCalculationModel getDateCalcModel()
  {
    return (MdmDimensionCalculationModel)getPropertyObjectValue(MdmXMLTags.DATE_CALC_MODEL);
  }

  public final MdmDimensionCalculationModel getBooleanCalcModel()
  {
    return (MdmDimensionCalculationModel)getPropertyObjectValue(MdmXMLTags.BOOLEAN_CALC_MODEL);
  }

  /**
   * The calculation model of the dimension's own data type: boolean, string, date, and number for
   * any other type.
   */
  MdmDimensionCalculationModel getExtractModel()
  {
    // The type is compared by identity with the fundamental provider's data type objects; an equal
    // but distinct object would not match.
    MetadataObject type = getDataType();
    FundamentalMetadataProvider fmdp =
      getMetadataProvider().getDataProvider().getFundamentalMetadataProvider();
    if (type == fmdp.getBooleanDataType())
      return getBooleanCalcModel();
    if (type == fmdp.getStringDataType())
      return getStringCalcModel();
    if (type == fmdp.getDateDataType())
      return getDateCalcModel();
    // Any other type, including a null data type, falls through to the number model.
    return getNumberCalcModel();
  }

  //-----------------------------------------------------------------------------
  // Member values
  //-----------------------------------------------------------------------------

  public final MdmValueConverter getValueConverter()
  {
    return getMetadataProvider().getValueConverter();
  }

  public final String getValueSeparationString()
  {
    String separator = getPropertyStringValue(MdmXMLTags.VALUE_SEPARATION_STRING);
    // An empty stored separator counts as none, so both null and "" give "::".
    return (null == separator || 0 == separator.length()) ? DEFAULT_VALUE_SEPARATION_STRING : separator;
  }

  //-----------------------------------------------------------------------------
  // Organization and member list map
  //-----------------------------------------------------------------------------

  public final PrimaryDimensionOrganization getOrganization()
  {
    return (PrimaryDimensionOrganization)getPropertyObjectValue(MdmXMLTags.DIMENSION_ORGANIZATION);
  }

  /**
   * As for cubes, the organization is named "$AW_ORGANIZATION"; an active branch holding the AW
   * gets an isolation state for this dimension.
   */
  public final AWPrimaryDimensionOrganization findOrCreateAWPrimaryDimensionOrganization(AW aw)
  {
    // Because the name is fixed, each dimension has at most one AW organization ID. A later call
    // with another AW reaches the same ID, and setAW then replaces its AW.
    String orgName = "$AW_ORGANIZATION";
    AWPrimaryDimensionOrganization org =
      (AWPrimaryDimensionOrganization)findOrCreateContainedObject(generateID(this, orgName), orgName, (short)0,
                                                                  MdmXMLTags.DIMENSION_ORGANIZATION,
                                                                  AWPrimaryDimensionOrganization.class);
    // setAW runs on every call, whether the organization was just created or already existed.
    org.setAW(aw);
    Branch branch = getBaseMetadataProvider().getDataProvider().getCurrentSession().getBranch();
    // Isolation state is created only when the session has a branch and that branch's AWs include
    // this AW; otherwise the organization is returned without it.
    if (null != branch && branch.getAWs().contains(aw))
      createIsolationState(branch);
    return org;
  }

  public final MemberListMap getMemberListMap()
  {
    return (MemberListMap)getPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP);
  }

  public final void setMemberListMap(MemberListMap map)
  {
    setPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP, map);
  }

  public final MemberListMap findOrCreateMemberListMap()
  {
    // The map's ID is generated from this dimension's internal ID and "MAP", so repeated calls ask
    // for the same ID.
    return findOrCreateMemberListMap(generateID(new String[] {getInternalID(), "MAP"}));
  }

  //-----------------------------------------------------------------------------
  // ET view
  //-----------------------------------------------------------------------------

  public final MdmViewColumn getETKeyColumn()
  {
    // The null test runs unlocked; only when a column is missing does the caller take the lock in
    // createViewColumns, which tests again.
    if (null == m_KeyColumn)
      createViewColumns();
    return m_KeyColumn;
  }

  public final MdmViewColumn getETLevelNameColumn()
  {
    if (null == m_LevelNameColumn)
      createViewColumns();
    return m_LevelNameColumn;
  }

  /**
   * The key column is named after the dimension, as are the dimensionality columns that join it.
   */
  private synchronized void createViewColumns()
  {
    // Testing the key column alone is enough, because both columns are assigned together inside
    // this synchronized method.
    if (null != m_KeyColumn)
      return;
    m_KeyColumn = new MdmViewColumn(this, getName(), MdmXMLTags.ET_KEY_COLUMN_NAME);
    m_LevelNameColumn = new MdmViewColumn(this, ET_LEVEL_NAME_COLUMN_NAME, MdmXMLTags.ET_LEVEL_NAME_COLUMN_NAME);
  }

  /**
   * Key column, level name column, then the columns of each dimension level.
   */
  final void populateBaseETViewColumns(List<MdmQueryColumn> columns)
  {
    // This order sets the ET view's column order. getQueryColumns appends the attribute columns
    // after these.
    columns.add(getETKeyColumn());
    columns.add(getETLevelNameColumn());
    for (MdmDimensionLevel level : getDimensionLevels())
      level.populateQueryColumns(columns);
  }

  final MdmQueryColumn getBaseETViewColumn(String columnName)
  {
    // Names are tested in the same order the columns are listed, and the first match wins. For a
    // dimension named LEVEL_NAME, that name returns the key column, not the level-name column.
    if (getETKeyColumn().getName().equals(columnName))
      return getETKeyColumn();
    if (getETLevelNameColumn().getName().equals(columnName))
      return getETLevelNameColumn();
    for (MdmDimensionLevel level : getDimensionLevels())
    {
      MdmQueryColumn column = level.getQueryColumn(columnName);
      // Each dimension level is asked in list order; a level returning null means it has no column
      // by that name.
      if (null != column)
        return column;
    }
    // No base column matched; getQueryColumn then searches the attribute columns.
    return null;
  }

  public final String getQueryName()
  {
    // The query is named by the dimension's ID, not its display name.
    return getID();
  }

  public final Query getQuery()
  {
    // This uses the same lazy, once-only creation as the view columns, so every caller gets the
    // same BaseQuery.
    if (null == m_Query)
      createQuery();
    return m_Query;
  }

  private synchronized void createQuery()
  {
    if (null == m_Query)
      m_Query = new BaseQuery(this);
  }

  public final List<MdmQueryColumn> getQueryColumns()
  {
    // A new list is built on each call, so callers may change it without affecting later results.
    List<MdmQueryColumn> columns = new ArrayList<MdmQueryColumn>();
    populateBaseETViewColumns(columns);
    populateAttributeColumnList(columns);
    return columns;
  }

  public final MdmQueryColumn getQueryColumn(String columnName)
  {
    // A null name returns null before any column is searched, so no name comparison ever receives
    // null.
    if (null == columnName)
      return null;
    MdmQueryColumn column = getBaseETViewColumn(columnName);
    return (null != column) ? column : getAttributeColumn(columnName);
  }
}
