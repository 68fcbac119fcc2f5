/*
 * Defines the XMLTag constants that metadata XML reading uses for the deployment classes, as
 * static final fields built once when the class is initialized. Java runs these initializers in
 * declaration order, so FACTORY exists before the object, contained and syntax tags that pass it,
 * and the two base aliases point at tags owned by BaseMetadataXMLTags. A reader such as
 * BaseMetadataXMLReader finds an attribute by calling matches on a tag with the attribute's name
 * and the current format version, so each string here is the exact spelling a document must use.
 * Enumerated tags also carry their allowed strings and, for the two refresh settings, a default
 * value.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.SymmetricCondition;

/**
 * Holds the XML tags for the deployment classes: the AW, the cube and dimension organizations and
 * their parts. These classes exist only from format version 1.0 on, so every name is a 1.0 name.
 */
public final class DeploymentXMLTags
{
    /**
     * Declared before every tag that passes it, because static initializers run top to bottom and
     * a tag declared above this line would receive null instead. All object, contained and syntax
     * tags below share this one instance.
     */
    public static final MetadataXMLReaderFactory FACTORY = new DeploymentMetadataXMLFactory();

    /**
     * The empty body is enough: calling any static method forces class initialization, which
     * constructs every tag below in order, so code that needs these tags built before a document
     * is read can simply call this.
     */
    public static void init()
    {
    }

    /**
     * base tags, shared so deployment objects read and write names and owners under the same
     * elements as other metadata
     */
    public static final XMLTag NAME  = BaseMetadataXMLTags.NAME;
    /**
     * Both aliases are the same instances as the base tags, not copies, so identity checks such as
     * the reader's comparison of a tag with BaseMetadataXMLTags.ID_NAME behave the same whichever
     * name is used.
     */
    public static final XMLTag OWNER = BaseMetadataXMLTags.OWNER;

    /**
     * Object tags. The AW is the only top-level object here, so it alone is paired with the
     * Metadata element; the organizations are read inside their cube or dimension.
     */
    public static final XMLTag AW_TAG = new XMLTag(null, "AW", 9, AW.class, FACTORY,
                                                   BaseMetadataXMLTags.METADATA_TAG);
    /**
     * Each object tag pairs an element name with the deployment class built for it through
     * FACTORY; all of them pass the same numeric argument as AW_TAG, and only AW_TAG also names a
     * parent element.
     */
    public static final XMLTag AW_CUBE_ORGANIZATION_TAG = new XMLTag(null, "AWCubeOrganization", 9,
                                                   AWCubeOrganization.class, FACTORY);
    public static final XMLTag ROLAP_CUBE_ORGANIZATION_TAG = new XMLTag(null, "RolapCubeOrganization", 9,
                                                   RolapCubeOrganization.class, FACTORY);
    public static final XMLTag AW_PRIMARY_DIMENSION_ORGANIZATION_TAG = new XMLTag(null, "AWPrimaryDimensionOrganization", 9,
                                                   AWPrimaryDimensionOrganization.class, FACTORY);
    public static final XMLTag ROLAP_PRIMARY_DIMENSION_ORGANIZATION_TAG = new XMLTag(null, "RolapPrimaryDimensionOrganization", 9,
                                                   RolapPrimaryDimensionOrganization.class, FACTORY);
    public static final XMLTag AW_ATTRIBUTE_ORGANIZATION_TAG = new XMLTag(null, "AWAttributeOrganization", 9,
                                                   AWAttributeOrganization.class, FACTORY);
    public static final XMLTag AW_DIMENSION_LEVEL_ORGANIZATION_TAG = new XMLTag(null, "AWDimensionLevelOrganization", 9,
                                                   AWDimensionLevelOrganization.class, FACTORY);
    public static final XMLTag AW_HIERARCHY_ORGANIZATION_TAG = new XMLTag(null, "AWHierarchyOrganization", 9,
                                                   AWHierarchyOrganization.class, FACTORY);
    public static final XMLTag AW_MEASURE_ORGANIZATION_TAG = new XMLTag(null, "AWMeasureOrganization", 9,
                                                   AWMeasureOrganization.class, FACTORY);
    public static final XMLTag AW_MODEL_ORGANIZATION_TAG = new XMLTag(null, "AWModelOrganization", 9,
                                                   AWModelOrganization.class, FACTORY);
    /**
     * The element name "MVCreationOptions" is also used by MVCREATIONOPTIONS below with a
     * different constructor form, so renaming the element in one place without the other would
     * make the object tag and the property that contains it disagree.
     */
    public static final XMLTag MVCREATIONOPTIONS_TAG = new XMLTag(null, "MVCreationOptions", 9,
                                                   MVCreationOptions.class, FACTORY);
    /**
     * The element name "SecondaryPartitionLevel" differs from the field name; documents are
     * matched on the string, so the field name can change freely but the string cannot.
     */
    public static final XMLTag SUB_PARTITION_LEVEL_TAG = new XMLTag(null, "SecondaryPartitionLevel", 9,
                                                   SecondaryPartitionLevel.class, FACTORY);

