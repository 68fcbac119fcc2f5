/*
 * Defines, as shared static constants, every XMLTag that the MDM metadata classes use to name
 * their objects and properties. Each class keeps its own subset in a LOCAL_TAGS array and resolves
 * an element by searching that array before its superclass, so a tag takes effect only in the
 * classes that list it. Object tags carry the class to build and the factory that builds it.
 * Property tags that hold objects carry the expected class and either a factory or null. Several
 * constants share one element name, and which of them applies depends on the class doing the
 * lookup.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import oracle.olapi.metadata.mapping.MappingXMLTags;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mapping.SolvedValueHierarchyMap;
import oracle.olapi.metadata.mtm.MtmSourceMap;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.OrderByClause;
import oracle.olapi.syntax.Query;

/**
 * Holds the XML tags for the MDM classes. Tags that already existed in the 0.1 format carry the
 * same name for 0.1 and 1.0 (object tags are prefixed with "Mdm" in 0.1); tags of objects and
 * properties that only exist from 1.0 on have no 0.1 name. A contained list shares its element
 * name with the object tag of its items; a choice list is a container element holding them.
 */
public final class MdmXMLTags
{
    /**
     * Declared before every tag that passes it, because static fields are initialized in textual
     * order; a tag placed above this line would capture null as its factory. This one instance
     * serves every tag below that names FACTORY.
     */
    public static final MetadataXMLReaderFactory FACTORY = new MdmMetadataXMLFactory();

    /**
     * Has no body, but calling it still triggers class initialization, so every static tag below
     * has been constructed by the time it returns.
     */
    public static void init()
    {
    }

    /**
     * base tags; the very same objects, since readers and writers test them by identity
     */
    public static final XMLTag NAME      = BaseMetadataXMLTags.NAME;
    public static final XMLTag OWNER     = BaseMetadataXMLTags.OWNER;
    public static final XMLTag NAMESPACE = BaseMetadataXMLTags.NAMESPACE;
    public static final XMLTag NEW_NAME  = BaseMetadataXMLTags.NEW_NAME;

    /**
     * The NewID attribute of a Rename element
     */
    public static final XMLTag NEW_ID = new XMLTag(null, "NewID", 2, 3, 4);

