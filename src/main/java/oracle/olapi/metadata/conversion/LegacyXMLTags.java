/*
 * Builds, once per class load, the table of XMLTag descriptors and allowed keyword strings used to
 * read legacy metadata XML. The package-private String constants list the values accepted by
 * enumerated tags. The static block then assigns every public XMLTag field in a fixed order. Plain
 * value, flag and numeric tags get only a name and numbers. Object and reference tags are each
 * paired with a LegacyXML class and the single shared FACTORY. Nothing in the class runs until it
 * is initialized, which calling init() forces.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;

/**
 * Contains the list of Legacy Metadata compliant XML tags
 */
public final class LegacyXMLTags
{
    // XML Reader Factory for Legacy Metadata
    public final static MetadataXMLReaderFactory FACTORY = new LegacyXMLMetadataXMLFactory();
    
    // Legacy XML Tag Key Words
    static final String AGGREGATION_KEY_WORD_EXECUTE = "EXECUTE";
    
    /**
     * Like every String constant in this class, this is a compile-time constant. Package code that
     * reads it gets the literal inlined and does not trigger class initialization. Only touching
     * an XMLTag field or FACTORY, or calling init(), runs the static block.
     */
    static final String AGGREGATION_KEY_WORD_DIVIDEBYZERO = "DIVIDEBYZERO";

    static final String AGGREGATION_KEY_WORD_DECIMALOVERFLOW = "DECIMALOVERFLOW";

    static final String AGGREGATION_KEY_WORD_NASKIP = "NASKIP";

    /**
     * KEY_WORD_PARAM uses this constant twice: once inside its allowed-value array and again as
     * the single value passed after that array.
     */
    static final String AGGREGATION_KEY_WORD_WEIGHTBY = "WEIGHTBY";

    static final String AGGREGATION_KEY_WORD_WNAFILL = "WNAFILL";

    /**
     * The allocation keywords from here down are appended to the same KEY_WORD_PARAM array as the
     * aggregation keywords above. A single keyWord tag therefore accepts both families: 19 strings
     * in all, six aggregation and thirteen allocation.
     */
    static final String ALLOCATION_KEY_WORD_DIM_VSET = "DIM_VSET";

    static final String ALLOCATION_KEY_WORD_FLOOR = "FLOOR";

    static final String ALLOCATION_KEY_WORD_CEILING = "CEILING";

    /**
     * OPCODE_MIN holds the same text but belongs to the OPCODE value list, while this constant
     * belongs to KEY_WORD_PARAM. Editing one does not change the other list.
     */
    static final String ALLOCATION_KEY_WORD_MIN = "MIN";

    static final String ALLOCATION_KEY_WORD_MAX = "MAX";

    static final String ALLOCATION_KEY_WORD_NAHANDLE = "NAHANDLE";

    /**
     * OP_CODE_ADD holds the same text for the OpCode tag's list. The two constants are kept apart
     * so each tag's array can change on its own.
     */
    static final String ALLOCATION_KEY_WORD_ADD = "ADD";

    static final String ALLOCATION_KEY_WORD_ASSIGN = "ASSIGN";

    static final String ALLOCATION_KEY_WORD_PROTECTLIST = "PROTECTLIST";

    static final String ALLOCATION_KEY_WORD_NORMALIZE = "NORMALIZE";

    static final String ALLOCATION_KEY_WORD_READWRITE = "READWRITE";
    
    static final String ALLOCATION_KEY_WORD_WRITE = "WRITE";
    
    static final String ALLOCATION_KEY_WORD_WEIGHTBY = "WEIGHTBY";

    static final String ALLOCATION_KEY_WORD_MULITPLY = "MULITPLY";

    static final String ALLOCATION_KEY_WORD_WNAFILL = "WNAFILL";

    /**
     * Has the same text as AGGREGATION_KEY_WORD_EXECUTE, but the BuildType tag takes its value
     * list and trailing value from this BUILD_TYPE pair only.
     */
    static final String BUILD_TYPE_EXECUTE = "EXECUTE";

    static final String BUILD_TYPE_BACKGROUND = "BACKGROUND";

    static final String CACHE_NA_NA = "NA";

    static final String CACHE_NA_NONA = "NONA";

    static final String CACHE_STORE_STORE = "STORE";

    static final String CACHE_STORE_NOSTORE = "NOSTORE";

    /**
     * Both values go into the ChildLock array, and DETECT is also the value passed after it.
     */
    static final String CHILD_LOCK_DETECT = "DETECT";

    static final String CHILD_LOCK_NODETECT = "NODETECT";

    /**
     * These seven values form the Classification list, in declaration order. CLASSIFICATION_USER
     * is passed after the array.
     */
    static final String CLASSIFICATION_DEFAULT_ORDER = "DEFAULT_ORDER";

    static final String CLASSIFICATION_END_DATE = "END_DATE";

    static final String CLASSIFICATION_TIME_SPAN = "TIME_SPAN";

    static final String CLASSIFICATION_MEMBER_LONG_DESCRIPTION = "MEMBER_LONG_DESCRIPTION";

    static final String CLASSIFICATION_MEMBER_SHORT_DESCRIPTION = "MEMBER_SHORT_DESCRIPTION";

    static final String CLASSIFICATION_MEMBER_VISIBLE = "MEMBER_VISIBLE";

    static final String CLASSIFICATION_USER = "USER";

    /**
     * The CREATE_TYPE array lists BEFORE, then AFTER, then FIRST, which is not the declaration
     * order here. It passes null after the array instead of one of these values.
     */
    static final String CREATE_TYPE_AFTER = "AFTER";

    static final String CREATE_TYPE_BEFORE = "BEFORE";

    static final String CREATE_TYPE_FIRST = "FIRST";

    /**
     * These twelve types appear, in the same order, in three separate array literals:
     * ATTR_DATA_TYPE, DEFAULT_DATA_TYPE and MEAS_DATA_TYPE. Adding or removing a type means
     * editing all three.
     */
    static final String DATA_TYPE_BOOLEAN = "BOOLEAN";

    static final String DATA_TYPE_DATE = "DATE";

    static final String DATA_TYPE_DATETIME = "DATETIME";

    static final String DATA_TYPE_DECIMAL = "DECIMAL";

    static final String DATA_TYPE_ID = "ID";

    static final String DATA_TYPE_INTEGER = "INTEGER";

    static final String DATA_TYPE_LONGINTEGER = "LONGINTEGER";

    static final String DATA_TYPE_NTEXT = "NTEXT";

    static final String DATA_TYPE_NUMBER = "NUMBER";

    static final String DATA_TYPE_TEXT = "TEXT";

    static final String DATA_TYPE_SHORTDECIMAL = "SHORTDECIMAL";

    static final String DATA_TYPE_SHORTINTEGER = "SHORTINTEGER";

    /**
     * Both values go into the DeadLock array, with SKIP as the value after it.
     */
    static final String DEAD_LOCK_SKIP = "SKIP";

    static final String DEAD_LOCK_NOSKIP = "NOSKIP";

    /**
     * The five group types make up the DIM_MAP_GROUP_TYPE list. LEVEL here and
     * HIERARCHY_TYPE_LEVEL carry the same text but are separate constants.
     */
    static final String DIM_MAP_GROUP_TYPE_DIMENSION = "DIMENSION";

    static final String DIM_MAP_GROUP_TYPE_LEVEL = "LEVEL";

    static final String DIM_MAP_GROUP_TYPE_HIERARCHY = "HIERARCHY";

    static final String DIM_MAP_GROUP_TYPE_HIERARCHYLEVEL = "HIERARCHYLEVEL";

    static final String DIM_MAP_GROUP_TYPE_CUBE = "CUBE";

    static final String DML_BOOLEAN_YES = "YES";

    static final String DML_BOOLEAN_NO = "NO";

    /**
     * INCLUDE is the value passed after the ExpressionType array.
     */
    static final String EXPRESSION_TYPE_INCLUDE = "INCLUDE";

    static final String EXPRESSION_TYPE_EXCLUDE = "EXCLUDE";

    /**
     * LEVEL is the value passed after the HIERARCHY_TYPE array. VALUE is the only other entry.
     */
    static final String HIERARCHY_TYPE_LEVEL = "LEVEL";

    static final String HIERARCHY_TYPE_VALUE = "VALUE";

    /**
     * These three values share text with OPCODE_HFIRST and OPCODE_HLAST for the first two, but
     * they feed only the NaOperator list. That tag passes null after its array.
     */
    static final String NA_OPERATOR_HFIRST = "HFIRST";

    static final String NA_OPERATOR_HLAST = "HLAST";

    static final String NA_OPERATOR_HEVEN = "HEVEN";

    /**
     * All 23 OLAP operator constants from here to YEAR_TO_DATE go into the OlapOperator array in
     * declaration order. That tag passes LAG's neighbour, LEAD, as its trailing value.
     */
    static final String OLAP_OPERATOR_CUMLATIVE_TOTAL_TOTAL = "CUMLATIVE_TOTAL_TOTAL";