    /**
     * Contained objects; a list tag shares its element name with the object tag of its items.
     */
    public static final XMLTag MVCREATIONOPTIONS = new XMLTag(null, "MVCreationOptions", 6, 0, 0,
                                                   MVCreationOptions.class, FACTORY);
    /**
     * Each contained tag uses the same element name and class as its object tag above, so a child
     * element read under its container produces an object of that same class; unlike
     * MVCREATIONOPTIONS, these pass 1 as the second numeric argument.
     */
    public static final XMLTag SUB_PARTITION_LEVELS = new XMLTag(null, "SecondaryPartitionLevel", 6, 1, 0,
                                                   SecondaryPartitionLevel.class, FACTORY);
    public static final XMLTag ATTRIBUTE_ORGANIZATION = new XMLTag(null, "AWAttributeOrganization", 6, 1, 0,
                                                   AWAttributeOrganization.class, FACTORY);
    public static final XMLTag HIERARCHY_ORGANIZATIONS = new XMLTag(null, "AWHierarchyOrganization", 6, 1, 0,
                                                   AWHierarchyOrganization.class, FACTORY);
    public static final XMLTag DIMENSION_LEVEL_ORGANIZATIONS = new XMLTag(null, "AWDimensionLevelOrganization", 6, 1, 0,
                                                   AWDimensionLevelOrganization.class, FACTORY);
    public static final XMLTag MODEL_ORGANIZATIONS = new XMLTag(null, "AWModelOrganization", 6, 1, 0,
                                                   AWModelOrganization.class, FACTORY);
    public static final XMLTag MEASURE_ORGANIZATIONS = new XMLTag(null, "AWMeasureOrganization", 6, 1, 0,
                                                   AWMeasureOrganization.class, FACTORY);

    /**
     * References to existing objects; a null factory means nothing is created while reading.
     */
    public static final XMLTag AW_REF = new XMLTag(null, "AW", 4, 0, 0, AW.class, null);
    /**
     * PARTITION_LEVEL and SUB_PARTITION_LEVEL_NAME both refer to MdmHierarchyLevel, so only their
     * element names tell the primary partition level apart from a secondary one.
     */
    public static final XMLTag PARTITION_LEVEL = new XMLTag(null, "PartitionLevel", 4, 0, 0,
                                                   MdmHierarchyLevel.class, null);
    public static final XMLTag SUB_PARTITION_LEVEL_NAME = new XMLTag(null, "SubPartitionLevelName", 4, 0, 0,
                                                   MdmHierarchyLevel.class, null);
    /**
     * The only reference tag that passes 1 as its second numeric argument, the same value the
     * contained-list tags above use.
     */
    public static final XMLTag SPARSE_DIMENSION = new XMLTag(null, "SparseDimension", 4, 1, 0,
                                                   MdmDimensionality.class, null);
    /**
     * The element names "Attribute", "DimensionLevel", "Hierarchy" and "Measure" are plain object
     * names, distinct from the organization element names above, so a reference and an
     * organization of the same object never share an element.
     */
    public static final XMLTag ATTRIBUTE_REF = new XMLTag(null, "Attribute", 4, 0, 0,
                                                   MdmBaseAttribute.class, null);
    public static final XMLTag DIMENSION_LEVEL_REF = new XMLTag(null, "DimensionLevel", 4, 0, 0,
                                                   MdmDimensionLevel.class, null);
    public static final XMLTag HIERARCHY_REF = new XMLTag(null, "Hierarchy", 4, 0, 0,
                                                   MdmHierarchy.class, null);
    public static final XMLTag MEASURE_REF = new XMLTag(null, "Measure", 4, 0, 0,
                                                   MdmMeasure.class, null);
    public static final XMLTag DIMENSION_CALCULATION_MODEL_REF = new XMLTag(null, "DimensionCalculationModel", 4, 0, 0,
                                                   MdmDimensionCalculationModel.class, null);