    /**
     * Object tags. Top-level objects are paired with the Metadata element.
     */
    public static final XMLTag ROOTSCHEMA_TAG = new XMLTag(null, "RootSchema", 9,
        MdmRootSchema.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    /**
     * DatabaseSchema, like RootSchema, OrganizationalSchema, Cube, Table and NamedBuildProcess,
     * has no 0.1 name, so these top-level objects occur only in 1.0 files.
     */
    public static final XMLTag DATABASESCHEMA_TAG = new XMLTag(null, "DatabaseSchema", 9,
        MdmDatabaseSchema.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    public static final XMLTag ORGANIZATIONALSCHEMA_TAG = new XMLTag(null, "OrganizationalSchema", 9,
        MdmOrganizationalSchema.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    public static final XMLTag CUBE_TAG = new XMLTag(null, "Cube", 9,
        MdmCube.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    public static final XMLTag STANDARD_DIMENSION_TAG = new XMLTag("MdmStandardDimension", "StandardDimension", 9,
        MdmStandardDimension.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    /**
     * Returned by MdmTimeDimension.getXMLTag; being paired with the Metadata element makes a time
     * dimension a top-level object, and its 0.1 name MdmTimeDimension lets it appear in both
     * formats.
     */
    public static final XMLTag TIME_DIMENSION_TAG = new XMLTag("MdmTimeDimension", "TimeDimension", 9,
        MdmTimeDimension.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    public static final XMLTag TABLE_TAG = new XMLTag(null, "Table", 9,
        MdmTable.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    public static final XMLTag NAMED_BUILD_PROCESS_TAG = new XMLTag(null, "NamedBuildProcess", 9,
        MdmNamedBuildProcess.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);

    /**
     * Has no Metadata pairing, unlike the tags above, so an MdmSchema is a nested object, while
     * DatabaseSchema and OrganizationalSchema are top-level.
     */
    public static final XMLTag SCHEMA_TAG = new XMLTag("MdmSchema", "Schema", 9,
        MdmSchema.class, FACTORY);
    /**
     * Declared among the nested object tags yet paired with the Metadata element, so a measure
     * dimension is top-level, while the hierarchies and levels that follow are not.
     */
    public static final XMLTag MEASURE_DIMENSION_TAG = new XMLTag("MdmMeasureDimension", "MeasureDimension", 9,
        MdmMeasureDimension.class, FACTORY, BaseMetadataXMLTags.METADATA_TAG);
    public static final XMLTag LEVEL_HIERARCHY_TAG = new XMLTag("MdmLevelHierarchy", "LevelHierarchy", 9,
        MdmLevelHierarchy.class, FACTORY);
    /**
     * Returned by MdmValueHierarchy.getXMLTag; the class is nested, having no Metadata pairing,
     * and has existed since 0.1 as MdmValueHierarchy.
     */
    public static final XMLTag VALUE_HIERARCHY_TAG = new XMLTag("MdmValueHierarchy", "ValueHierarchy", 9,
        MdmValueHierarchy.class, FACTORY);
    /**
     * Shares the element name HierarchyLevel with LEVELS, which names MdmLevel instead of
     * MdmHierarchyLevel; the two are distinct objects, so a class gets the behaviour of whichever
     * one it lists.
     */
    public static final XMLTag HIERARCHY_LEVEL_TAG = new XMLTag(null, "HierarchyLevel", 9,
        MdmHierarchyLevel.class, FACTORY);
    /**
     * DimensionLevel is also the element name of DIMENSION_LEVELS and DIMENSION_LEVEL_REF; the
     * latter passes no factory.
     */
    public static final XMLTag DIMENSION_LEVEL_TAG = new XMLTag(null, "DimensionLevel", 9,
        MdmDimensionLevel.class, FACTORY);
    public static final XMLTag BASE_ATTRIBUTE_TAG = new XMLTag(null, "BaseAttribute", 9,
        MdmBaseAttribute.class, FACTORY);
    public static final XMLTag DERIVED_ATTRIBUTE_TAG = new XMLTag(null, "DerivedAttribute", 9,
        MdmDerivedAttribute.class, FACTORY);
    public static final XMLTag MV_DERIVED_ATTRIBUTE_TAG = new XMLTag(null, "MultiValuedDerivedAttribute", 9,
        MdmMultiValuedDerivedAttribute.class, FACTORY);
    public static final XMLTag BASE_MEASURE_TAG = new XMLTag(null, "BaseMeasure", 9,
        MdmBaseMeasure.class, FACTORY);
    public static final XMLTag DERIVED_MEASURE_TAG = new XMLTag(null, "DerivedMeasure", 9,
        MdmDerivedMeasure.class, FACTORY);
    public static final XMLTag DIMENSIONALITY_TAG = new XMLTag(null, "Dimensionality", 9,
        MdmDimensionality.class, FACTORY);
    public static final XMLTag COLUMN_TAG = new XMLTag(null, "Column", 9,
        MdmColumn.class, FACTORY);
    public static final XMLTag CUSTOM_MEMBER_TAG = new XMLTag(null, "CustomMember", 9,
        MdmCustomMember.class, FACTORY);
    public static final XMLTag ASSIGNMENT_TAG = new XMLTag(null, "Assignment", 9,
        MdmAssignment.class, FACTORY);
    public static final XMLTag DESCRIPTION_TAG = new XMLTag(null, "Description", 9,
        MdmDescription.class, FACTORY);
    public static final XMLTag PROPERTY_TAG = new XMLTag(null, "MetadataProperty", 9,
        MdmMetadataProperty.class, FACTORY);
    public static final XMLTag DIMENSION_CALC_MODEL_TAG = new XMLTag("MdmDimensionCalculationModel", "DimensionCalculationModel", 9,
        MdmDimensionCalculationModel.class, FACTORY);
    public static final XMLTag ATTRIBUTE_MODEL_TAG = new XMLTag("MdmAttributeModel", "AttributeModel", 9,
        MdmAttributeModel.class, FACTORY);
    public static final XMLTag MEASURE_MODEL_TAG = new XMLTag("MdmMeasureModel", "MeasureModel", 9,
        MdmMeasureModel.class, FACTORY);
    /**
     * MdmTimeMember extends MdmStandardMember but overrides getXMLTag to return TIME_MEMBER_TAG,
     * so a time member does not identify itself with this tag.
     */
    public static final XMLTag STANDARD_MEMBER_TAG = new XMLTag("MdmStandardMember", "StandardMember", 9,
        MdmStandardMember.class, FACTORY);
    /**
     * Returned by MdmTimeMember.getXMLTag; it has no Metadata pairing, and a time dimension
     * reaches its time members through TIME_MEMBER_REF.
     */
    public static final XMLTag TIME_MEMBER_TAG = new XMLTag("MdmTimeMember", "TimeMember", 9,
        MdmTimeMember.class, FACTORY);

    /**
     * Hidden container properties; the object is nested in its container, so the property is
     * written only in the 0.1 format, as an attribute.
     */
    public static final XMLTag CONTAINER_PRIMARY_DIM = new XMLTag("ContainerPrimaryDim", "ContainerPrimaryDim",
        8, 0, 0, 3, MdmPrimaryDimension.class, null);
    /**
     * Unlike the other hidden container tags, this one names MdmLevelHierarchy, so it links an
     * object to a level hierarchy rather than to a dimension, an attribute or a measure.
     */
    public static final XMLTag HIERARCHY_ID = new XMLTag("HierarchyID", "HierarchyID",
        8, 0, 0, 3, MdmLevelHierarchy.class, null);
    public static final XMLTag CONTAINER_DIMENSION = new XMLTag("ContainerDimension", "ContainerDimension",
        8, 0, 0, 3, MdmPrimaryDimension.class, null);
    public static final XMLTag CONTAINER_ATTRIBUTE = new XMLTag("ContainerAttribute", "ContainerAttribute",
        8, 0, 0, 3, MdmAttribute.class, null);
    public static final XMLTag CONTAINER_MEASURE = new XMLTag("ContainerMeasure", "ContainerMeasure",
        8, 0, 0, 3, MdmMeasure.class, null);
    /**
     * Built from the containing dimension when the object is read, so it is never written.
     */
    public static final XMLTag CONTAINER_DIMENSIONALITY = new XMLTag(null, "ContainerDimensionality",
        8, 0, 0, 1, MdmDimensionality.class, FACTORY);
    /**
     * Holds an MdmDescriptionType, which has no string form, so it is never written.
     */
    public static final XMLTag DESCRIPTION_TYPE = new XMLTag(null, "DescriptionType", 8, 0, 8, 0);

    /**
     * MdmObject, descriptions and metadata properties
     */
    public static final XMLTag DESC = new XMLTag("Desc", "Desc", 2, 3, 4);
    public static final XMLTag SHORT_DESC = new XMLTag("ShortDesc", "ShortDesc", 2, 3, 4);
    public static final XMLTag CLASSIFICATIONS = new XMLTag(null, "Classification", 1, 1, 4);
    /**
     * A list of MdmDescription objects built by FACTORY, with the same class as DESCRIPTION_TAG;
     * it has no 0.1 name, so descriptions appear only in 1.0 files.
     */
    public static final XMLTag DESCRIPTIONS = new XMLTag(null, "Description", 6, 1, 0,
        MdmDescription.class, FACTORY);
    /**
     * Type is also the element name of the hidden TYPE tag for subdimensions; which of the two a
     * Type element maps to depends on the LOCAL_TAGS of the object being read.
     */
    public static final XMLTag DESC_TYPE = new XMLTag(null, "Type", 3, 3, 4);
    public static final XMLTag LANGUAGE = new XMLTag(null, "Language", 3, 3, 4);
    /**
     * Shares the element name Value and every argument with PROPERTY_VALUE, but the two are
     * separate objects, so descriptions and metadata properties each resolve their own.
     */
    public static final XMLTag DESCRIPTION_VALUE = new XMLTag(null, "Value", 2, 3, 4);
    /**
     * The same pattern as DESCRIPTIONS: the list tag repeats the element name and class of
     * PROPERTY_TAG and is built by FACTORY.
     */
    public static final XMLTag METADATA_PROPERTIES = new XMLTag(null, "MetadataProperty", 6, 1, 0,
        MdmMetadataProperty.class, FACTORY);
    public static final XMLTag PROPERTY_KEY = new XMLTag(null, "Key", 3, 3, 4);
    public static final XMLTag PROPERTY_VALUE = new XMLTag(null, "Value", 2, 3, 4);

    /**
     * MdmSource; the data type is a fundamental object, referenced by its ID
     */
    public static final XMLTag DATA_TYPE = new XMLTag("DataType", "DataType", 5, 0, 0,
        MetadataObject.class, null);
    /**
     * The map is built by this package's FACTORY even though its class, MtmSourceMap, comes from
     * the mtm package.
     */
    public static final XMLTag METADATA_MAP = new XMLTag("MetadataMap", "MetadataMap", 7, 0, 0,
        MtmSourceMap.class, FACTORY);
    public static final XMLTag MODEL = new XMLTag("Model", "Model", 7, 0, 0,
        MdmModel.class, FACTORY);
    public static final XMLTag SOURCE_DEF_REF = new XMLTag("SourceDefinition", "SourceDefinition", 2, 3, 4);
    /**
     * Also used, with identical arguments, by DERIVED_MEASURE_SQL_DATA_TYPE; it is 1.0-only
     * because its 0.1 name is null.
     */
    public static final XMLTag SQL_DATA_TYPE = new XMLTag(null, "SQLDataType", 2, 0, 7);

    /**
     * MdmDimension and MdmSubDimension
     */
    public static final XMLTag DIMENSION_CARDINALITY = new XMLTag("DimensionCardinality", "DimensionCardinality", 2, 3, 5);
    public static final XMLTag PLURAL_DESCRIPTION = new XMLTag("PluralDescription", "PluralDescription", 2, 3, 4);
    public static final XMLTag SHORT_PLURAL_DESCRIPTION = new XMLTag("ShortPluralDescription", "ShortPluralDescription", 2, 3, 4);
    /**
     * References an MdmAttribute with no factory, the same shape as the dimension's other
     * attribute tags such as LEVEL_ATTRIBUTE and PARENT_ATTRIBUTE.
     */
    public static final XMLTag VALUE_DESC = new XMLTag("ValueDesc", "ValueDesc", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag SHORT_VALUE_DESC = new XMLTag("ShortValueDesc", "ShortValueDesc", 4, 0, 0,
        MdmAttribute.class, null);
    /**
     * Holds an OrderByClause from the syntax package, built by FACTORY; it has no 0.1 name, so
     * custom order exists only in 1.0.
     */
    public static final XMLTag CUSTOM_ORDER = new XMLTag(null, "CustomOrder", 2, 0, 2,
        OrderByClause.class, FACTORY);
    /**
     * Unlike CUSTOM_ORDER, it keeps the same name, VisibleAttribute, in both formats and
     * references attributes without a factory.
     */
    public static final XMLTag VISIBLE_ATTRIBUTE = new XMLTag("VisibleAttribute", "VisibleAttribute", 4, 1, 0,
        MdmAttribute.class, null);
    /**
     * The type of a subdimension is its container, so like the container it is hidden
     */
    public static final XMLTag TYPE = new XMLTag("Type", "Type", 8, 0, 0, 2,
        MdmDimension.class, null);

    /**
     * MdmPrimaryDimension and its subclasses
     */
    public static final XMLTag DEFAULT_COMPONENT = new XMLTag("DefaultComponent", "DefaultComponent", 4, 0, 0,
        MdmHierarchy.class, null);
    /**
     * HIERARCHIES names MdmHierarchy, and MdmValueHierarchy extends that class, so value
     * hierarchies fit in this list alongside any other MdmHierarchy subclass.
     */
    public static final XMLTag HIERARCHIES = new XMLTag("Hierarchies", "Hierarchies", 7, 1, 0,
        MdmHierarchy.class, FACTORY);
    public static final XMLTag ATTRIBUTES = new XMLTag("Attributes", "Attributes", 7, 1, 0,
        MdmAttribute.class, FACTORY);
    /**
     * DimensionLevel elements under this list tag are built by FACTORY as MdmDimensionLevel, while
     * DIMENSION_LEVEL_REF uses the same name with no factory.
     */
    public static final XMLTag DIMENSION_LEVELS = new XMLTag(null, "DimensionLevel", 6, 1, 0,
        MdmDimensionLevel.class, FACTORY);
    /**
     * Same element name and class as CUSTOM_MEMBER_TAG and CUSTOM_MEMBER; only this list tag and
     * the object tag pass FACTORY.
     */
    public static final XMLTag CUSTOM_MEMBERS = new XMLTag(null, "CustomMember", 6, 1, 0,
        MdmCustomMember.class, FACTORY);
    /**
     * Built by FACTORY even though PrimaryDimensionOrganization lives in the deployment package,
     * unlike the mapping objects below, which use MappingXMLTags.FACTORY.
     */
    public static final XMLTag DIMENSION_ORGANIZATION = new XMLTag(null, "DimensionOrganization", 7, 0, 0,
        PrimaryDimensionOrganization.class, FACTORY);
    /**
     * The five calculation models share one class, MdmDimensionCalculationModel, and differ only
     * by element name, so the tag, not the object type, tells one model from another.
     */
    public static final XMLTag NUMBER_CALC_MODEL = new XMLTag("NumberCalcModel", "NumberCalcModel", 6, 0, 0,
        MdmDimensionCalculationModel.class, FACTORY);
    public static final XMLTag STRING_CALC_MODEL = new XMLTag("StringCalcModel", "StringCalcModel", 6, 0, 0,
        MdmDimensionCalculationModel.class, FACTORY);
    public static final XMLTag DATE_CALC_MODEL = new XMLTag("DateCalcModel", "DateCalcModel", 6, 0, 0,
        MdmDimensionCalculationModel.class, FACTORY);
    public static final XMLTag BOOLEAN_CALC_MODEL = new XMLTag("BooleanCalcModel", "BooleanCalcModel", 6, 0, 0,
        MdmDimensionCalculationModel.class, FACTORY);
    public static final XMLTag VALUE_CALC_MODEL = new XMLTag("ValueCalcModel", "ValueCalcModel", 6, 0, 0,
        MdmDimensionCalculationModel.class, FACTORY);
    /**
     * Each attribute tag from here through TIME_SPAN_ATTRIBUTE references an MdmAttribute with no
     * factory and keeps one name in both formats.
     */
    public static final XMLTag LEVEL_ATTRIBUTE = new XMLTag("LevelAttribute", "LevelAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag LEVEL_DEPTH_ATTRIBUTE = new XMLTag("LevelDepthAttribute", "LevelDepthAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag LOCAL_VALUE_ATTRIBUTE = new XMLTag("LocalValueAttribute", "LocalValueAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag PARENT_ATTRIBUTE = new XMLTag("ParentAttribute", "ParentAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag ANCESTORS_ATTRIBUTE = new XMLTag("AncestorsAttribute", "AncestorsAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag HIERARCHY_ATTRIBUTE = new XMLTag("HierarchyAttribute", "HierarchyAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag IS_CUSTOM_MEMBER_ATTRIBUTE = new XMLTag("IsCustomMemberAttribute", "IsCustomMemberAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag VALUE_LINEAGE_ATTRIBUTE = new XMLTag("ValueLineageAttribute", "ValueLineageAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    /**
     * MdmTimeDimension lists this tag in its LOCAL_TAGS, and getEndDateAttribute casts the value
     * stored under it to MdmAttribute.
     */
    public static final XMLTag END_DATE_ATTRIBUTE = new XMLTag("EndDateAttribute", "EndDateAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    /**
     * Listed with END_DATE_ATTRIBUTE in MdmTimeDimension's LOCAL_TAGS and read back through
     * getTimeSpanAttribute.
     */
    public static final XMLTag TIME_SPAN_ATTRIBUTE = new XMLTag("TimeSpanAttribute", "TimeSpanAttribute", 4, 0, 0,
        MdmAttribute.class, null);
    public static final XMLTag VALUE_SEPARATION_STRING = new XMLTag("ValueSeparationString", "ValueSeparationString", 2, 3, 4);
    /**
     * The ET column name tags are 1.0-only strings; MdmViewColumn.getName reads such a name from
     * its owner by tag and falls back to its default name when the stored one is null or empty.
     */
    public static final XMLTag ET_LEVEL_NAME_COLUMN_NAME = new XMLTag(null, "ETLevelNameColumnName", 2, 3, 4);
    /**
     * Read from 9.2 servers but never written
     */
    public static final XMLTag IS_92_LIST_DIMENSION = new XMLTag("Is92ListDimension", "Is92ListDimension", 2, 3, 6);

    /**
     * MdmHierarchy, MdmLevelHierarchy, MdmValueHierarchy, MdmHierarchyLevel and MdmLevel
     */
    public static final XMLTag DEFAULT_MEMBER = new XMLTag("DefaultMember", "DefaultMember", 2, 3, 4);
    /**
     * DEFAULT_MEMBER above holds the unique value of a member, as MdmValueHierarchy stores it;
     * null or an empty string reads back as no default member.
     */
    public static final XMLTag ET_VIEW_NAME = new XMLTag(null, "ETViewName", 2, 3, 4);
    public static final XMLTag ET_DEPTH_COLUMN_NAME = new XMLTag(null, "ETDepthColumnName", 2, 3, 4);
    public static final XMLTag ET_PARENT_COLUMN_NAME = new XMLTag(null, "ETParentColumnName", 2, 3, 4);
    /**
     * Levels are read as MdmLevel, the hierarchy level class every caller expects
     */
    public static final XMLTag LEVELS = new XMLTag(null, "HierarchyLevel", 6, 1, 0,
        MdmLevel.class, FACTORY);
    /**
     * Shares its element name with DIMENSION_LEVEL_TAG and DIMENSION_LEVELS but, unlike both of
     * them, passes no factory.
     */
    public static final XMLTag DIMENSION_LEVEL_REF = new XMLTag(null, "DimensionLevel", 4, 0, 0,
        MdmDimensionLevel.class, null);
    /**
     * Hierarchy level maps come from the mapping package and are built by MappingXMLTags.FACTORY,
     * not by this class's FACTORY.
     */
    public static final XMLTag HIERARCHY_LEVEL_MAP = new XMLTag(null, "HierarchyLevelMap", 6, 0, 0,
        HierarchyLevelMap.class, MappingXMLTags.FACTORY);
    /**
     * MdmValueHierarchy lists this tag and, in findOrCreateSolvedValueHierarchyMap, stores the map
     * under it, whether it found the map by the ID built from its internal ID and "MAP" or created
     * it there.
     */
    public static final XMLTag SOLVED_VALUE_HIERARCHY_MAP = new XMLTag(null, "SolvedValueHierarchyMap", 6, 0, 0,
        SolvedValueHierarchyMap.class, MappingXMLTags.FACTORY);
    /**
     * Has the same 1.0 name and arguments as LEVEL_TYPE, but this one also carries the 0.1 name
     * LevelType; LEVEL_TYPE, with a null 0.1 name, is 1.0-only.
     */
    public static final XMLTag DEPRECATED_LEVEL_TYPE = new XMLTag("LevelType", "LevelType", 2, 3, 4);

    /**
     * MdmDimensionLevel
     */
    public static final XMLTag LEVEL_TYPE = new XMLTag(null, "LevelType", 2, 3, 4);
    /**
     * Built by MappingXMLTags.FACTORY, like the other map tags.
     */
    public static final XMLTag MEMBER_LIST_MAP = new XMLTag(null, "MemberListMap", 6, 0, 0,
        MemberListMap.class, MappingXMLTags.FACTORY);
    /**
     * Names MdmBaseAttribute rather than the MdmAttribute used by the dimension's attribute tags.
     */
    public static final XMLTag UNIQUE_KEY_ATTRIBUTE = new XMLTag(null, "UniqueKeyAttribute", 4, 1, 0,
        MdmBaseAttribute.class, null);
    public static final XMLTag ET_KEY_COLUMN_NAME = new XMLTag(null, "ETKeyColumnName", 2, 3, 4);
    public static final XMLTag ET_LOCAL_VALUE_COLUMN_NAME = new XMLTag(null, "ETLocalValueColumnName", 2, 3, 4);

    /**
     * MdmDimensionedObject and MdmDimensionality
     */
    public static final XMLTag DIMENSIONALITY = new XMLTag(null, "Dimensionality", 6, 1, 0,
        MdmDimensionality.class, FACTORY);
    /**
     * Dimension is also the element name of DIMENSION_REF; this tag has a 0.1 name and a different
     * second argument, and both reference MdmDimension without a factory.
     */
    public static final XMLTag PRIMARY_DIM_DMLTY_REF = new XMLTag("Dimension", "Dimension", 4, 1, 0,
        MdmDimension.class, null);
    public static final XMLTag IS_BOOLEAN_VALUED = new XMLTag("IsBooleanValued", "IsBooleanValued", 2, 3, 6);
    public static final XMLTag DIMENSION_REF = new XMLTag(null, "Dimension", 4, 0, 0,
        MdmDimension.class, null);
    public static final XMLTag ET_ATTR_PREFIX = new XMLTag(null, "ETAttrPrefix", 2, 3, 4);
    public static final XMLTag DIMENSIONALITY_TYPE = new XMLTag(null, "DimensionalityType", 2, 3, 4);

    /**
     * MdmAttribute and its subclasses
     */
    public static final XMLTag IS_VISIBLE_FOR_ALL = new XMLTag("IsVisibleForAll", "IsVisibleForAll", 2, 3, 6);
    /**
     * TargetDimension names MdmPrimaryDimension and TargetAttribute names MdmBaseAttribute; both
     * are 1.0-only and pass no factory.
     */
    public static final XMLTag TARGET_DIMENSION = new XMLTag(null, "TargetDimension", 4, 0, 0,
        MdmPrimaryDimension.class, null);
    public static final XMLTag TARGET_ATTRIBUTE = new XMLTag(null, "TargetAttribute", 4, 0, 0,
        MdmBaseAttribute.class, null);
    public static final XMLTag IS_LEVEL_UNIQUE = new XMLTag(null, "IsLevelUnique", 2, 3, 6);
    /**
     * Same element name and class as ATTRIBUTE_MODEL_TAG, and both are built by FACTORY, but they
     * are separate objects.
     */
    public static final XMLTag ATTRIBUTE_MODEL = new XMLTag("AttributeModel", "AttributeModel", 6, 0, 0,
        MdmAttributeModel.class, FACTORY);
    public static final XMLTag ET_ATTRIBUTE_COLUMN_NAME = new XMLTag(null, "ETAttributeColumnName", 2, 3, 4);
    public static final XMLTag IS_MULTI_LINGUAL = new XMLTag(null, "IsMultiLingual", 2, 3, 6);
    public static final XMLTag POPULATE_LINEAGE = new XMLTag(null, "PopulateLineage", 2, 3, 6);
    public static final XMLTag ATTRIBUTE_GROUP_NAME = new XMLTag(null, "AttributeGroupName", 2, 3, 4);
    public static final XMLTag ALLOW_AUTO_DATATYPE_CHANGE = new XMLTag(null, "AllowAutoDataTypeChange", 2, 3, 6);
    /**
     * The expression tags of attributes, measures and members all hold syntax Expression objects
     * built by FACTORY.
     */
    public static final XMLTag NVL_EXPRESSION = new XMLTag(null, "NVLExpression", 2, 0, 2,
        Expression.class, FACTORY);
    public static final XMLTag ATTRIBUTE_EXPRESSION = new XMLTag(null, "AttributeExpression", 2, 0, 2,
        Expression.class, FACTORY);
    /**
     * Holds a syntax Query rather than an Expression, also built by FACTORY.
     */
    public static final XMLTag ATTRIBUTE_QUERY = new XMLTag(null, "AttributeQuery", 2, 0, 3,
        Query.class, FACTORY);

    /**
     * MdmCube, MdmMeasure and its subclasses
     */
    public static final XMLTag MEASURES = new XMLTag(null, "Measures", 7, 1, 0,
        MdmMeasure.class, FACTORY);
    /**
     * References one MdmMeasure with no factory, while the MEASURES list above builds measures
     * with FACTORY.
     */
    public static final XMLTag DEFAULT_MEASURE = new XMLTag(null, "DefaultMeasure", 4, 0, 0,
        MdmMeasure.class, null);
    /**
     * ConsistentSolveSpecification is a syntax object, yet, like the expression tags, it is built
     * by this class's FACTORY.
     */
    public static final XMLTag CONSISTENT_SOLVE = new XMLTag(null, "ConsistentSolve", 2, 0, 2,
        ConsistentSolveSpecification.class, FACTORY);
    /**
     * Built by FACTORY here, while MEASURE_DIM_REF_CONTAINED names the same class with no factory.
     */
    public static final XMLTag MEASURE_DIMENSION = new XMLTag(null, "MeasureDimension", 6, 0, 0,
        MdmMeasureDimension.class, FACTORY);
    /**
     * A list of cube maps from the mapping package, built by MappingXMLTags.FACTORY.
     */
    public static final XMLTag CUBE_MAPS = new XMLTag(null, "CubeMap", 6, 1, 0,
        CubeMap.class, MappingXMLTags.FACTORY);
    public static final XMLTag CUBE_ORGANIZATION = new XMLTag(null, "CubeOrganization", 7, 0, 0,
        CubeOrganization.class, FACTORY);
    public static final XMLTag ET_MEASURE_COLUMN_NAME = new XMLTag(null, "ETMeasureColumnName", 2, 3, 4);
    public static final XMLTag MEASURE_EXPRESSION = new XMLTag(null, "MeasureExpression", 2, 0, 2,
        Expression.class, FACTORY);
    /**
     * Same element name SQLDataType and the same arguments as SQL_DATA_TYPE, kept as a distinct
     * object for derived measures.
     */
    public static final XMLTag DERIVED_MEASURE_SQL_DATA_TYPE = new XMLTag(null, "SQLDataType", 2, 0, 7);
    public static final XMLTag LOOP_VAR_OVERRIDE = new XMLTag(null, "LoopVarOverride", 2, 3, 4);
    public static final XMLTag LOOP_DENSE_OVERRIDE = new XMLTag(null, "LoopDenseOverride", 2, 3, 4);
    public static final XMLTag LOOP_TYPE = new XMLTag(null, "LoopType", 2, 3, 4);
    public static final XMLTag FAILED_COMPILE = new XMLTag(null, "FailedCompile", 2, 3, 6);

    /**
     * Models and assignments
     */
    public static final XMLTag ASSIGNMENT_REF = new XMLTag(null, "Assignment", 6, 1, 0,
        MdmAssignment.class, FACTORY);
    /**
     * CustomMember again: this tag references a single MdmCustomMember with no factory, while
     * CUSTOM_MEMBERS holds the list and CUSTOM_MEMBER_TAG is the object tag.
     */
    public static final XMLTag CUSTOM_MEMBER = new XMLTag(null, "CustomMember", 4, 0, 0,
        MdmCustomMember.class, null);
    public static final XMLTag MEMBER_EXPRESSION = new XMLTag(null, "MemberExpression", 2, 0, 2,
        Expression.class, FACTORY);
    /**
     * Keeps the name ExplicitDimension in both formats and references primary dimensions without a
     * factory.
     */
    public static final XMLTag EXPLICIT_DIMENSION = new XMLTag("ExplicitDimension", "ExplicitDimension", 4, 1, 0,
        MdmPrimaryDimension.class, null);
    public static final XMLTag INCLUDED_AW_MODEL = new XMLTag("IncludedAWModel", "IncludedAWModel", 2, 3, 4);
    /**
     * Written before the name in references to calculation models of files older than 1.2
     */
    public static final XMLTag DIMENSION_NAME = new XMLTag(null, "DimensionName", 3, 3, 4);

    /**
     * MdmStandardMember and MdmTimeMember
     */
    public static final XMLTag PARENT = new XMLTag("Parent", "Parent", 2, 3, 4);
    public static final XMLTag PRECEDENCE = new XMLTag("Precedence", "Precedence", 2, 3, 5);
    /**
     * Level and ParentLevel reference MdmLevel, the class that LEVELS builds, not
     * MdmHierarchyLevel.
     */
    public static final XMLTag LEVEL_REF = new XMLTag("Level", "Level", 4, 0, 0,
        MdmLevel.class, null);
    public static final XMLTag PARENT_LEVEL_REF = new XMLTag("ParentLevel", "ParentLevel", 4, 0, 0,
        MdmLevel.class, null);
    /**
     * References an MdmValueHierarchy with no factory and keeps one name in both formats.
     */
    public static final XMLTag VALUE_HIER_REF = new XMLTag("ValueHierarchy", "ValueHierarchy", 4, 0, 0,
        MdmValueHierarchy.class, null);
    public static final XMLTag STANDARD_MEMBER_REF = new XMLTag("StandardMember", "StandardMember", 4, 1, 0,
        MdmStandardMember.class, null);
    /**
     * MdmTimeDimension lists this tag and reads it in getMembers through getPropertyListValues, so
     * the references come back as a List.
     */
    public static final XMLTag TIME_MEMBER_REF = new XMLTag("TimeMember", "TimeMember", 4, 1, 0,
        MdmTimeMember.class, null);
    /**
     * MdmTimeMember lists END_DATE and TIME_SPAN in its LOCAL_TAGS and reads both through
     * getPropertyStringValue, so they are held as strings.
     */
    public static final XMLTag END_DATE = new XMLTag("EndDate", "EndDate", 2, 3, 4);
    public static final XMLTag TIME_SPAN = new XMLTag("TimeSpan", "TimeSpan", 2, 3, 4);

    /**
     * Schemas; top-level objects are listed by reference, since they are written at the top level
     */
    public static final XMLTag DATABASE_SCHEMAS = new XMLTag(null, "DatabaseSchema", 4, 1, 0,
        MdmDatabaseSchema.class, null);
    /**
     * References MdmPrimaryDimension, so a time dimension, being a subclass, can appear in this
     * list.
     */
    public static final XMLTag PRIMARY_DIMENSION_REF_CONTAINED = new XMLTag("PrimaryDimension", "PrimaryDimension", 4, 1, 0,
        MdmPrimaryDimension.class, null);
    public static final XMLTag CUBE_REF_CONTAINED = new XMLTag(null, "Cube", 4, 1, 0,
        MdmCube.class, null);
    public static final XMLTag MEASURE_REF = new XMLTag("Measure", "Measure", 4, 1, 0,
        MdmMeasure.class, null);
    public static final XMLTag SCHEMA_REF_CONTAINED = new XMLTag("Schema", "Schema", 4, 1, 0,
        MdmSchema.class, null);
    public static final XMLTag MEASURE_DIM_REF_CONTAINED = new XMLTag("MeasureDimension", "MeasureDimension", 4, 0, 0,
        MdmMeasureDimension.class, null);
    public static final XMLTag ORGANIZATIONAL_SCHEMA_REF = new XMLTag(null, "OrganizationalSchema", 4, 1, 0,
        MdmOrganizationalSchema.class, null);
    /**
     * Has arguments identical to ORGANIZATIONAL_SCHEMA_REF, but being a separate object it does
     * not match where tags are compared by identity.
     */
    public static final XMLTag ORGANIZATIONAL_SCHEMA_REF_CONTAINED = new XMLTag(null, "OrganizationalSchema", 4, 1, 0,
        MdmOrganizationalSchema.class, null);
    public static final XMLTag AW_REF_CONTAINED = new XMLTag(null, "AW", 4, 1, 0,
        AW.class, null);
    public static final XMLTag NAMED_BUILD_PROCESS_REF_CONTAINED = new XMLTag(null, "NamedBuildProcess", 4, 1, 0,
        MdmNamedBuildProcess.class, null);
    /**
     * AW appears twice: AW_REF_CONTAINED holds a list of references, while this tag holds a single
     * one.
     */
    public static final XMLTag ORG_SCHEMA_AW_REF = new XMLTag(null, "AW", 4, 0, 0,
        AW.class, null);
    /**
     * BuildProcess is a syntax object built by FACTORY, unlike the named build process references
     * above, which pass no factory.
     */
    public static final XMLTag BUILD_PROCESS = new XMLTag(null, "BuildProcess", 2, 0, 2,
        BuildProcess.class, FACTORY);

    /**
     * MdmTable
     */
    public static final XMLTag COLUMNS = new XMLTag(null, "Column", 6, 1, 0,
        MdmColumn.class, FACTORY);
}