    static final String OLAP_OPERATOR_CUMULATIVE_TOTAL_PARENT = "CUMULATIVE_TOTAL_PARENT";

    static final String OLAP_OPERATOR_LAG = "LAG";

    static final String OLAP_OPERATOR_LEAD = "LEAD";

    static final String OLAP_OPERATOR_FUTURE_PERIOD = "FUTURE_PERIOD";

    static final String OLAP_OPERATOR_MOVINGAVERAGE = "MOVINGAVERAGE";

    static final String OLAP_OPERATOR_MOVINGMAX = "MOVINGMAX";

    static final String OLAP_OPERATOR_MOVINGMIN = "MOVINGMIN";

    static final String OLAP_OPERATOR_MOVINGTOTAL = "MOVINGTOTAL";

    static final String OLAP_OPERATOR_PERIOD_TO_DATE = "PERIOD_TO_DATE";

    static final String OLAP_OPERATOR_PRIOR_PERIOD = "PRIOR_PERIOD";

    static final String OLAP_OPERATOR_PRIOR_PERIOD_VARIANCE = "PRIOR_PERIOD_VARIANCE";

    static final String OLAP_OPERATOR_PRIOR_PERIOD_VARIANCE_PERCENTAGE = "PRIOR_PERIOD_VARIANCE_PERCENTAGE";

    static final String OLAP_OPERATOR_RANK_PARENT = "RANK_PARENT";

    static final String OLAP_OPERATOR_RANK_TOTAL = "RANK_TOTAL";

    static final String OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO = "SAME_PERIOD_ANCESTORS_AGO";

    static final String OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO_FVD = "SAME_PERIOD_ANCESTORS_AGO_FVD";

    static final String OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO_VARIANCE = "SAME_PERIOD_ANCESTORS_AGO_VARIANCE";

    static final String OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO_VARIANCE_PERCENT = "SAME_PERIOD_ANCESTORS_AGO_VARIANCE_PERCENT";

    static final String OLAP_OPERATOR_SHARE_TO_LEVEL = "SHARE_TO_LEVEL";

    static final String OLAP_OPERATOR_SHARE_TO_PARENT = "SHARE_TO_PARENT";

    static final String OLAP_OPERATOR_SHARE_TO_TOTAL = "SHARE_TO_TOTAL";

    static final String OLAP_OPERATOR_YEAR_TO_DATE = "YEAR_TO_DATE";

    /**
     * OP_CODE_ values feed the "OpCode" tag and OPCODE_ values feed the "opcode" tag. The prefix
     * tells which array a constant belongs to, since the two tag names differ only in letter case.
     */
    static final String OP_CODE_ADD = "ADD";

    static final String OP_CODE_SUBTRACT = "SUBTRACT";

    static final String OP_CODE_MULTIPLY = "MULTIPLY";

    static final String OP_CODE_DIVIDE = "DIVIDE";

    static final String OP_CODE_POWER = "POWER";

    /**
     * The 18 OPCODE_ values, from AVERAGE to WSUM, are the opcode tag's list, with SUM passed
     * after it.
     */
    static final String OPCODE_AVERAGE = "AVERAGE";

    static final String OPCODE_FIRST = "FIRST";

    static final String OPCODE_HAVERAGE = "HAVERAGE";

    static final String OPCODE_HFIRST = "HFIRST";

    static final String OPCODE_HLAST = "HLAST";

    static final String OPCODE_HWAVERAGE = "HWAVERAGE";

    static final String OPCODE_HWFIRST = "HWFIRST";

    static final String OPCODE_HWLAST = "HWLAST";

    static final String OPCODE_LAST = "LAST";

    static final String OPCODE_MIN = "MIN";

    static final String OPCODE_MAX = "MAX";

    static final String OPCODE_NOAGG = "NOAGG";

    static final String OPCODE_SSUM = "SSUM";

    static final String OPCODE_SUM = "SUM";

    static final String OPCODE_WAVERAGE = "WAVERAGE";

    static final String OPCODE_WFIRST = "WFIRST";

    static final String OPCODE_WLAST = "WLAST";

    static final String OPCODE_WSUM = "WSUM";

    /**
     * All three values go into the SourceVal array, with CURRENT passed after it. SOURCE_VAL_NA
     * holds the same text as CACHE_NA_NA.
     */
    static final String SOURCE_VAL_CURRENT = "CURRENT";

    static final String SOURCE_VAL_ZERO = "ZERO";

    static final String SOURCE_VAL_NA = "NA";

    /**
     * STANDARD is the value passed after the SparseType array. That tag is distinct from the
     * Sparse flag tag built among the boolean tags.
     */
    static final String SPARSE_TYPE_STANDARD = "STANDARD";

    static final String SPARSE_TYPE_COMPRESSED = "COMPRESSED";

    /**
     * DYNAMIC is the value passed after the StorageType array.
     */
    static final String STORAGE_TYPE_DYNAMIC = "DYNAMIC";

    static final String STORAGE_TYPE_PRECOMPUTE = "PRECOMPUTE";

    // XML Tags
    public static final XMLTag AWXML_TAG;

    /**
     * Every XMLTag field is a blank final, assigned exactly once in the static block below. The
     * compiler rejects the class if one is left unassigned or assigned twice, so a new field needs
     * a matching assignment there.
     */
    public static final XMLTag AWXML_CONTENT_TAG;

    public static final XMLTag BASE_OBJECT_TAG;

    public static final XMLTag CONTAINER_OBJECT;

    public static final XMLTag ID;

    public static final XMLTag XML_ID_REF;

    public static final XMLTag AGG_INDEX;

    /**
     * ATTR_DATA_TYPE and MEAS_DATA_TYPE both carry the XML name "DataType". The field, not the
     * name, tells them apart.
     */
    public static final XMLTag ATTR_DATA_TYPE;

    public static final XMLTag AUTO_SOLVE;

    public static final XMLTag AW_NAME;

    public static final XMLTag BI_BEANS_DEFINITION;

    public static final XMLTag BEAN_INPUT;

    public static final XMLTag BUILD_START_DATE;

    public static final XMLTag BUILD_TYPE;

    public static final XMLTag CACHE_NA;

    public static final XMLTag CACHE_STORE;

    public static final XMLTag CALC_MEMBER_SOLVE_ORDER;

    public static final XMLTag CHILD_LOCK;

    public static final XMLTag CLASSIFICATION;

    public static final XMLTag COLUMN;

    public static final XMLTag CONTENTS;

    /**
     * CREATE_TYPE, DIM_MAP_GROUP_TYPE and HIERARCHY_TYPE all use the XML name "Type".
     */
    public static final XMLTag CREATE_TYPE;

    public static final XMLTag CREATOR;

    public static final XMLTag DEAD_LOCK;

    public static final XMLTag DEFAULT_DATA_TYPE;

    public static final XMLTag DEFAULT_LANGUAGE;

    public static final XMLTag DIM_MAP_GROUP_TYPE;

    public static final XMLTag EXPRESSION;

    public static final XMLTag EXPRESSION_TEXT;

    public static final XMLTag EXPRESSION_TYPE;

    public static final XMLTag EXTENSION_NAME;

    public static final XMLTag EXTENSION_VALUE;

    public static final XMLTag FORECAST_KEY_WORD;

    public static final XMLTag HIERARCHY_TYPE;

    /**
     * KEY_WORD ("KeyWord") and KEY_WORD_PARAM ("keyWord") differ in name only by the case of the
     * first letter. Only the second has a value list.
     */
    public static final XMLTag KEY_WORD;

    public static final XMLTag KEY_WORD_PARAM;

    public static final XMLTag LANGUAGE;

    public static final XMLTag LANGUAGES;

    public static final XMLTag LONG_NAME;

    public static final XMLTag MEAS_DATA_TYPE;

    public static final XMLTag MEMBER_REFERENCE;

    public static final XMLTag META_DATA_FORMAT;

    public static final XMLTag NA_OPERATOR;

    public static final XMLTag NAME;

    public static final XMLTag OLAP_OPERATOR;

    public static final XMLTag OP_CODE;

    public static final XMLTag OPCODE;

    public static final XMLTag OPERATOR_STR;

    public static final XMLTag PARENT_LEVEL_COL;

    public static final XMLTag PLURAL_NAME;

    public static final XMLTag REFERENCED_OBJECT_ID;

    public static final XMLTag RELATIONAL_OPERATOR;

    public static final XMLTag SCALAR_VALUE;

    public static final XMLTag SCHEMA;

    public static final XMLTag SHORT_NAME;

    public static final XMLTag SOURCE_VAL;

    public static final XMLTag SPARSE_TYPE;

    public static final XMLTag STORAGE_TYPE;

    public static final XMLTag TABLE_SPACE;

    public static final XMLTag VALUE;

    /**
     * Three fields carry the name "WhereClause": this plain one, WHERE_CLAUSE and
     * WHERE_CLAUSE_TAG.
     */
    public static final XMLTag WHERE_CLAUSE_STR;

    public static final XMLTag CLEAN_ATTRS;

    public static final XMLTag CLEAN_DIM;

    public static final XMLTag CLEAN_MEASURES;