    /**
     * Syntax and SQL type values
     */
    public static final XMLTag DEFAULT_BUILD = new XMLTag(null, "DefaultBuild", 2, 0, 2,
                                                   BuildSpecification.class, FACTORY);
    /**
     * Holds a list, hence the list-item type like MappingXMLTags.LEVEL_EXPRESSION.
     */
    public static final XMLTag BUILD_SPECIFICATIONS = new XMLTag(null, "BuildSpecification", 1, 1, 2,
                                                   BuildSpecification.class, FACTORY);
    /**
     * Read the same way as DEFAULT_BUILD, with identical numeric arguments, but the value is built
     * as a SymmetricCondition through FACTORY.
     */
    public static final XMLTag PRECOMPUTE_CONDITION = new XMLTag(null, "PrecomputeCondition", 2, 0, 2,
                                                   SymmetricCondition.class, FACTORY);
    /**
     * Unlike the other syntax values this tag passes no class and no factory, so nothing is built
     * from it beyond the value itself.
     */
    public static final XMLTag SQL_CUBE_STORAGE_TYPE = new XMLTag(null, "SQLCubeStorageType", 2, 0, 7);

    /**
     * Defaults of the MV creation options: a value equal to the default is not stored.
     */
    public static final String REFRESH_TYPE_DEFAULT = "FORCE";
    /**
     * These two strings are passed as the defaults of REFRESH_TYPE and REFRESH_ON_OPTION below and
     * each appears in its tag's value array ("FORCE" among the refresh types, "DEMAND" among the
     * refresh-on options); changing one means keeping it in that array.
     */
    public static final String REFRESH_ON_DEFAULT = "DEMAND";

