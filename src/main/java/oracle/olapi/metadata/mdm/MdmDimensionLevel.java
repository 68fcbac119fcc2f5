package oracle.olapi.metadata.mdm;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

// represents a dimension level
public class  MdmDimensionLevel
    extends MdmSubDimension
    implements MdmMemberListMapOwner, MdmViewColumnOwner
{
    /**
     * Names accepted by setLevelType; matching is case-insensitive.
     */
    public static final String LEVEL_TYPE_STANDARD = "STANDARD";
    public static final String LEVEL_TYPE_YEAR     = "YEAR";
    public static final String LEVEL_TYPE_HALFYEAR = "HALFYEAR";
    public static final String LEVEL_TYPE_QUARTER  = "QUARTER";
    public static final String LEVEL_TYPE_MONTH    = "MONTH";
    public static final String LEVEL_TYPE_WEEK     = "WEEK";
    public static final String LEVEL_TYPE_DAY      = "DAY";
    public static final String LEVEL_TYPE_HOUR     = "HOUR";
    public static final String LEVEL_TYPE_MINUTE   = "MINUTE";
    public static final String LEVEL_TYPE_SECOND   = "SECOND";

    private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
        MdmXMLTags.LEVEL_TYPE,
        MdmXMLTags.MEMBER_LIST_MAP,
        MdmXMLTags.UNIQUE_KEY_ATTRIBUTE,
        MdmXMLTags.ET_KEY_COLUMN_NAME,
        MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME
    };

    private List m_NativeViewColumns;
    private MdmViewColumn m_LevelKeyColumn = null;
    private MdmViewColumn m_LocalValueColumn = null;

    /**
     * Lazily create the level key and local value view columns.
     */
    private synchronized void createViewColumns()
    {
        // The key column is checked as the marker that both columns exist, since both are always
        // created together under the lock.
        if (null != m_LevelKeyColumn)
        {
            return;
        }
        m_LevelKeyColumn = new MdmViewColumn(
            this,
            getName(),
            MdmXMLTags.ET_KEY_COLUMN_NAME,
            DataType.VARCHAR2.toSQLDataType());
        // The local value column is named after the level with a "_LOCAL_VALUE" suffix, e.g. level
        // MONTH gives MONTH_LOCAL_VALUE.
        m_LocalValueColumn = new MdmViewColumn(
            this,
            getName() + "_LOCAL_VALUE",
            MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME,
            DataType.VARCHAR2.toSQLDataType());
    }

    /**
     * This returns a collection of all the columns that can be queried:
     * The level key column, the local value column, and the columns of
     * any unique key attributes.
     * @param columns the list to populate with query columns
     */
    final void populateQueryColumns(List columns)
    {
        // Order is fixed: level key column, local value column, then one column per unique key
        // attribute in list order.
        columns.add(getETViewLevelKeyColumn());
        columns.add(getETViewLocalValueColumn());
        List attributeList = getUniqueKeyAttributes();
        if (null == attributeList)
        {
            return;
        }
        Iterator iterator = attributeList.iterator();
        while (iterator.hasNext())
        {
            MdmBaseAttribute attribute =
                (MdmBaseAttribute) iterator.next();
            columns.add(attribute.getETAttributeColumn());
        }
    }

    /**
     * This returns the query column that has the given name
     * @param mdmName The MDM name that we are looking for
     * @return the query column, or null if not found
     */
    final MdmQueryColumn getQueryColumn(String mdmName)
    {
        // The level key column is found by the level's own name, since it is named after the
        // level.
        if (getName().equals(mdmName))
        {
            return getETViewLevelKeyColumn();
        }
        else if (getETViewLocalValueColumn().getName().equals(mdmName))
        {
            return getETViewLocalValueColumn();
        }
        // Unlike populateQueryColumns, this has no null guard, so a null attribute list throws
        // NullPointerException.
        Iterator iterator = getUniqueKeyAttributes().iterator();
        while (iterator.hasNext())
        {
            MdmBaseAttribute attribute =
                (MdmBaseAttribute) iterator.next();
            if (attribute.getETAttributeColumn().getName().equals(mdmName))
            {
                return attribute.getETAttributeColumn();
            }
        }
        return null;
    }

    /**
     * Translating the Level Type
     *  STANDARD  --> STANDARD
     *  YEAR      --> TIME_YEAR
     *  HALFYEAR  --> TIME_HALFYEAR
     *  QUARTER   --> TIME_QUARTER
     *  MONTH     --> TIME_MONTH
     *  WEEK      --> TIME_WEEK
     *  DAY       --> TIME_DAY
     *  HOUR      --> TIME_HOUR
     *  MINUTE    --> TIME_MINUTE
     *  SECOND    --> TIME_SECOND
     */
    private static String[] LEVEL_TYPE_TRANSLATION_ARRAY =
    {
        "STANDARD", "STANDARD",
        "TIME_YEAR", LEVEL_TYPE_YEAR,
        "TIME_HALFYEAR", LEVEL_TYPE_HALFYEAR,
        "TIME_QUARTER", LEVEL_TYPE_QUARTER,
        "TIME_MONTH", LEVEL_TYPE_MONTH,
        "TIME_WEEK", LEVEL_TYPE_WEEK,
        "TIME_DAY", LEVEL_TYPE_DAY,
        "TIME_HOUR", LEVEL_TYPE_HOUR,
        "TIME_MINUTE", LEVEL_TYPE_MINUTE,
        "TIME_SECOND", LEVEL_TYPE_SECOND
    };

    /**
     * With getAW true, an API value becomes the stored form and an unknown value throws; with
     * false, a stored value becomes the API value and an unknown one becomes STANDARD, e.g.
     * "time_month" read back gives MONTH.
     */
    private String translateLevelType(String levelType, boolean getAW)
    {
        // If property is null, return null
        if (null == levelType)
            return null;

        // Translation
        for(int i=0; i< LEVEL_TYPE_TRANSLATION_ARRAY.length; i=i+2)
        {
            String awOption  = LEVEL_TYPE_TRANSLATION_ARRAY[i];
            String mdmOption = LEVEL_TYPE_TRANSLATION_ARRAY[i+1];
            if (getAW && levelType.equalsIgnoreCase(mdmOption) )
                return awOption;
            if (!getAW && levelType.equalsIgnoreCase(awOption) )
                return mdmOption;
        }

        // if setting level type, and we cant find it... fail
        if (getAW)
            throw new MdmInvalidValueException();
        // if getting level type, and we can't find it.. make it a standard level
        return MdmDimensionLevel.LEVEL_TYPE_STANDARD;
    }

    /**
     * create a new blank level with the given metadata provider. This constructor is
     * to be used for creating new objects, and then providing them to the API.
     * This constructor is NOT to be used when creating existing objects from
     * repository data.
     *
     * @param metadataProvider the provider for this object
     *
     */
    MdmDimensionLevel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * creates a new level with the provided data and attaches it to the
     * specified parent, but only if the specified parent is of the appropriate
     * type ... otherwise throws an exception. This constructor is to be used
     * when creating existing objects from repository data.
     *
     * @param key the identifier for this metadata object
     * @param name the human-readable name for this object
     * @param persistentState the persistence state of this object
     * @param topLevelObject the dimension object to which this level will be added
     */
    MdmDimensionLevel(
        String key,
        String name,
        short persistentState,
        BaseMetadataObject topLevelObject)
    {
        // The key is not passed on; the parent must be an MdmDimension or the cast throws
        // ClassCastException.
        super(name, persistentState, (MdmDimension) topLevelObject);
    }

    /**
     * Returns the data type of this object.
     * @return the sqlDataType of this object.
     */
    public SQLDataType getSQLDataType()
    {
        // Every level reports VARCHAR2 regardless of its member data.
        return DataType.VARCHAR2.toSQLDataType();
    }

    protected final Set getInputDefinitions()
    {
        return Collections.EMPTY_SET;
    }

    protected final SourceDefinition getTypeDefinition()
    {
        return getPrimaryDimension().getSource().getDefinition();
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSION_LEVEL_TAG;
    }

    protected XMLTag getPropertyXMLTag(String namespace, String localElementName)
    {
        XMLTag xmlTag = findXMLTag(namespace, localElementName, LOCAL_TAGS);
        if (null == xmlTag)
        {
            xmlTag = super.getPropertyXMLTag(namespace, localElementName);
        }
        return xmlTag;
    }

    public static String generateIDFromXML(BaseMetadataObject parentTLO, XMLTag type, String valueFromXML,
                                           String name, String containedBy, MetadataXMLReader parser)
            throws SAXException
    {
        return MdmSubDimension.generateIDFromXML(parentTLO.getTopLevelObject(parser.getPersistenceType()), type,
                               valueFromXML, name, containedBy, parser);
    }

    public MdmDimension getEnclosingDimension()
    {
        return getPrimaryDimension();
    }

    public void setEnclosingDimension(MdmPrimaryDimension primaryDimension)
    {
        setPrimaryDimension(primaryDimension);
    }

    final void setPrimaryDimension(MdmPrimaryDimension primaryDimension)
    {
        setContainedByObject(primaryDimension);
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object cx)
    {
        Object result = null;

        // Visitors that are not Mdm11_ObjectVisitor get null back.
        if (visitor instanceof Mdm11_ObjectVisitor)
        {
            result = ((Mdm11_ObjectVisitor)visitor).visitMdmDimensionLevel(this, cx);
        }
        return result;
    }

    public final List<MdmBaseAttribute> getUniqueKeyAttributes()
    {
        return (List<MdmBaseAttribute>) getPropertyListValues(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE);
    }

    public final void addUniqueKeyAttribute(MdmBaseAttribute uniqueAttribute)
    {
        addToListProperty(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE, uniqueAttribute);
    }

    public final void removeUniqueKeyAttribute(MdmBaseAttribute uniqueAttribute)
    {
        removeFromListProperty(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE, uniqueAttribute);
    }


    public String getLevelType() throws MetadataNotFoundException
    {
        return translateLevelType(getPropertyStringValue(MdmXMLTags.LEVEL_TYPE), false);

    }

    public void setLevelType(String levelType) throws MdmInvalidValueException
    {
        // Translation runs before storing, so an unknown level type throws and nothing is written.
        setPropertyStringValue(MdmXMLTags.LEVEL_TYPE, translateLevelType(levelType, true));
    }

    /**
     * There is only one MemberListMap per level.
     */
    public final MemberListMap getMemberListMap()
    {
        return (MemberListMap) getPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP);
    }

    public final void setMemberListMap(MemberListMap memberListMap)
    {
        setPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP, memberListMap);
    }

    /**
     * Return the view level key column
     */
    public final MdmViewColumn getETViewLevelKeyColumn()
    {
        // A null check outside the synchronized method skips locking once the columns exist.
        if (null == m_LevelKeyColumn)
        {
            createViewColumns();
        }
        return m_LevelKeyColumn;
    }

    /**
     * Return the view local value column
     */
    public final MdmViewColumn getETViewLocalValueColumn()
    {
        if (null == m_LocalValueColumn)
        {
            createViewColumns();
        }
        return m_LocalValueColumn;
    }

    public MemberListMap findOrCreateMemberListMap()
    {
        // The map's ID is derived from this level's internal ID plus "MAP", so repeated calls find
        // the same map.
        final String id = generateID(new String[]{getInternalID(),"MAP"});
        return findOrCreateMemberListMap(id);
    }

}