    public static final XMLTag FORCE_CALC;

    public static final XMLTag FORCE_ORDER;

    public static final XMLTag INSTALL_AS_RELATION;

    public static final XMLTag IS_DEFAULT;

    public static final XMLTag IS_DEFAULT_ORDER;

    public static final XMLTag IS_DIMENSIONED;

    public static final XMLTag IS_INTERNAL;

    public static final XMLTag IS_MEASURE;

    public static final XMLTag IS_MULTI_LINGUAL;

    public static final XMLTag IS_OVERRIDE;

    public static final XMLTag IS_TIME;

    public static final XMLTag IS_VALID;

    public static final XMLTag RUN_SOLVE;

    public static final XMLTag SPARSE;

    public static final XMLTag TRACK_STATUS;

    public static final XMLTag USE_GLOBAL_INDEX;

    public static final XMLTag USE_NATIVE_KEY;

    public static final XMLTag CALCULATION_ORDER;

    public static final XMLTag MAX_JOB_QUEUES;

    public static final XMLTag SOLVE_ORDER;

    public static final XMLTag ALLOCATION_ARGUMENT;

    public static final XMLTag ALLOCATION_OPERATOR;

    public static final XMLTag DIMENSION_KEY_SOURCE_EXPRESSION;

    public static final XMLTag FORECAST_ARGUMENT_VALUE;

    public static final XMLTag HIER_PARENT_SOURCE_EXPRESSION;

    /**
     * OPERATOR, OPERATORS and OPERATOR_TAG all use the name "Operator" and the class
     * LegacyXMLOperator.
     */
    public static final XMLTag OPERATOR;

    public static final XMLTag OPERATOR_TYPE;

    public static final XMLTag PRE_COMPUTE_CLAUSE;

    public static final XMLTag WHERE_CLAUSE;

    public static final XMLTag ACTIVE_OBJECT;

    public static final XMLTag AGGREGATION_ARGUMENT;

    public static final XMLTag AGGREGATION_OPERATOR;

    /**
     * Shares the name "BaseObject" with BASE_OBJECT_TAG, but this one is built with
     * LegacyXMLBaseObject and FACTORY.
     */
    public static final XMLTag BASE_OBJECT;

    public static final XMLTag ATTRIBUTES;

    public static final XMLTag ATTRIBUTE_PROJECTIONS;

    public static final XMLTag ATTRIBUTE_SOURCE_EXPRESSIONS;

    public static final XMLTag CALCULATED_MEMBER_REFS;

    public static final XMLTag CUBES;

    public static final XMLTag CUBE_DIM_REFS;

    public static final XMLTag CUBE_DIM_SOURCE_EXPRESSIONS;

    public static final XMLTag DERIVED_MEASURES;

    public static final XMLTag DIMENSION_MEMBER_EXPRESSIONS;

    public static final XMLTag DIMENSION_MEMBER_SELECTIONS;

    public static final XMLTag DIMENSIONS;

    public static final XMLTag EXTENDED_PROPERTIES;

    public static final XMLTag FORECAST_ARGUMENTS;

    public static final XMLTag HIERARCHIES;

    public static final XMLTag HIERARCHY_LEVEL_ASSOCIATIONS;

    public static final XMLTag INDEXES;

    public static final XMLTag MEASURE_SOURCE_EXPRESSIONS;

    public static final XMLTag MEASURES;

    public static final XMLTag MEASURE_FOLDERS;

    public static final XMLTag MODELS;

    public static final XMLTag OLAP_MEASURES;

    public static final XMLTag OLAP_MEASURE_INPUTS;

    public static final XMLTag OPERATORS;

    public static final XMLTag PARAMETERS;

    public static final XMLTag PERMANENT_CALCULATED_MEMBERS;

    public static final XMLTag SESSION_CALCULATED_MEMBERS;

    public static final XMLTag SOLVE_DEF_DIM_REFS;

    public static final XMLTag SOLVE_GROUPS;

    public static final XMLTag SOURCE_COLUMNS;

    public static final XMLTag ALLOCATIONS;

    public static final XMLTag CALCULATION_SPECIFICATIONS;

    public static final XMLTag MEMBER_SELECTIONS;

    public static final XMLTag SOLVES;

    public static final XMLTag SOLVE_DEFINITIONS;

    public static final XMLTag SOURCE_MAPPING_GROUPS;

    /**
     * The fields from here to TIME_DIMENSION_REF are single references. Several of them reuse the
     * classes of the object tags above.
     */
    public static final XMLTag AGGREGATION_DEFINITION_REF;

    public static final XMLTag ALLOCATION_DEFINITION_REF;

    public static final XMLTag ATTRIBUTE_REF;

    public static final XMLTag BASE_REF;

    public static final XMLTag BASE_ATTRIBUTE_REF;

    public static final XMLTag CALCULATED_MEMBER_REF;

    public static final XMLTag DEFAULT_AGGREGATION_DEFINITION_REF;

    public static final XMLTag DEFAULT_ORDER_REF;

    public static final XMLTag DIMENSION_REF;

    public static final XMLTag DIMENSION_DOMAIN_REF;

    public static final XMLTag FORECAST_DEFINITION_REF;

    public static final XMLTag HIERARCHY_REF;

    public static final XMLTag LEVEL_REF;

    public static final XMLTag LEVEL_LC_REF;

    public static final XMLTag MODEL_REF;

    public static final XMLTag PARTITION_HIERARCHY_REF;

    public static final XMLTag PARTITION_LEVEL_REF;

    public static final XMLTag REFERENCE_OBJ_REF;

    public static final XMLTag REFERENCED_OBJ_REF;

    public static final XMLTag SEASONAL_TARGET_REF;

    public static final XMLTag SEMI_SEASONAL_TARGET_REF;

    public static final XMLTag SOLVE_DEFINITION_REF;

    public static final XMLTag SOLVE_DEFINITION_LC_REF;

    public static final XMLTag SOURCE_REF;

    public static final XMLTag TARGET_REF;

    public static final XMLTag TARGET_OBJECT_REF;

    public static final XMLTag TIME_DIMENSION_REF;

    public static final XMLTag BUILD_LISTS_REF;

    public static final XMLTag DERIVED_MEASURE_INPUTS_REF;

    public static final XMLTag LEVELS_REF;

    public static final XMLTag HIERARCHIES_REF;

    public static final XMLTag MEASURES_REF;

    public static final XMLTag TARGETS_REF;

    public static final XMLTag AGGREGATION_DEFINITION_TAG;

    public static final XMLTag AGGREGATION_HIER_SPECIFICATION_TAG;

    public static final XMLTag AGGREGATION_SOLVE_TAG;

    public static final XMLTag ALLOCATION_ARGUMENT_TAG;

    public static final XMLTag ALLOCATION_DEFINITION_TAG;

    public static final XMLTag ALLOCATION_HIER_SPECIFICATION_TAG;

    public static final XMLTag ALLOCATION_OPERATOR_TAG;

    public static final XMLTag ALLOCATION_SOLVE_TAG;

    public static final XMLTag ALTER_TAG;

    public static final XMLTag ATTACH_TAG;

    public static final XMLTag ATTRIBUTE_TAG;

    public static final XMLTag ATTRIBUTE_PROJECTION_TAG;

    public static final XMLTag ATTRIBUTE_SOURCE_EXPRESSION_TAG;

    public static final XMLTag AW_TAG;

    public static final XMLTag BASE_OPERATOR_TAG;

    public static final XMLTag BUILD_DATABASE_TAG;

    public static final XMLTag CALCULATED_MEMBER_REF_TAG;

    public static final XMLTag COMMIT_TAG;

    public static final XMLTag CONFIGURATION_PARAMETERS_TAG;

    public static final XMLTag CREATE_TAG;

    public static final XMLTag CUBE_TAG;

    public static final XMLTag CUBE_DIM_REF_TAG;

    public static final XMLTag CUBE_DIMENSION_SOURCE_EXPRESSION_TAG;

    public static final XMLTag CUBE_MAP_GROUP_TAG;

    public static final XMLTag DELETE_TAG;

    public static final XMLTag DERIVED_MEASURE_TAG;

    public static final XMLTag DETACH_TAG;

    public static final XMLTag DIMENSION_TAG;

    public static final XMLTag DIMENSION_KEY_SOURCE_EXPRESSION_TAG;

    public static final XMLTag DIMENSION_MAP_GROUP_TAG;

    public static final XMLTag DIMENSION_MEMBER_EXPRESSION_TAG;

    public static final XMLTag DIMENSION_MEMBER_SELECTION_TAG;

    public static final XMLTag EXTENDED_PROPERTY_TAG;

    public static final XMLTag FORECAST_ARGUMENT_TAG;

    public static final XMLTag FORECAST_ARGUMENT_VALUE_TAG;

    public static final XMLTag FORECAST_DEFINITION_TAG;

    public static final XMLTag FORECAST_SOLVE_TAG;

    public static final XMLTag HIER_PARENT_SOURCE_EXPRESSION_TAG;

    public static final XMLTag HIERARCHY_TAG;