    /**
     * Enumerated values; the owning classes read their VALID_* arrays from these tags.
     */
    public static final XMLTag SPARSE_TYPE = new XMLTag(null, "SparseType",
        new String[] {"DENSE", "COMPRESSED", "SPARSE", "SPARSE_GLOBAL"}, null, true);
    /**
     * Eight allowed strings; the array is part of the tag, so adding, removing or respelling an
     * entry changes what the owning classes accept.
     */
    public static final XMLTag MV_OPTION = new XMLTag(null, "MVOption",
        new String[] {"NONE", "COMPLETE_REFRESH", "FAST_REFRESH", "FAST_REFRESH_READY", "REWRITE",
                      "REWRITE_WITH_REL_REFRESH", "REWRITE_WITH_ATTRIBUTES", "REWRITE_READY"}, null, true);
    /**
     * MeasureStorage and NullStorage each allow exactly two strings and have no default.
     */
    public static final XMLTag MEASURE_STORAGE = new XMLTag(null, "MeasureStorage",
        new String[] {"SHARED", "INDEPENDENT"}, null, true);
    public static final XMLTag NULL_STORAGE = new XMLTag(null, "NullStorage",
        new String[] {"GENERIC", "MV_READY"}, null, true);
    /**
     * SQLAccessType offers three strings, "DEFAULT" being one allowed value and not a default: the
     * default argument here is null, as on every enumerated tag except the two refresh tags.
     */
    public static final XMLTag SQL_ACCESS_TYPE = new XMLTag(null, "SQLAccessType",
        new String[] {"NATIVE", "ROLAP", "DEFAULT"}, null, true);
    public static final XMLTag ET_VIEW_OPTION = new XMLTag(null, "ETViewOption",
        new String[] {"NONE", "CREATE"}, null, true);
    /**
     * GroupingForm, like ETViewOption above, has no default, so an absent value is not replaced by
     * one of these strings.
     */
    public static final XMLTag GROUPING_FORM = new XMLTag(null, "GroupingForm",
        new String[] {"ROLLUP", "GS", "ET"}, null, true);
    /**
     * The only two enumerated tags with a non-null default; by the rule stated at the default
     * constants, a value of "FORCE" or "DEMAND" respectively is not stored.
     */
    public static final XMLTag REFRESH_TYPE = new XMLTag(null, "RefreshType",
        new String[] {"FAST", "COMPLETE", "FORCE"}, REFRESH_TYPE_DEFAULT, true);
    public static final XMLTag REFRESH_ON_OPTION = new XMLTag(null, "RefreshOnOption",
        new String[] {"DEMAND", "COMMIT"}, REFRESH_ON_DEFAULT, true);
    /**
     * MVDimOption reuses "NONE" and "COMPLETE_REFRESH" from MVOption but adds
     * "COMPLETE_REFRESH_READY"; the two tags keep separate arrays, so changing one does not affect
     * the other.
     */
    public static final XMLTag MVDIM_OPTION = new XMLTag(null, "MVDimOption",
        new String[] {"NONE", "COMPLETE_REFRESH", "COMPLETE_REFRESH_READY"}, null, true);
    /**
     * The last enumerated tag; its three strings are matched exactly, so spelling and case must
     * stay as written.
     */
    public static final XMLTag HIERARCHY_RULE = new XMLTag(null, "HierarchyRule",
        new String[] {"CONSISTENT", "SOLVE_CONSISTENT", "STAR_CONSISTENT"}, null, true);

