package oracle.express.olapi.data.full;

/**
 * Element, attribute and value names of the XML exchanged with the server. The values are the wire
 * format, so changing one changes what the server receives.
 */
public final class SourceXMLTags
{
    /**
     * The XML declaration written before the client data when the server
     * supports it.
     */
    public static final String XML_PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-16\"?>";

    /**
     * This encloses all the data that this API sends to the server with each
     * request.
     * 
     * <pre>
     *  
     * &lt;ClientData&gt;
     * 
     * &lt;/ClientData&gt;
     *  
     * </pre>
     *  
     */
    public static final String CLIENT_DATA = "ClientData";

    /**
     * For user-defined data sources, the contents of this tag should be a
     * combination of the contents of the SourceDefinitions tag and Metadata
     * information.
     */
    public static final String DEFINITION_MANAGER = "DefinitionManager";

    /**
     * All data source definitions are enclosed by this.
     */
    public static final String SOURCE_DEFINITIONS = "SourceDefinitions";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;AliasDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String ALIAS_DEFINITION = "AliasDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;DistinctDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String DISTINCT_DEFINITION = "DistinctDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;ExtractDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String EXTRACT_DEFINITION = "ExtractDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;PositionDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String POSITION_DEFINITION = "PositionDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;ValueDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String VALUE_DEFINITION = "ValueDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;JoinDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String JOIN_DEFINITION = "JoinDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;RecursiveJoinDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String RECURSIVE_JOIN_DEFINITION = "RecursiveJoinDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;ConstListDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String CONSTANT_LIST_DEFINITION = "ConstListDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;RangeDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String RANGE_DEFINITION = "RangeDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;HiddenDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String HIDDEN_DEFINITION = "HiddenDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;DynamicDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String DYNAMIC_DEFINITION = "DynamicDef";

    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;ParamDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String PARAMETERIZED_DEFINITION = "ParamDef";

    /**
     * Elements of this type look like &lt;NullDef /&gt;, and are used as a "null source", or a place holder where needed.
     */
     public static final String NULL_DEFINITION = "NullDef";
     
    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;ModelSolutionDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String MODEL_SOLUTION_DEFINITION = "ModelSolutionDef";
    
    /**
     * Elements of this type look like:
     * 
     * <pre>
     *  
     * &lt;ExpressionDef /&gt;
     *  
     * </pre>
     *  
     */
    public static final String EXPRESSION_DEFINITION = "ExpressionDef";
    
    /**
     * The tag that signifies a bind parameter argument to a parameterized source definition.
     */
    public static final String PARAMETER = "Parameter";

    /**
     * Written once per input of a cursor manager, only when definitions need sending.
     */
    public static final String INPUT_SOURCE = "InputSource";

    /**
     * Written once per cursor manager, with the root definition as its ID attribute.
     */
    public static final String ROOT_SOURCE = "RootSource";

    /**
     * REF_ID has the same value, so both produce an attribute named ID.
     */
    public static final String ID = "ID";

    public static final String COMPARISON_RULE = "ComparisonRule";

    public static final String IS_VISIBLE = "IsVisible";

    public static final String PARENTS_FIRST = "ParentsFirst";

    public static final String PARENTS_RESTRICTED_TO_BASE = "ParentsRestrictedToBase";

    public static final String MAX_ITERATIONS = "MaxIterations";

    public static final String PERSISTENT_ID = "PersistentId";

    public static final String METADATA_PROVIDER_ID = "MetadataProviderID";

    public static final String INPUT_ID = "InputID";

    public static final String BASE_ID = "BaseID";

    public static final String JOINEE_ID = "JoineeID";

    public static final String COMPARISON_ID = "ComparisonID";

    /**
     * Attribute of DefinitionManager naming the parent definition manager's ID; absent at a root
     * transaction.
     */
    public static final String PARENT_ID = "ParentID";

    public static final String START_ID = "StartID";

    public static final String END_ID = "EndID";