    public static final XMLTag HIERARCHY_LEVEL_ASSOCIATION_TAG;

    public static final XMLTag INDEX_TAG;

    public static final XMLTag LEVEL_TAG;

    public static final XMLTag MEASURE_TAG;

    public static final XMLTag MEASURE_FOLDER_TAG;

    public static final XMLTag MEASURE_SOURCE_EXPRESSION_TAG;

    public static final XMLTag MODEL_TAG;

    public static final XMLTag MODEL_REF_TAG;

    public static final XMLTag OLAP_MEASURE_TAG;

    public static final XMLTag OLAP_MEASURE_INPUT_TAG;

    public static final XMLTag OPERATOR_TAG;

    public static final XMLTag OPERATOR_TYPE_TAG;

    public static final XMLTag PARAMETER_TAG;

    public static final XMLTag PERMANENT_CALCULATED_MEMBER_TAG;

    public static final XMLTag PRE_COMPUTE_CLAUSE_TAG;

    public static final XMLTag SESSION_CALCULATED_MEMBER_TAG;

    public static final XMLTag SOLVE_DEF_DIM_REF_TAG;

    public static final XMLTag SOLVE_GROUP_TAG;

    public static final XMLTag SOURCE_COLUMN_TAG;

    public static final XMLTag WHERE_CLAUSE_TAG;