    /**
     * Plain values, and the names of the physical objects that hold each organization's data
     */
    // AW
    public static final XMLTag TABLESPACE_NAME = new XMLTag(null, "TablespaceName", 2, 3, 4);
    /**
     * The element "Version" is a value of the AW, separate from the XML format version that the
     * reader takes from getXMLFormat().getVersion() when matching names.
     */
    public static final XMLTag VERSION = new XMLTag(null, "Version", 2, 3, 4);
    // cube organizations
    public static final XMLTag CUBE_STORAGE_TYPE = new XMLTag(null, "CubeStorageType", 2, 3, 4);
    /**
     * PRECOMPUTE_PERCENT, PRECOMPUTE_PERCENT_TOP and SUB_PARTITION_PRECOMPUTE_PERCENT share a last
     * argument of 5, unlike the physical-name tags around them, which pass 4.
     */
    public static final XMLTag PRECOMPUTE_PERCENT = new XMLTag(null, "PrecomputePercent", 2, 3, 5);
    public static final XMLTag PRECOMPUTE_PERCENT_TOP = new XMLTag(null, "PrecomputePercentTop", 2, 3, 5);
    /**
     * From here on, each name tag passes the same arguments (2, 3, 4); only the element string
     * distinguishes them, so two tags must never share a string.
     */
    public static final XMLTag COMPOSITE_NAME = new XMLTag(null, "CompositeName", 2, 3, 4);
    public static final XMLTag MEASURE_DIMENSION_NAME = new XMLTag(null, "MeasureDimensionName", 2, 3, 4);
    public static final XMLTag PARTITION_TEMPLATE_NAME = new XMLTag(null, "PartitionTemplateName", 2, 3, 4);
    public static final XMLTag PARTITION_DIMENSION_NAME = new XMLTag(null, "PartitionDimensionName", 2, 3, 4);
    public static final XMLTag PARTITION_RELATION_NAME = new XMLTag(null, "PartitionRelationName", 2, 3, 4);
    public static final XMLTag PARTITION_COMPOSITE_NAME = new XMLTag(null, "PartitionCompositeName", 2, 3, 4);
    public static final XMLTag TOP_LEVEL_VARIABLE_NAME = new XMLTag(null, "TopLevelVariableName", 2, 3, 4);
    public static final XMLTag CONSISTENT_AGG_DEF_NAME = new XMLTag(null, "ConsistentAggDefName", 2, 3, 4);
    public static final XMLTag SUB_PARTITION_PRECOMPUTE_PERCENT = new XMLTag(null, "SubPartitionPrecomputePercent", 2, 3, 5);
    // MV creation options
    public static final XMLTag ENABLE_REWRITE_MV = new XMLTag(null, "EnableRewriteMV", 2, 3, 6);
    /**
     * RefreshNext and RefreshStartWith are plain values beside the RefreshType and RefreshOnOption
     * enumerations; only the enumerations carry defaults.
     */
    public static final XMLTag REFRESH_NEXT = new XMLTag(null, "RefreshNext", 2, 3, 4);
    public static final XMLTag REFRESH_START_WITH = new XMLTag(null, "RefreshStartWith", 2, 3, 4);
    public static final XMLTag USING_CONSTRAINTS_CLAUSE = new XMLTag(null, "UsingConstraintsClause", 2, 3, 4);
    // dimension organizations
    public static final XMLTag ADD_UNIQUE_KEY_PREFIX = new XMLTag(null, "AddUniqueKeyPrefix", 2, 3, 6);
    /**
     * AWDimensionName is a separate element from AWAttributeDimensionName at the end of the list;
     * the similar names are told apart only by their full strings.
     */
    public static final XMLTag AW_DIMENSION_NAME = new XMLTag(null, "AWDimensionName", 2, 3, 4);
    public static final XMLTag LEVEL_LIST_NAME = new XMLTag(null, "LevelListName", 2, 3, 4);
    public static final XMLTag VALUE_LEVEL_LIST_NAME = new XMLTag(null, "ValueLevelListName", 2, 3, 4);
    public static final XMLTag LEVEL_REL_NAME = new XMLTag(null, "LevelRelName", 2, 3, 4);
    public static final XMLTag HIER_LIST_NAME = new XMLTag(null, "HierListName", 2, 3, 4);
    public static final XMLTag PARENT_REL_NAME = new XMLTag(null, "ParentRelName", 2, 3, 4);
    public static final XMLTag IN_HIER_NAME = new XMLTag(null, "InHierName", 2, 3, 4);
    public static final XMLTag HIER_LVL_V_SET_NAME = new XMLTag(null, "HierLvlVSetName", 2, 3, 4);
    public static final XMLTag FAMILY_REL_NAME = new XMLTag(null, "FamilyRelName", 2, 3, 4);
    public static final XMLTag VALUE_FAMILY_REL_NAME = new XMLTag(null, "ValueFamilyRelName", 2, 3, 4);
    /**
     * GIDRelName, CubeGIDRelName and AttrCubeGIDRelName are three distinct elements, each read
     * with the same arguments.
     */
    public static final XMLTag GID_REL_NAME = new XMLTag(null, "GIDRelName", 2, 3, 4);
    public static final XMLTag CUBE_GID_REL_NAME = new XMLTag(null, "CubeGIDRelName", 2, 3, 4);
    public static final XMLTag ATTR_CUBE_GID_REL_NAME = new XMLTag(null, "AttrCubeGIDRelName", 2, 3, 4);
    public static final XMLTag MEMBER_DEPTH_REL_NAME = new XMLTag(null, "MemberDepthRelName", 2, 3, 4);
    public static final XMLTag MEMBER_SOURCE_VAR_NAME = new XMLTag(null, "MemberSourceVarName", 2, 3, 4);
    public static final XMLTag MEMBER_LOADED_VAR_NAME = new XMLTag(null, "MemberLoadedVarName", 2, 3, 4);
    public static final XMLTag STATUS_V_SET_NAME = new XMLTag(null, "StatusVSetName", 2, 3, 4);
    public static final XMLTag HIER_ORDER_VAR_NAME = new XMLTag(null, "HierOrderVarName", 2, 3, 4);
    public static final XMLTag DIM_ORDER_VAR_NAME = new XMLTag(null, "DimOrderVarName", 2, 3, 4);
    public static final XMLTag AGGR_REL_NAME = new XMLTag(null, "AggrRelName", 2, 3, 4);
    public static final XMLTag CALC_MMBR_IN_HIER_VAR_NAME = new XMLTag(null, "CalcMmbrInHierVarName", 2, 3, 4);
    public static final XMLTag CALC_MMBR_PARENT_VAR_NAME = new XMLTag(null, "CalcMmbrParentVarName", 2, 3, 4);
    /**
     * The Lag tags run to LagGregStartRelName, all read the same way and distinguished only by
     * their strings.
     */
    public static final XMLTag LAG_ANC_NAV_DIM_NAME = new XMLTag(null, "LagAncNavDimName", 2, 3, 4);
    public static final XMLTag LAG_ANC_IN_REL_NAME = new XMLTag(null, "LagAncInRelName", 2, 3, 4);
    public static final XMLTag LAG_ANC_OUT_REL_NAME = new XMLTag(null, "LagAncOutRelName", 2, 3, 4);
    public static final XMLTag LAG_ANC_REL_NAME = new XMLTag(null, "LagAncRelName", 2, 3, 4);
    public static final XMLTag LAG_LVL_REL_NAME = new XMLTag(null, "LagLvlRelName", 2, 3, 4);
    public static final XMLTag LAG_GREG_START_DIM_NAME = new XMLTag(null, "LagGregStartDimName", 2, 3, 4);
    public static final XMLTag LAG_GREG_START_REL_NAME = new XMLTag(null, "LagGregStartRelName", 2, 3, 4);
    /**
     * The Win tags follow the same pattern as the Lag tags, each a distinct element string.
     */
    public static final XMLTag WIN_AGGR_GREG_V_SET_NAME = new XMLTag(null, "WinAggrGregVSetName", 2, 3, 4);
    public static final XMLTag WIN_AGGR_ANC_V_SET_NAME = new XMLTag(null, "WinAggrAncVSetName", 2, 3, 4);
    public static final XMLTag WIN_AGGR_PRNT_V_SET_NAME = new XMLTag(null, "WinAggrPrntVSetName", 2, 3, 4);
    public static final XMLTag WIN_MOVING_V_SET_NAME = new XMLTag(null, "WinMovingVSetName", 2, 3, 4);
    public static final XMLTag WIN_CUMULATIVE_V_SET_NAME = new XMLTag(null, "WinCumulativeVSetName", 2, 3, 4);
    // attribute, level, hierarchy, measure and model organizations
    public static final XMLTag CREATE_INDEX = new XMLTag(null, "CreateIndex", 2, 3, 6);
    /**
     * AWObjectName leads the group for attribute, level, hierarchy, measure and model
     * organizations; it uses the same arguments as every other name tag.
     */
    public static final XMLTag AW_OBJECT_NAME = new XMLTag(null, "AWObjectName", 2, 3, 4);
    public static final XMLTag AW_ATTRIBUTE_DIMENSION_NAME = new XMLTag(null, "AWAttributeDimensionName", 2, 3, 4);
    public static final XMLTag AW_UNIQUE_KEY_RELATION_NAME = new XMLTag(null, "AWUniqueKeyRelationName", 2, 3, 4);
    public static final XMLTag AW_HIER_UNIQUE_KEY_RELATION_NAME = new XMLTag(null, "AWHierUniqueKeyRelationName", 2, 3, 4);
    public static final XMLTag AW_STORED_VARIABLE_NAME = new XMLTag(null, "AWStoredVariableName", 2, 3, 4);
    public static final XMLTag LEVEL_MEMBER_NAME = new XMLTag(null, "LevelMemberName", 2, 3, 4);
    public static final XMLTag SURROGATE_DIMENSION_NAME = new XMLTag(null, "SurrogateDimensionName", 2, 3, 4);
    public static final XMLTag HIERARCHY_MEMBER_NAME = new XMLTag(null, "HierarchyMemberName", 2, 3, 4);
    public static final XMLTag MEASURE_DIM_MEMBER_NAME = new XMLTag(null, "MeasureDimMemberName", 2, 3, 4);
    /**
     * The last tag in the class; every field here is initialized by the time init() returns.
     */
    public static final XMLTag AW_MODEL_NAME = new XMLTag(null, "AWModelName", 2, 3, 4);
}