    public static final String CURRENT_ID = "CurrentID";

    /**
     * The constant name and the written value differ: the attribute is Materialize.
     */
    public static final String MATERIALIZATION_RECOMMENDED = "Materialize";

    public static final String CONSTANT_LIST_DATATYPE = "Datatype";

    public static final String CONSTANT_LIST_ELEMENT = "Element";

    public static final String CONSTANT_LIST_ELEMENT_VALUE = "Value";

    public static final String PARAMETER_ID = "ParamID";

    public static final String ZERO_BASED = "ZeroBased";

    public static final String MODEL_ID = "ModelID";

    public static final String DEFAULT_VALUES_ID = "DefaultValuesID";

    /**
     * Comparison rule values, written as the ComparisonRule attribute.
     */
    public static final String SELECT_RULE = "Select";

    public static final String REMOVE_RULE = "Remove";

    public static final String ASC_RULE = "Asc";

    public static final String DESC_RULE = "Desc";

    public static final String ASC_NULLS_FIRST_RULE = "AscNullsFirst";

    public static final String DESC_NULLS_LAST_RULE = "DescNullsLast";

    /**
     * Boolean attribute values are capitalized, unlike Java's "true" and "false".
     */
    public static final String BOOLTRUE = "True";

    public static final String BOOLFALSE = "False";

    public static final String SHORT = "Short";

    /**
     * The constant names do not match the written strings: INTEGER writes Long and LONG writes
     * LongLong, so choose by constant, not by the word.
     */
    public static final String INTEGER = "Long";

    public static final String LONG = "LongLong";

    public static final String FLOAT = "Float";

    public static final String DOUBLE = "Double";

    /**
     * STRING writes Wstring.
     */
    public static final String STRING = "Wstring";

    public static final String BOOLEAN = "Boolean";

    public static final String DATE = "Date";

    public static final String SOURCE_DEFINITION = "SourceDefinition";

    public static final String METHOD_ARGUMENTS = "MethodArguments";

    public static final String GENERATION_INFO_TYPE = "GenerationInfoType";

    public static final String GENERATE_SQL = "GenerateSQL";

    public static final String CURSOR_MANAGER_ID = "CursorManagerID";

    public static final String CREATE_COUNT_COLUMN = "CreateCountColumn";

    public static final String SERVER_DATA = "ServerData";

    public static final String CURSOR_MANAGER_RESULTS = "CursorManagerResults";

    public static final String SQL_STATEMENT = "SQLStatement";

    public static final String CUSTOM_MODEL = "CustomModel";

    public static final String TYPE_ID = "TypeID";

    public static final String INPUT_REF = "InputRef";

    public static final String OUTPUT_REF = "OutputRef";

    public static final String PARENT_MODEL_REF = "ParentModelRef";

    /**
     * An assignment of a CustomModel: its value by ValueID and its Precedence, with a
     * Qualification (InputID and Value) for each qualified value.
     */
    public static final String ASSIGNMENT = "Assignment";

    public static final String VALUE_ID = "ValueID";

    public static final String PRECEDENCE = "Precedence";

    public static final String QUALIFICATION = "Qualification";

    /**
     * Same value as ID.
     */
    public static final String REF_ID = "ID";

    public static final String METADATA_FETCH_REQUEST = "MetadataFetchRequest";

    public static final String FETCH_LEVEL = "FetchLevel";

	public static final String OBJECT = "Object";

    public static final String EXPRESSION = "Expression";

    public static final String BRANCH = "Branch";

    public static final String AW = "AW";

	public static final String ATTACH_TYPE = "AttachType";

    /**
     * Action attribute values are AddAWs, RemoveAWs and Close.
     */
    public static final String ACTION = "Action";

    public static final String ACTION_ADD_AWS = "AddAWs";

    public static final String ACTION_REMOVE_AWS = "RemoveAWs";

    public static final String ACTION_CLOSE = "Close";

}