    /**
     * Assignments run once, in textual order, when the class is initialized. FACTORY's field
     * initializer sits above this block, so FACTORY already holds its instance for every tag built
     * here. Moving that declaration below the block would make each use here an illegal forward
     * reference. If any constructor throws, initialization fails with ExceptionInInitializerError,
     * and later uses of the class fail with NoClassDefFoundError.
     */
    static
    {
        // Container for all other tags
        AWXML_TAG = new XMLTag(null, "AWXML", 10);
        // Must be assigned before the seven statement tags near the end (Alter, Attach,
        // BuildDatabase, Commit, Create, Delete, Detach), which take it as their last argument.
        // Reading it any earlier, while still unassigned, would not compile.
        AWXML_CONTENT_TAG = new XMLTag(null, "AWXML.content", 10);
        // Every tag in this class passes null as its first argument. These first three use the
        // short three-argument form with 10.
        BASE_OBJECT_TAG = new XMLTag(null, "BaseObject", 10);
        // The only tag built with four numbers and neither a value list nor a class.
        CONTAINER_OBJECT = new XMLTag(null, "Container", 8, 0, 8, 3);
        // ID and XML_ID_REF differ from the plain value tags below only in the first number, 3
        // instead of 2.
        ID = new XMLTag(null, "Id", 3, 3, 4);
        XML_ID_REF = new XMLTag(null, "XMLIDref", 3, 3, 4);

        // Enum / Value Tags
        AGG_INDEX = new XMLTag(null, "AggIndex", 2, 3, 4);
        // Shows the enumerated form: name, array of allowed strings, one trailing value, then
        // true. The trailing value is the only difference between the three data-type tags: TEXT
        // here, null for DEFAULT_DATA_TYPE and DECIMAL for MEAS_DATA_TYPE.
        ATTR_DATA_TYPE = new XMLTag(null, "DataType", new String[]{DATA_TYPE_BOOLEAN, DATA_TYPE_DATE, 
            DATA_TYPE_DATETIME, DATA_TYPE_DECIMAL, DATA_TYPE_ID, DATA_TYPE_INTEGER, DATA_TYPE_LONGINTEGER, 
            DATA_TYPE_NTEXT, DATA_TYPE_NUMBER, DATA_TYPE_TEXT, DATA_TYPE_SHORTDECIMAL, DATA_TYPE_SHORTINTEGER}, DATA_TYPE_TEXT,
            true);
        // Every plain value tag in this group uses the same numbers (2, 3, 4), so they differ only
        // by name.
        AUTO_SOLVE = new XMLTag(null, "AutoSolve", 2, 3, 4);
        AW_NAME = new XMLTag(null, "AWName", 2, 3, 4);
        BI_BEANS_DEFINITION = new XMLTag(null, "BIBeansDefinition", 2, 3, 4);
        BEAN_INPUT = new XMLTag(null, "BeanInput", 2, 3, 4);
        BUILD_START_DATE = new XMLTag(null, "BuildStartDate", 2, 3, 4);
        // The value list is built from the BUILD_TYPE_ constants, not the aggregation EXECUTE
        // constant that has the same text.
        BUILD_TYPE = new XMLTag(null, "BuildType", new String[]{BUILD_TYPE_EXECUTE, BUILD_TYPE_BACKGROUND},
            BUILD_TYPE_EXECUTE, true);
        // CACHE_NA and CACHE_STORE are built in the plain form, with no value list, unlike the
        // enumerated tags around them.
        CACHE_NA = new XMLTag(null, "CacheNa", 2, 3, 4);
        CACHE_STORE = new XMLTag(null, "CacheStore", 2, 3, 4);
        CALC_MEMBER_SOLVE_ORDER = new XMLTag(null, "CalcMemberSolveOrder", 2, 3, 4);
        CHILD_LOCK = new XMLTag(null, "ChildLock", new String[]{CHILD_LOCK_DETECT, CHILD_LOCK_NODETECT},
            CHILD_LOCK_DETECT, true);
        // The trailing value, USER, is the last of the seven entries in the array.
        CLASSIFICATION = new XMLTag(null, "Classification", new String[]{CLASSIFICATION_DEFAULT_ORDER,
            CLASSIFICATION_END_DATE, CLASSIFICATION_TIME_SPAN, CLASSIFICATION_MEMBER_LONG_DESCRIPTION,
            CLASSIFICATION_MEMBER_SHORT_DESCRIPTION, CLASSIFICATION_MEMBER_VISIBLE, CLASSIFICATION_USER},
            CLASSIFICATION_USER, true);
        COLUMN = new XMLTag(null, "Column", 2, 3, 4);
        // The name "contents" is lower case, unlike most tag names here. Any change to its case
        // changes the name the tag carries.
        CONTENTS = new XMLTag(null, "contents", 2, 3, 4);
        // One of three tags named "Type". Its list shares no value with the other two, but
        // DIM_MAP_GROUP_TYPE and HIERARCHY_TYPE both accept "LEVEL". A "LEVEL" value alone
        // therefore does not show which of those two tags it belongs to.
        CREATE_TYPE = new XMLTag(null, "Type", new String[]{CREATE_TYPE_BEFORE, CREATE_TYPE_AFTER, CREATE_TYPE_FIRST},
            null, true);
        CREATOR = new XMLTag(null, "Creator", 2, 3, 4);
        DEAD_LOCK = new XMLTag(null, "DeadLock", new String[]{DEAD_LOCK_SKIP, DEAD_LOCK_NOSKIP}, DEAD_LOCK_SKIP, true);
        // Same twelve-entry array as ATTR_DATA_TYPE, but with null as the trailing value.
        DEFAULT_DATA_TYPE = new XMLTag(null, "DefaultDataType", new String[]{DATA_TYPE_BOOLEAN, DATA_TYPE_DATE, 
            DATA_TYPE_DATETIME, DATA_TYPE_DECIMAL, DATA_TYPE_ID, DATA_TYPE_INTEGER, DATA_TYPE_LONGINTEGER, 
            DATA_TYPE_NTEXT, DATA_TYPE_NUMBER, DATA_TYPE_TEXT, DATA_TYPE_SHORTDECIMAL, DATA_TYPE_SHORTINTEGER}, null, true);
        DEFAULT_LANGUAGE = new XMLTag(null, "DefaultLanguage", 2, 3, 4);
        // Five allowed values. The trailing value is HIERARCHYLEVEL, the fourth entry.
        DIM_MAP_GROUP_TYPE = new XMLTag(null, "Type", new String[]{DIM_MAP_GROUP_TYPE_DIMENSION,
            DIM_MAP_GROUP_TYPE_LEVEL, DIM_MAP_GROUP_TYPE_HIERARCHY, DIM_MAP_GROUP_TYPE_HIERARCHYLEVEL,
            DIM_MAP_GROUP_TYPE_CUBE}, DIM_MAP_GROUP_TYPE_HIERARCHYLEVEL, true);
        EXPRESSION = new XMLTag(null, "Expression", 2, 3, 4);
        EXPRESSION_TEXT = new XMLTag(null, "ExpressionText", 2, 3, 4);
        EXPRESSION_TYPE = new XMLTag(null, "ExpressionType", new String[]{EXPRESSION_TYPE_INCLUDE,
            EXPRESSION_TYPE_EXCLUDE}, EXPRESSION_TYPE_INCLUDE, true);
        EXTENSION_NAME = new XMLTag(null, "ExtensionName", 2, 3, 4);
        EXTENSION_VALUE = new XMLTag(null, "ExtensionValue", 2, 3, 4);
        FORECAST_KEY_WORD = new XMLTag(null, "ForecastKeyWord", 2, 3, 4);
        HIERARCHY_TYPE = new XMLTag(null, "Type", new String[]{HIERARCHY_TYPE_LEVEL, HIERARCHY_TYPE_VALUE},
            HIERARCHY_TYPE_LEVEL, true);
        // Plain "KeyWord" tag. The enumerated "keyWord" tag with its 19-value list follows.
        KEY_WORD = new XMLTag(null, "KeyWord", 2, 3, 4);
        // The array lists six aggregation keywords, then thirteen allocation keywords, in
        // declaration order. For example, "FLOOR" and "NASKIP" are both in it. The trailing value
        // is the aggregation WEIGHTBY constant.
        KEY_WORD_PARAM = new XMLTag(null, "keyWord", new String[]{AGGREGATION_KEY_WORD_EXECUTE,
            AGGREGATION_KEY_WORD_DIVIDEBYZERO, AGGREGATION_KEY_WORD_DECIMALOVERFLOW, AGGREGATION_KEY_WORD_NASKIP,
            AGGREGATION_KEY_WORD_WEIGHTBY, AGGREGATION_KEY_WORD_WNAFILL, ALLOCATION_KEY_WORD_DIM_VSET,
            ALLOCATION_KEY_WORD_FLOOR, ALLOCATION_KEY_WORD_CEILING, ALLOCATION_KEY_WORD_MIN, ALLOCATION_KEY_WORD_MAX,
            ALLOCATION_KEY_WORD_NAHANDLE, ALLOCATION_KEY_WORD_ADD, ALLOCATION_KEY_WORD_ASSIGN,
            ALLOCATION_KEY_WORD_PROTECTLIST, ALLOCATION_KEY_WORD_NORMALIZE, ALLOCATION_KEY_WORD_READWRITE,
            ALLOCATION_KEY_WORD_WRITE, ALLOCATION_KEY_WORD_MULITPLY}, AGGREGATION_KEY_WORD_WEIGHTBY, true);
        LANGUAGE = new XMLTag(null, "Language", 2, 3, 4);
        LANGUAGES = new XMLTag(null, "Languages", 2, 3, 4);
        LONG_NAME = new XMLTag(null, "LongName", 2, 3, 4);
        // Second tag named "DataType". It repeats the ATTR_DATA_TYPE array, but DECIMAL is its
        // trailing value.
        MEAS_DATA_TYPE = new XMLTag(null, "DataType", new String[]{DATA_TYPE_BOOLEAN, DATA_TYPE_DATE, 
            DATA_TYPE_DATETIME, DATA_TYPE_DECIMAL, DATA_TYPE_ID, DATA_TYPE_INTEGER, DATA_TYPE_LONGINTEGER, 
            DATA_TYPE_NTEXT, DATA_TYPE_NUMBER, DATA_TYPE_TEXT, DATA_TYPE_SHORTDECIMAL, DATA_TYPE_SHORTINTEGER}, DATA_TYPE_DECIMAL,
            true);
        MEMBER_REFERENCE = new XMLTag(null, "MemberReference", 2, 3, 4);
        META_DATA_FORMAT = new XMLTag(null, "MetaDataFormat", 2, 3, 4);
        // The NA operators have no trailing value, since null is passed after their three-entry
        // array.
        NA_OPERATOR = new XMLTag(null, "NaOperator", new String[]{NA_OPERATOR_HFIRST, NA_OPERATOR_HLAST,
            NA_OPERATOR_HEVEN}, null, true);
        NAME = new XMLTag(null, "Name", 2, 3, 4);
        // The array holds all 23 OLAP operator constants in declaration order. LEAD, the fourth,
        // is passed after it.
        OLAP_OPERATOR = new XMLTag(null, "OlapOperator", new String[]{OLAP_OPERATOR_CUMLATIVE_TOTAL_TOTAL,
            OLAP_OPERATOR_CUMULATIVE_TOTAL_PARENT, OLAP_OPERATOR_LAG, OLAP_OPERATOR_LEAD,
            OLAP_OPERATOR_FUTURE_PERIOD, OLAP_OPERATOR_MOVINGAVERAGE, OLAP_OPERATOR_MOVINGMAX, OLAP_OPERATOR_MOVINGMIN,
            OLAP_OPERATOR_MOVINGTOTAL, OLAP_OPERATOR_PERIOD_TO_DATE, OLAP_OPERATOR_PRIOR_PERIOD,
            OLAP_OPERATOR_PRIOR_PERIOD_VARIANCE, OLAP_OPERATOR_PRIOR_PERIOD_VARIANCE_PERCENTAGE,
            OLAP_OPERATOR_RANK_PARENT, OLAP_OPERATOR_RANK_TOTAL, OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO,
            OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO_FVD, OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO_VARIANCE,
            OLAP_OPERATOR_SAME_PERIOD_ANCESTORS_AGO_VARIANCE_PERCENT, OLAP_OPERATOR_SHARE_TO_LEVEL,
            OLAP_OPERATOR_SHARE_TO_PARENT, OLAP_OPERATOR_SHARE_TO_TOTAL, OLAP_OPERATOR_YEAR_TO_DATE},
            OLAP_OPERATOR_LEAD, true);
        // "OpCode" has five arithmetic values and null after them. Compare the next tag, "opcode",
        // whose 18-value list has SUM after it.
        OP_CODE = new XMLTag(null, "OpCode", new String[]{OP_CODE_ADD, OP_CODE_SUBTRACT, OP_CODE_MULTIPLY,
            OP_CODE_DIVIDE, OP_CODE_POWER}, null, true);
        OPCODE = new XMLTag(null, "opcode", new String[]{OPCODE_AVERAGE, OPCODE_FIRST, OPCODE_HAVERAGE, OPCODE_HFIRST,
            OPCODE_HLAST, OPCODE_HWAVERAGE, OPCODE_HWFIRST, OPCODE_HWLAST, OPCODE_LAST, OPCODE_MIN, OPCODE_MAX,
            OPCODE_NOAGG, OPCODE_SSUM, OPCODE_SUM, OPCODE_WAVERAGE, OPCODE_WFIRST, OPCODE_WLAST, OPCODE_WSUM},
            OPCODE_SUM, true);
        // The lower-case "operator" is a plain value tag. "Operator" in OPERATOR and its siblings
        // instead names object tags read through FACTORY.
        OPERATOR_STR = new XMLTag(null, "operator", 2, 3, 4);
        PARENT_LEVEL_COL = new XMLTag(null, "ParentLevelCol", 2, 3, 4);
        PLURAL_NAME = new XMLTag(null, "PluralName", 2, 3, 4);
        REFERENCED_OBJECT_ID = new XMLTag(null, "ReferencedObjectId", 2, 3, 4);
        RELATIONAL_OPERATOR = new XMLTag(null, "RelationalOperator", 2, 3, 4);
        SCALAR_VALUE = new XMLTag(null, "ScalarValue", 2, 3, 4);
        SCHEMA = new XMLTag(null, "Schema", 2, 3, 4);
        SHORT_NAME = new XMLTag(null, "ShortName", 2, 3, 4);
        // Three allowed values, with CURRENT passed after them.
        SOURCE_VAL = new XMLTag(null, "SourceVal", new String[]{SOURCE_VAL_CURRENT, SOURCE_VAL_ZERO, SOURCE_VAL_NA},
            SOURCE_VAL_CURRENT, true);
        SPARSE_TYPE = new XMLTag(null, "SparseType", new String[]{SPARSE_TYPE_STANDARD, SPARSE_TYPE_COMPRESSED},
            SPARSE_TYPE_STANDARD, true);
        // Two allowed values, with DYNAMIC passed after them.
        STORAGE_TYPE = new XMLTag(null, "StorageType", new String[]{STORAGE_TYPE_DYNAMIC, STORAGE_TYPE_PRECOMPUTE},
            STORAGE_TYPE_DYNAMIC, true);
        TABLE_SPACE = new XMLTag(null, "TableSpace", 2, 3, 4);
        VALUE = new XMLTag(null, "Value", 2, 3, 4);
        // Plain value form of "WhereClause". WHERE_CLAUSE and WHERE_CLAUSE_TAG below reuse the
        // name with LegacyXMLWhereClause.
        WHERE_CLAUSE_STR = new XMLTag(null, "WhereClause", 2, 3, 4);

        // Boolean / Flag Tags
        CLEAN_ATTRS = new XMLTag(null, "CleanAttrs", 2, 3, 6);
        // Flag tags differ from the plain value tags above only in the third number, 6 instead of
        // 4. A new flag must copy these numbers, not the value tags'.
        CLEAN_DIM = new XMLTag(null, "CleanDim", 2, 3, 6);
        CLEAN_MEASURES = new XMLTag(null, "CleanMeasures", 2, 3, 6);
        FORCE_CALC = new XMLTag(null, "ForceCalc", 2, 3, 6);
        FORCE_ORDER = new XMLTag(null, "ForceOrder", 2, 3, 6);
        INSTALL_AS_RELATION = new XMLTag(null, "InstallAsRelation", 2, 3, 6);
        IS_DEFAULT = new XMLTag(null, "isDefault", 2, 3, 6);
        IS_DEFAULT_ORDER = new XMLTag(null, "IsDefaultOrder", 2, 3, 6);
        IS_DIMENSIONED = new XMLTag(null, "isDimensioned", 2, 3, 6);
        IS_INTERNAL = new XMLTag(null, "isInternal", 2, 3, 6);
        IS_MEASURE = new XMLTag(null, "isMeasure", 2, 3, 6);
        IS_MULTI_LINGUAL = new XMLTag(null, "IsMultiLingual", 2, 3, 6);
        IS_OVERRIDE = new XMLTag(null, "IsOverrider", 2, 3, 6);
        IS_TIME = new XMLTag(null, "isTime", 2, 3, 6);
        IS_VALID = new XMLTag(null, "IsValid", 2, 3, 6);
        RUN_SOLVE = new XMLTag(null, "RunSolve", 2, 3, 6);
        SPARSE = new XMLTag(null, "Sparse", 2, 3, 6);
        TRACK_STATUS = new XMLTag(null, "TrackStatus", 2, 3, 6);
        USE_GLOBAL_INDEX = new XMLTag(null, "UseGlobalIndex", 2, 3, 6);
        USE_NATIVE_KEY = new XMLTag(null, "UseNativeKey", 2, 3, 6);

        // These three use 5 as the third number, setting them apart from both the value tags (4)
        // and the flags (6).
        CALCULATION_ORDER = new XMLTag(null, "CalculationOrder", 2, 3, 5);
        MAX_JOB_QUEUES = new XMLTag(null, "MaxJobQueues", 2, 3, 5);
        SOLVE_ORDER = new XMLTag(null, "SolveOrder", 2, 3, 5);

        // Read through the FACTORY
        ALLOCATION_ARGUMENT = new XMLTag(null, "AllocationArgument", 6, 0, 8,
            LegacyXMLAllocationArgument.class, FACTORY);
        // Object tags use the seven-argument form: name, three numbers, reader class and FACTORY.
        // These nine pass 6, 0. The run from ATTRIBUTES to SOURCE_COLUMNS passes 6, 1, and the 7,
        // 0 and 7, 1 runs follow the same pattern.
        ALLOCATION_OPERATOR = new XMLTag(null, "AllocationOperator", 6, 0, 8,
            LegacyXMLAllocationOperator.class, FACTORY);
        DIMENSION_KEY_SOURCE_EXPRESSION = new XMLTag(null, "DimensionKeySourceExpression", 6,
            0, 8, LegacyXMLDimensionKeySourceExpression.class, FACTORY);
        FORECAST_ARGUMENT_VALUE = new XMLTag(null, "ForecastArgumentValue", 6, 0,
            8, LegacyXMLForecastArgumentValue.class, FACTORY);
        HIER_PARENT_SOURCE_EXPRESSION = new XMLTag(null, "HierarchicalParentSourceExpression", 6,
            0, 8, LegacyXMLHierarchicalParentSourceExpression.class, FACTORY);
        // OPERATOR and OPERATORS below share name, class and factory. They differ only in the
        // second number, 0 here and 1 there.
        OPERATOR = new XMLTag(null, "Operator", 6, 0, 8,
            LegacyXMLOperator.class, FACTORY);
        OPERATOR_TYPE = new XMLTag(null, "OperatorType", 6, 0, 8,
            LegacyXMLOperatorType.class, FACTORY);
        PRE_COMPUTE_CLAUSE = new XMLTag(null, "PreComputeClause", 6, 0, 8,
            LegacyXMLPreComputeClause.class, FACTORY);
        WHERE_CLAUSE = new XMLTag(null, "WhereClause", 6, 0, 8,
            LegacyXMLWhereClause.class, FACTORY);

        // Uses LegacyXMLAW, the same class AW_TAG uses near the end, under a different name and
        // constructor form.
        ACTIVE_OBJECT = new XMLTag(null, "ActiveObject", 7, 0, 8,
            LegacyXMLAW.class, FACTORY);
        AGGREGATION_ARGUMENT = new XMLTag(null, "AggregationArgument", 7, 0,
            8, LegacyXMLAggregationArgument.class, FACTORY);
        AGGREGATION_OPERATOR = new XMLTag(null, "AggregationOperator", 7, 0,
            8, LegacyXMLAggregationOperator.class, FACTORY);
        BASE_OBJECT = new XMLTag(null, "BaseObject", 7, 0, 8,
            LegacyXMLBaseObject.class, FACTORY);
        // From here to SOURCE_COLUMNS each tag passes 6, 1. Most pair with a same-named single or
        // factory-only tag, such as ATTRIBUTE_REF and ATTRIBUTE_TAG for "Attribute".
        ATTRIBUTES = new XMLTag(null, "Attribute", 6, 1, 8,
            LegacyXMLAttribute.class, FACTORY);
        ATTRIBUTE_PROJECTIONS = new XMLTag(null, "AttributeProjection", 6, 1,
            8, LegacyXMLAttributeProjection.class, FACTORY);
        ATTRIBUTE_SOURCE_EXPRESSIONS = new XMLTag(null, "AttributeSourceExpression", 6, 1,
            8, LegacyXMLAttributeSourceExpression.class, FACTORY);
        CALCULATED_MEMBER_REFS = new XMLTag(null, "CalculatedMemberRef", 6, 1,
            8, LegacyXMLCalculatedMemberRef.class, FACTORY);
        CUBES = new XMLTag(null, "Cube", 6, 1, 8, LegacyXMLCube.class,
            FACTORY);
        CUBE_DIM_REFS = new XMLTag(null, "CubeDimRef", 6, 1, 8,
            LegacyXMLCubeDimRef.class, FACTORY);
        CUBE_DIM_SOURCE_EXPRESSIONS = new XMLTag(null, "CubeDimensionSourceExpression", 6,
            1, 8, LegacyXMLCubeDimensionSourceExpression.class, FACTORY);
        DERIVED_MEASURES = new XMLTag(null, "DerivedMeasure", 6, 1, 8,
            LegacyXMLDerivedMeasure.class, FACTORY);
        DIMENSION_MEMBER_EXPRESSIONS = new XMLTag(null, "DimensionMemberExpression", 6, 1,
            8, LegacyXMLDimensionMemberExpression.class, FACTORY);
        DIMENSION_MEMBER_SELECTIONS = new XMLTag(null, "DimensionMemberSelection", 6, 1,
            8, LegacyXMLDimensionMemberSelection.class, FACTORY);
        DIMENSIONS = new XMLTag(null, "Dimension", 6, 1, 8,
            LegacyXMLDimension.class, FACTORY);
        EXTENDED_PROPERTIES = new XMLTag(null, "ExtendedProperty", 6, 1, 8,
            LegacyXMLExtendedProperty.class, FACTORY);
        FORECAST_ARGUMENTS = new XMLTag(null, "ForecastArguments", 6, 1, 8,
            LegacyXMLForecastArgument.class, FACTORY);
        HIERARCHIES = new XMLTag(null, "Hierarchy", 6, 1, 8,
            LegacyXMLHierarchy.class, FACTORY);
        HIERARCHY_LEVEL_ASSOCIATIONS = new XMLTag(null, "HierarchyLevelAssociation", 6, 1,
            8, LegacyXMLHierarchyLevelAssociation.class, FACTORY);
        INDEXES = new XMLTag(null, "Index", 6, 1, 8, LegacyXMLIndex.class,
            FACTORY);
        MEASURE_SOURCE_EXPRESSIONS = new XMLTag(null, "MeasureSourceExpression", 6, 1,
            8, LegacyXMLMeasureSourceExpression.class, FACTORY);
        MEASURES = new XMLTag(null, "Measure", 6, 1, 8,
            LegacyXMLMeasure.class, FACTORY);
        MEASURE_FOLDERS = new XMLTag(null, "MeasureFolder", 6, 1, 8,
            LegacyXMLMeasureFolder.class, FACTORY);
        MODELS = new XMLTag(null, "Model", 6, 1, 8, LegacyXMLModel.class,
            FACTORY);
        OLAP_MEASURES = new XMLTag(null, "OlapMeasure", 6, 1, 8,
            LegacyXMLOlapMeasure.class, FACTORY);
        OLAP_MEASURE_INPUTS = new XMLTag(null, "OlapMeasureInput", 6, 1, 8,
            LegacyXMLOlapMeasureInput.class, FACTORY);
        OPERATORS = new XMLTag(null, "Operator", 6, 1, 8,
            LegacyXMLOperator.class, FACTORY);
        PARAMETERS = new XMLTag(null, "Parameter", 6, 1, 8,
            LegacyXMLParameter.class, FACTORY);
        PERMANENT_CALCULATED_MEMBERS = new XMLTag(null, "PermanentCalculatedMember", 6, 1,
            8, LegacyXMLPermanentCalculatedMember.class, FACTORY);
        SESSION_CALCULATED_MEMBERS = new XMLTag(null, "SessionCalculatedMember", 6, 1,
            8, LegacyXMLSessionCalculatedMember.class, FACTORY);
        SOLVE_DEF_DIM_REFS = new XMLTag(null, "SolveDefDimRef", 6, 1, 8,
            LegacyXMLSolveDefDimRef.class, FACTORY);
        SOLVE_GROUPS = new XMLTag(null, "SolveGroup", 6, 1, 8,
            LegacyXMLSolveGroup.class, FACTORY);
        SOURCE_COLUMNS = new XMLTag(null, "SourceColumn", 6, 1, 8,
            LegacyXMLSourceColumn.class, FACTORY);

        // These six pass 7 as the first number. They match the 7, 0 tags just above in everything
        // except the second number.
        ALLOCATIONS = new XMLTag(null, "Allocation", 7, 1, 8,
            LegacyXMLAllocation.class, FACTORY);
        CALCULATION_SPECIFICATIONS = new XMLTag(null, "CalculationSpecification", 7, 1,
            8, LegacyXMLCalculationSpecification.class, FACTORY);
        MEMBER_SELECTIONS = new XMLTag(null, "MemberSelection", 7, 1, 8,
            LegacyXMLMemberSelection.class, FACTORY);
        SOLVES = new XMLTag(null, "Solve", 7, 1, 8, LegacyXMLSolve.class,
            FACTORY);
        SOLVE_DEFINITIONS = new XMLTag(null, "SolveDefinition", 7, 1, 8,
            LegacyXMLSolveDefinition.class, FACTORY);
        SOURCE_MAPPING_GROUPS = new XMLTag(null, "SourceMappingGroup", 7, 1,
            8, LegacyXMLMappingGroup.class, FACTORY);

        // References read through the FACTORY
        AGGREGATION_DEFINITION_REF = new XMLTag(null, "AggregationDefinition", 4, 0,
            8, LegacyXMLAggregationDefinition.class, FACTORY);
        // Reference tags pass 4, 0. Several names share one class: LegacyXMLMeasure serves Base,
        // Source, Target, seasonalTarget and semiSeasonalTarget.
        ALLOCATION_DEFINITION_REF = new XMLTag(null, "AllocationDefinition", 4, 0,
            8, LegacyXMLAllocationDefinition.class, FACTORY);
        ATTRIBUTE_REF = new XMLTag(null, "Attribute", 4, 0, 8,
            LegacyXMLAttribute.class, FACTORY);
        BASE_REF = new XMLTag(null, "Base", 4, 0, 8,
            LegacyXMLMeasure.class, FACTORY);
        BASE_ATTRIBUTE_REF = new XMLTag(null, "BaseAttribute", 4, 0, 8,
            LegacyXMLAttribute.class, FACTORY);
        CALCULATED_MEMBER_REF = new XMLTag(null, "CalculatedMember", 4, 0,
            8, LegacyXMLCalculatedMember.class, FACTORY);
        DEFAULT_AGGREGATION_DEFINITION_REF = new XMLTag(null, "DefaultAggregationDefinition", 4,
            0, 8, LegacyXMLAggregationDefinition.class, FACTORY);
        // "DefaultOrder" is read with the attribute class, like Attribute and BaseAttribute.
        DEFAULT_ORDER_REF = new XMLTag(null, "DefaultOrder", 4, 0, 8,
            LegacyXMLAttribute.class, FACTORY);
        DIMENSION_REF = new XMLTag(null, "Dimension", 4, 0, 8,
            LegacyXMLDimension.class, FACTORY);
        DIMENSION_DOMAIN_REF = new XMLTag(null, "DimensionDomain", 4, 0, 8,
            LegacyXMLDimension.class, FACTORY);
        FORECAST_DEFINITION_REF = new XMLTag(null, "ForecastDefinition", 4, 0,
            8, LegacyXMLForecastDefinition.class, FACTORY);
        HIERARCHY_REF = new XMLTag(null, "Hierarchy", 4, 0, 8,
            LegacyXMLHierarchy.class, FACTORY);
        LEVEL_REF = new XMLTag(null, "Level", 4, 0, 8,
            LegacyXMLLevel.class, FACTORY);
        // Differs from LEVEL_REF only by the lower-case "level" name. SOLVE_DEFINITION_LC_REF
        // below pairs with SOLVE_DEFINITION_REF the same way.
        LEVEL_LC_REF = new XMLTag(null, "level", 4, 0, 8,
            LegacyXMLLevel.class, FACTORY);
        MODEL_REF = new XMLTag(null, "Model", 4, 0, 8,
            LegacyXMLModel.class, FACTORY);
        PARTITION_HIERARCHY_REF = new XMLTag(null, "PartitionHierarchy", 4, 0,
            8, LegacyXMLHierarchy.class, FACTORY);
        PARTITION_LEVEL_REF = new XMLTag(null, "PartitionLevel", 4, 0, 8,
            LegacyXMLLevel.class, FACTORY);
        REFERENCE_OBJ_REF = new XMLTag(null, "ReferenceObj", 4, 0, 8,
            LegacyXMLBaseObject.class, FACTORY);
        // REFERENCE_OBJ_REF and REFERENCED_OBJ_REF both use LegacyXMLBaseObject, as does
        // TARGET_OBJECT_REF.
        REFERENCED_OBJ_REF = new XMLTag(null, "ReferencedObj", 4, 0, 8,
            LegacyXMLBaseObject.class, FACTORY);
        SEASONAL_TARGET_REF = new XMLTag(null, "seasonalTarget", 4, 0, 8,
            LegacyXMLMeasure.class, FACTORY);
        SEMI_SEASONAL_TARGET_REF = new XMLTag(null, "semiSeasonalTarget", 4, 0,
            8, LegacyXMLMeasure.class, FACTORY);
        SOLVE_DEFINITION_REF = new XMLTag(null, "SolveDefinition", 4, 0, 8,
            LegacyXMLSolveDefinition.class, FACTORY);
        SOLVE_DEFINITION_LC_REF = new XMLTag(null, "solveDefinition", 4, 0,
            8, LegacyXMLSolveDefinition.class, FACTORY);
        SOURCE_REF = new XMLTag(null, "Source", 4, 0, 8,
            LegacyXMLMeasure.class, FACTORY);
        TARGET_REF = new XMLTag(null, "Target", 4, 0, 8,
            LegacyXMLMeasure.class, FACTORY);
        TARGET_OBJECT_REF = new XMLTag(null, "TargetObject", 4, 0, 8,
            LegacyXMLBaseObject.class, FACTORY);
        TIME_DIMENSION_REF = new XMLTag(null, "timeDimension", 4, 0, 8,
            LegacyXMLDimension.class, FACTORY);

        // Lists of references read through the FACTORY
        BUILD_LISTS_REF = new XMLTag(null, "BuildList", 4, 1, 8,
            LegacyXMLBaseObject.class, FACTORY);
        // List references pass 4, 1, matching the single references in all but the second number.
        // For example, LEVELS_REF pairs with LEVEL_REF.
        DERIVED_MEASURE_INPUTS_REF = new XMLTag(null, "DerivedMeasureInput", 4, 1,
            8, LegacyXMLBaseObject.class, FACTORY);
        LEVELS_REF = new XMLTag(null, "Level", 4, 1, 8,
            LegacyXMLLevel.class, FACTORY);
        HIERARCHIES_REF = new XMLTag(null, "Hierarchy", 4, 1, 8,
            LegacyXMLHierarchy.class, FACTORY);
        MEASURES_REF = new XMLTag(null, "Measure", 4, 1, 8,
            LegacyXMLMeasure.class, FACTORY);
        // TARGETS_REF and TARGET_REF share name and class, differing only in that second number.
        TARGETS_REF = new XMLTag(null, "Target", 4, 1, 8,
            LegacyXMLMeasure.class, FACTORY);

        // Factory only
        AGGREGATION_DEFINITION_TAG = new XMLTag(null, "AggregationDefinition", 9,
            LegacyXMLAggregationDefinition.class, FACTORY);
        // Factory-only tags use the five-argument form: name, 9, class and FACTORY, with no
        // further numbers.
        AGGREGATION_HIER_SPECIFICATION_TAG = new XMLTag(null, "AggregationHierarchySpecification",
            9, LegacyXMLAggregationHierarchySpecification.class, FACTORY);
        AGGREGATION_SOLVE_TAG = new XMLTag(null, "AggregationSolve", 9,
            LegacyXMLAggregationSolve.class, FACTORY);
        // Same name and class as ALLOCATION_ARGUMENT. Only the constructor form differs (9 here,
        // against 6, 0, 8 there).
        ALLOCATION_ARGUMENT_TAG = new XMLTag(null, "AllocationArgument", 9,
            LegacyXMLAllocationArgument.class, FACTORY);
        ALLOCATION_DEFINITION_TAG = new XMLTag(null, "AllocationDefinition", 9,
            LegacyXMLAllocationDefinition.class, FACTORY);
        ALLOCATION_HIER_SPECIFICATION_TAG = new XMLTag(null, "AllocationHierarchySpecification", 9,
            LegacyXMLAllocationHierarchySpecification.class, FACTORY);
        ALLOCATION_OPERATOR_TAG = new XMLTag(null, "AllocationOperator", 9,
            LegacyXMLAllocationOperator.class, FACTORY);
        ALLOCATION_SOLVE_TAG = new XMLTag(null, "AllocationSolve", 9, LegacyXMLAllocationSolve.class,
            FACTORY);
        // One of seven tags that take AWXML_CONTENT_TAG as a sixth argument, so that tag must
        // already be assigned here.
        ALTER_TAG = new XMLTag(null, "Alter", 9, LegacyXMLAlter.class, FACTORY, AWXML_CONTENT_TAG);
        ATTACH_TAG = new XMLTag(null, "Attach", 9, LegacyXMLAttach.class, FACTORY, AWXML_CONTENT_TAG);
        ATTRIBUTE_TAG = new XMLTag(null, "Attribute", 9, LegacyXMLAttribute.class, FACTORY);
        ATTRIBUTE_PROJECTION_TAG = new XMLTag(null, "AttributeProjection", 9,
            LegacyXMLAttributeProjection.class, FACTORY);
        ATTRIBUTE_SOURCE_EXPRESSION_TAG = new XMLTag(null, "AttributeSourceExpression", 9,
            LegacyXMLAttributeSourceExpression.class, FACTORY);
        // Shares LegacyXMLAW with ACTIVE_OBJECT but carries the name "AW".
        AW_TAG = new XMLTag(null, "AW", 9, LegacyXMLAW.class, FACTORY);
        BASE_OPERATOR_TAG = new XMLTag(null, "BaseOperator", 9, LegacyXMLBaseOperator.class, FACTORY);
        BUILD_DATABASE_TAG = new XMLTag(null, "BuildDatabase", 9, LegacyXMLBuildDatabase.class,
            FACTORY, AWXML_CONTENT_TAG);
        CALCULATED_MEMBER_REF_TAG = new XMLTag(null, "CalculatedMemberRef", 9,
            LegacyXMLCalculatedMemberRef.class, FACTORY);
        COMMIT_TAG = new XMLTag(null, "Commit", 9, LegacyXMLCommit.class, FACTORY, AWXML_CONTENT_TAG);
        CONFIGURATION_PARAMETERS_TAG = new XMLTag(null, "ConfigurationParameters", 9,
            LegacyXMLConfigurationParameters.class, FACTORY);
        CREATE_TAG = new XMLTag(null, "Create", 9, LegacyXMLCreate.class, FACTORY, AWXML_CONTENT_TAG);
        CUBE_TAG = new XMLTag(null, "Cube", 9, LegacyXMLCube.class, FACTORY);
        CUBE_DIM_REF_TAG = new XMLTag(null, "CubeDimRef", 9, LegacyXMLCubeDimRef.class, FACTORY);
        CUBE_DIMENSION_SOURCE_EXPRESSION_TAG = new XMLTag(null, "CubeDimensionSourceExpression", 9,
            LegacyXMLCubeDimensionSourceExpression.class, FACTORY);
        CUBE_MAP_GROUP_TAG = new XMLTag(null, "CubeMapGroup", 9, LegacyXMLCubeMapGroup.class, FACTORY);
        DELETE_TAG = new XMLTag(null, "Delete", 9, LegacyXMLDelete.class, FACTORY, AWXML_CONTENT_TAG);
        DERIVED_MEASURE_TAG = new XMLTag(null, "DerivedMeasure", 9, LegacyXMLDerivedMeasure.class,
            FACTORY);
        DETACH_TAG = new XMLTag(null, "Detach", 9, LegacyXMLDetach.class, FACTORY, AWXML_CONTENT_TAG);
        DIMENSION_TAG = new XMLTag(null, "Dimension", 9, LegacyXMLDimension.class, FACTORY);
        DIMENSION_KEY_SOURCE_EXPRESSION_TAG = new XMLTag(null, "DimensionKeySourceExpression", 9,
            LegacyXMLDimensionKeySourceExpression.class, FACTORY);
        DIMENSION_MAP_GROUP_TAG = new XMLTag(null, "DimensionMapGroup", 9,
            LegacyXMLDimensionMapGroup.class, FACTORY);
        DIMENSION_MEMBER_EXPRESSION_TAG = new XMLTag(null, "DimensionMemberExpression", 9,
            LegacyXMLDimensionMemberExpression.class, FACTORY);
        DIMENSION_MEMBER_SELECTION_TAG = new XMLTag(null, "DimensionMemberSelection", 9,
            LegacyXMLDimensionMemberSelection.class, FACTORY);
        EXTENDED_PROPERTY_TAG = new XMLTag(null, "ExtendedProperty", 9, LegacyXMLExtendedProperty.class,
            FACTORY);
        FORECAST_ARGUMENT_TAG = new XMLTag(null, "ForecastArgument", 9,
            LegacyXMLForecastArgument.class, FACTORY);
        FORECAST_ARGUMENT_VALUE_TAG = new XMLTag(null, "ForecastArgumentValue", 9,
            LegacyXMLForecastArgumentValue.class, FACTORY);
        FORECAST_DEFINITION_TAG = new XMLTag(null, "ForecastDefintion", 9,
            LegacyXMLForecastDefinition.class, FACTORY);
        FORECAST_SOLVE_TAG = new XMLTag(null, "ForecastSolve", 9, LegacyXMLForecastSolve.class,
            FACTORY);
        HIER_PARENT_SOURCE_EXPRESSION_TAG = new XMLTag(null, "HierarchicalParentSourceExpression", 9,
            LegacyXMLHierarchicalParentSourceExpression.class, FACTORY);
        HIERARCHY_TAG = new XMLTag(null, "Hierarchy", 9, LegacyXMLHierarchy.class, FACTORY);
        HIERARCHY_LEVEL_ASSOCIATION_TAG = new XMLTag(null, "HierarchyLevelAssociation", 9,
            LegacyXMLHierarchyLevelAssociation.class, FACTORY);
        INDEX_TAG = new XMLTag(null, "Index", 9, LegacyXMLIndex.class, FACTORY);
        LEVEL_TAG = new XMLTag(null, "Level", 9, LegacyXMLLevel.class, FACTORY);
        MEASURE_TAG = new XMLTag(null, "Measure", 9, LegacyXMLMeasure.class, FACTORY);
        MEASURE_FOLDER_TAG = new XMLTag(null, "MeasureFolder", 9, LegacyXMLMeasureFolder.class,
            FACTORY);
        MEASURE_SOURCE_EXPRESSION_TAG = new XMLTag(null, "MeasureSourceExpression", 9,
            LegacyXMLMeasureSourceExpression.class, FACTORY);
        MODEL_TAG = new XMLTag(null, "Model", 9, LegacyXMLModel.class, FACTORY);
        // "ModelRef" uses its own class, LegacyXMLModelRef, while MODEL_REF ("Model") uses
        // LegacyXMLModel.
        MODEL_REF_TAG = new XMLTag(null, "ModelRef", 9, LegacyXMLModelRef.class, FACTORY);
        OLAP_MEASURE_TAG = new XMLTag(null, "OlapMeasure", 9, LegacyXMLOlapMeasure.class, FACTORY);
        OLAP_MEASURE_INPUT_TAG = new XMLTag(null, "OlapMeasureInput", 9,
            LegacyXMLOlapMeasureInput.class, FACTORY);
        OPERATOR_TAG = new XMLTag(null, "Operator", 9, LegacyXMLOperator.class, FACTORY);
        OPERATOR_TYPE_TAG = new XMLTag(null, "OperatorType", 9, LegacyXMLOperatorType.class,
            FACTORY);
        PARAMETER_TAG = new XMLTag(null, "Parameter", 9, LegacyXMLParameter.class, FACTORY);
        PERMANENT_CALCULATED_MEMBER_TAG = new XMLTag(null, "PermanentCalculatedMember", 9,
            LegacyXMLPermanentCalculatedMember.class, FACTORY);
        PRE_COMPUTE_CLAUSE_TAG = new XMLTag(null, "PreComputeClause", 9,
            LegacyXMLPreComputeClause.class, FACTORY);
        SESSION_CALCULATED_MEMBER_TAG = new XMLTag(null, "SessionCalculatedMember", 9,
            LegacyXMLSessionCalculatedMember.class, FACTORY);
        SOLVE_DEF_DIM_REF_TAG = new XMLTag(null, "SolveDefDimRef", 9, LegacyXMLSolveDefDimRef.class,
            FACTORY);
        SOLVE_GROUP_TAG = new XMLTag(null, "SolveGroup", 9, LegacyXMLSolveGroup.class, FACTORY);
        SOURCE_COLUMN_TAG = new XMLTag(null, "SourceColumn", 9, LegacyXMLSourceColumn.class, FACTORY);
        // The last assignment. After it every blank final field is set and the static block
        // completes.
        WHERE_CLAUSE_TAG = new XMLTag(null, "WhereClause", 9, LegacyXMLWhereClause.class, FACTORY);
    }
    
    /**
     * Calling any static method makes the JVM initialize the class first if it has not been
     * already, so this runs the static block. Reading one of the String constants would not, since
     * they are compile-time constants. Later calls do nothing, because initialization happens once
     * per class loader.
     */
    public static void init(){
        // Calling this forces the static tag initialization to run.
    }
}
