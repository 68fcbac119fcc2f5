package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmSource;

/**
 * This class provides the XML tags for Mtm tables, views, columns, cubes, cube dimensionalities,
 * dimension maps, hierarchy maps, attribute maps, measure maps, expressions and aggregation steps.
 */
public class MtmXMLTags
{
  /**
   * Static fields are initialized in textual order, so this factory must stay above every tag that
   * passes MtmXMLTags.FACTORY. A tag declared before it would capture null.
   */
  private static final MetadataXMLReaderFactory FACTORY
    = new MtmMetadataXMLFactory();

  //Helper tag
  public static final XMLTag DESCRIPTION
    = new XMLTag("Description", null, 2, 3, 4);
  /**
   * The element name is "MvSumType", not a form of the constant's name. Look tags up by the
   * string, not by the constant.
   */
  public static final XMLTag AGGREGATION_FORM
    = new XMLTag("MvSumType", null, 2, 3, 4);

  public static final XMLTag COLUMN_NAME
    = new XMLTag("ColName", null, 2, 3, 4);
  public static final XMLTag COLUMN_DATA_TYPE
    = new XMLTag("ColDataType", null, 2, 3, 4);
  /**
   * Length and precision are the only column tags here built with 5 as the last argument. Name,
   * type and concat use 4, and nullability uses 6.
   */
  public static final XMLTag COLUMN_DATA_LENGTH
    = new XMLTag("ColDataLength", null, 2, 3, 5);
  public static final XMLTag COLUMN_DATA_PRECISION
    = new XMLTag("ColDataPrecision", null, 2, 3, 5);
  public static final XMLTag COLUMN_IS_NULLABLE
    = new XMLTag("ColIsNullable", null, 2, 3, 6);
  public static final XMLTag CONCAT_STRING
    = new XMLTag("ConcatString", null, 2, 3, 4);

  //Element for a reference to a metadata object
  public static final XMLTag TABLE
    = new XMLTag("Table", null, 4, 0, 0, MtmTabularSource.class, (MetadataXMLReaderFactory)null);

  /**
   * The element is named "CubeID" even though the constant says NAME.
   */
  public static final XMLTag CUBE_NAME
    = new XMLTag("CubeID", null, 2, 3, 4);

  /**
   * This is the generic cube element, bound to MtmCube with no factory. The solved, unsolved and
   * partitioned cube tags further down each bind a specific class and pass FACTORY.
   */
  public static final XMLTag CUBE
    = new XMLTag("Cube", null, 4, 0, 0, MtmCube.class, (MetadataXMLReaderFactory)null);

  /**
   * Binds the same class as PARTITIONED_CUBE_TAG, but under the element name "PartitionedCube"
   * rather than "MtmPartitionedCube", and with a null factory instead of FACTORY.
   */
  public static final XMLTag PARTITIONED_CUBE
    = new XMLTag("PartitionedCube", null, 4, 0, 0, MtmPartitionedCube.class, (MetadataXMLReaderFactory)null);

  //Helper tags for element which represents the type of a Mtm Derived Attribute
  public static final XMLTag DERIVED_ATTRIBUTE_TYPE
    = new XMLTag("DerAttType", null, 2, 3, 4);

  //Tag for the element which contains the Dimensionality of a cube
  public static final XMLTag DIMENSIONALITY
    = new XMLTag("DimlRef", null, 4, 1, 0, MtmCubeDimensionality.class, (MetadataXMLReaderFactory)null);

  //Tag for element which contains the dimension expression
  public static final XMLTag DIMENSION_EXPRESSION
    = new XMLTag("DimExpr", null, 4, 0, 0, MtmExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for elements which contains ValueExpression
  public static final XMLTag EXPRESSION
    = new XMLTag("Expr", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  /**
   * ET_EXPR and GID_EXPR both bind MtmValueExpression, so only the element name tells the two
   * apart.
   */
  public  static final XMLTag ET_EXPR =
    new XMLTag("ETExpr", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  public  static final XMLTag GID_EXPR =
    new XMLTag("GIDExpr", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  public static final XMLTag IS_SKIP_LEVEL =
    new XMLTag("SkipLevel", null, 2, 3, 6);

  //Tag for the element which contains the level expression
  public static final XMLTag LEVEL_EXPR
    = new XMLTag("LevelExpr", null, 4, 0, 0, MtmExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for elements which contains the LHSExpression
  public static final XMLTag LHS_EXPRESSION
    = new XMLTag("LHSExpr", null, 4, 0, 0, MtmExpression.class, (MetadataXMLReaderFactory)null);

  /**
   * LHS_TABLE and RHS_TABLE bind the same class as TABLE and differ only in element name.
   */
  public static final XMLTag LHS_TABLE
    = new XMLTag("LHSTable", null, 4, 0, 0, MtmTabularSource.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which contains the LiteralExpression
  public static final XMLTag LITERAL_EXP
    = new XMLTag("LitExpr", null, 2, 3, 4);

  //Tag for elements which contains the LocalExpression
  public static final XMLTag LOCAL_EXPRESSION
    = new XMLTag("LocExpr", null, 4, 0, 0, MtmExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for the element containing the MdmSource
  public static final XMLTag MDM_SOURCE
    = new XMLTag("MdmSource", null, 4, 0, 0, MdmSource.class, (MetadataXMLReaderFactory)null);

  //Tag for the element containing the NullRule
  public static final XMLTag NULL_RULE
    = new XMLTag("NullRule", null, 2, 3, 4);

  //Tag for the element containing the order modifier
  public static final XMLTag ORDER
    = new XMLTag("OrderModifier", null, 2, 3, 4);

  //Tag for elements which contains the RHSExpression
  public static final XMLTag RHS_EXPRESSION
    = new XMLTag("RHSExpr", null, 4, 0, 0, MtmExpression.class, (MetadataXMLReaderFactory)null);

  public static final XMLTag RHS_TABLE
    = new XMLTag("RHSTable", null, 4, 0, 0, MtmTabularSource.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which contains one or more SQL SELECT statement
  public static final XMLTag SELECT_STATEMENT
    = new XMLTag("SQL", null, 2, 3, 4);

  /**
   * Binds the same class as SOLVED_LEVEL_HIERARCHY_MAP_TAG, under the shorter element name and
   * with a null factory.
   */
  public static final XMLTag SOLVED_LEVEL_MAP
    = new XMLTag("SolvedLevelMap", null, 4, 0, 0, MtmSolvedLevelHierarchyMap.class, (MetadataXMLReaderFactory)null);

  //Tag for the elements which contains the SQL Hint
  public static final XMLTag SQL_HINT
    = new XMLTag("SQLHint", null, 2, 3, 4);

  /**
   * The element for a table name is the bare "Name", not "TableName".
   */
  public static final XMLTag TABLE_NAME
    = new XMLTag("Name", null, 2, 3, 4);


  //USERVALUE Helper tags of Mtm
  //Tag for the element which contains a user value
  public static final XMLTag USER_EXP //user values
    = new XMLTag("UserValue", null, 2, 3, 4);

  //Tag for the element containing an MtmDimensionMap.
  public static final XMLTag DIM_MAP = new XMLTag("DimMap", null, 4, 0, 0, MtmDimensionMap.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which contains information whether the dimension is dense or not.
  public static final XMLTag DIMENSION_IS_DENSE
    = new XMLTag("DimIsDense", null, 2, 3, 6);

  //Tag for the element which stores a boolean value to check whether the Expression Value is NonNull or not.
  public static final XMLTag ET_VALUE_IS_NON_NULL
    = new XMLTag("ValueIsNonNull", null, 2, 3, 6);

  //Tag  for the element which stores a boolean value telling whether to qualify the ET expression with the GID for MQ.
  public static final XMLTag QUALIFY_GID_FOR_MQ
    = new XMLTag("QualifyGIDForMQ", null, 2, 3, 6);

  //Tag  for the element to store ValueExpression for Parent.
  public static final XMLTag PARENT_ET_EXPR =
    new XMLTag("ParentETExpr", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  //Tag  for the element to store ValueExpression for Parent GID
  public static final XMLTag PARENT_GID_EXPR =
    new XMLTag("ParentGIDExpr", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  /**
   * Unlike the other expression tags, which bind MtmValueExpression or MtmExpression, this one
   * binds MtmColumnExpression.
   */
  public static final XMLTag ROW_TO_CELL_EXPR =
    new XMLTag("RowToCellExpr", null, 4, 0, 0, MtmColumnExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which contains the function.
  public static final XMLTag FUNCTION
    = new XMLTag("Function", null, 2, 3, 4);

  //Tag for the element which contains the isHierarchical property
  public static final XMLTag IS_HIERARCHICAL
    = new XMLTag("IsHierarchical", null, 2, 3, 6);

  //Tag for the element which contains the aggregation type property
  public static final XMLTag AGGR_TYPE
    = new XMLTag("AggregationType", null, 2, 3, 4);

  //Tag for the ValueExpression representing the 'weight'.
  public static final XMLTag WEIGHT
    = new XMLTag("Weight", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for the element storing the solve specification.
  public static final XMLTag SOLVE_SPEC =
    new XMLTag("SolveSpec", null, 4, 0, 0, MtmSolveSpecification.class, (MetadataXMLReaderFactory)null);

  //Tag for the element representing the default ValueExpression.
  public static final XMLTag DEFAULT_EXPR =
    new XMLTag("DefaultExpr", null, 4, 0, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for the element representing the default base cube.
  public static final XMLTag DEFAULT_BASE_CUBE =
    new XMLTag("DefaultBaseCube", null, 4, 0, 0, MtmBaseCube.class, (MetadataXMLReaderFactory)null);

  //Tag for the element representing the reference to the base cube
  public static final XMLTag BASE_CUBE_REF =
    new XMLTag("CubeRef", null, 4, 1, 0, MtmBaseCube.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which stores the reference to the Dimension Order Specification.
  public static final XMLTag ORDER_SPEC_REF =
    new XMLTag("OrderSpecRef", null, 4, 1, 0, MtmDimensionOrderSpecification.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which stores the reference to the level expression
  public static final XMLTag LEVEL_EXPR_REF =
    new XMLTag("LevelExprRef", null, 4, 1, 0, MtmExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for the element which stores the reference to the dimension map.
  public static final XMLTag DIM_MAP_REF =
    new XMLTag("DimMapRef", null, 4, 1, 0, MtmDimensionMap.class, (MetadataXMLReaderFactory)null);

  //Tag for the element representing the reference to a value expression column.
    public static final XMLTag COLUMN_EXPR =
      new XMLTag("ColumnRef", null, 4, 1, 0, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

    //Tag for the element representing the reference to a column expression.
    public static final XMLTag COLUMN_REF =
      new XMLTag("ColumnRef", null, 4, 1, 0, MtmColumnExpression.class, (MetadataXMLReaderFactory)null);

    //Tag for reference to the measure map.
  public static final XMLTag MEAS_MAP_REF =
    new XMLTag("MeasMapRef", null, 4, 1, 0, MtmMeasureMap.class, (MetadataXMLReaderFactory)null);

  //Tag for the aggregation step reference
  public static final XMLTag AGGR_STEP_REF =
    new XMLTag("AggrStepRef", null, 4, 1, 0, MtmAggregationStep.class, (MetadataXMLReaderFactory)null);

  //Tag for the element pairing a base cube with a value expression.
  public static final XMLTag CUBE_EXPRESSION_PAIR =
    new XMLTag("CubeExprPair", null, 0, 2, 0, MtmBaseCube.class, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  //Tag for the element pairing a dimension map with a value expression.
  public static final XMLTag DIMENSION_EXPRESSION_PAIR
    = new XMLTag("DimExprPair", null, 0, 2, 0, MtmDimensionMap.class, MtmValueExpression.class, (MetadataXMLReaderFactory)null);

  //Solved/Unsolved Mtm cube
  public static final XMLTag SOLVED_CUBE_TAG
    = new XMLTag("MtmSolvedCube", null, 9, MtmSolvedCube.class, MtmXMLTags.FACTORY);

  /**
   * The solved, unsolved and partitioned cube tags all share FACTORY. They are told apart only by
   * element name and bound class.
   */
  public static final XMLTag UNSOLVED_CUBE_TAG
    = new XMLTag("MtmUnsolvedCube", null, 9, MtmUnsolvedCube.class, MtmXMLTags.FACTORY);

  public static final XMLTag PARTITIONED_CUBE_TAG
    = new XMLTag("MtmPartitionedCube", null, 9, MtmPartitionedCube.class, MtmXMLTags.FACTORY);


  //Unsolved cube dimensionality and dimension order specification tags
  public static final XMLTag UNSOLVED_CUBE_DIMENSIONALITY_TAG
    = new XMLTag("MtmUnsolvedCubeDimensionality", "MtmUnsolvedCubeDimensionality", 9, MtmUnsolvedCubeDimensionality.class,  MtmXMLTags.FACTORY);

  /**
   * Like the other dimensionality and order specification tags, this one repeats the element name
   * as the second argument, where most tags pass null.
   */
  public static final XMLTag ORDER_SPEC_TAG
    = new XMLTag("MtmDimensionOrderSpecification", "MtmDimensionOrderSpecification", 9, MtmDimensionOrderSpecification.class, MtmXMLTags.FACTORY);

  //Tags for MtmCompoundExpression
  public static final XMLTag COMPOUND_EXPRESSION_TAG
    = new XMLTag("MtmCompoundExpression", null, 9, MtmCompoundExpression.class, MtmXMLTags.FACTORY);

  //Tags for the solved cube dimensionalities
  public static final XMLTag SOLVED_ET_CUBE_DIMENSIONALITY_TAG
    = new XMLTag("MtmSolvedETCubeDimensionality", "MtmSolvedETCubeDimensionality", 9, MtmSolvedETCubeDimensionality.class,  MtmXMLTags.FACTORY);

  /**
   * The grouping set dimensionality is spelled out in full in the element name, although the
   * constant abbreviates it as GS.
   */
  public static final XMLTag SOLVED_GS_CUBE_DIMENSIONALITY_TAG
    = new XMLTag("MtmSolvedGroupingSetCubeDimensionality", "MtmSolvedGroupingSetCubeDimensionality", 9, MtmSolvedGroupingSetCubeDimensionality.class,  MtmXMLTags.FACTORY);

  /**
   * The rollup dimensionality is spelled out in full in the element name, although the constant
   * abbreviates it as RU.
   */
  public static final XMLTag SOLVED_RU_CUBE_DIMENSIONALITY_TAG
    = new XMLTag("MtmSolvedRollupCubeDimensionality", "MtmSolvedRollupCubeDimensionality", 9, MtmSolvedRollupCubeDimensionality.class,  MtmXMLTags.FACTORY);

  /**
   * The element "MtmColumnExpression" binds MtmRDBMSColumnExpression, the same class as
   * RDBMS_COLUMN_EXPRESSION_TAG. Both element names therefore resolve to one class, and changing
   * the class here affects only elements named "MtmColumnExpression".
   */
  public static final XMLTag COLUMN_EXPRESSION_TAG =
    new XMLTag("MtmColumnExpression", null, 9, MtmRDBMSColumnExpression.class, MtmXMLTags.FACTORY);

  /**
   * The AW column expression has its own class. Only this element name binds
   * MtmAWColumnExpression.
   */
  public static final XMLTag AW_COLUMN_EXPRESSION_TAG =
    new XMLTag("MtmAWColumnExpression", null, 9, MtmAWColumnExpression.class, MtmXMLTags.FACTORY);

  /**
   * This binds the same class as COLUMN_EXPRESSION_TAG, under the longer element name.
   */
  public static final XMLTag RDBMS_COLUMN_EXPRESSION_TAG =
    new XMLTag("MtmRDBMSColumnExpression", null, 9, MtmRDBMSColumnExpression.class, MtmXMLTags.FACTORY);
  //Tag for the element which contains the name of the AW Object within the AW View
    public static final XMLTag AW_OBJECT_NAME =
      new XMLTag("MtmAWObjectName", null, 2, 3, 4);

    //Tag for the element which contains the name of the StandardForm object.
    public static final XMLTag AW_STANDARDFORM_NAME =
      new XMLTag("MtmStandardFormName", null, 2, 3, 4);

    //Tag for the element which contains the name of the AW.
  public static final XMLTag AW_NAME_TAG
    = new XMLTag("MtmAWName", null, 2, 3, 4);

  //Tag for the element which represents if the view is Dynamic or not.
  public static final XMLTag AW_IS_DYNAMIC_VIEW_TAG
    = new XMLTag("IsDynamic", null, 2, 3, 6);

  /**
   * LITERAL_EXP above is a simple value element. This tag is the one bound to the
   * MtmLiteralExpression class.
   */
  public static final XMLTag LITERAL_EXPRESSION_TAG
    = new XMLTag("MtmLiteralExpression", null, 9, MtmLiteralExpression.class, MtmXMLTags.FACTORY);

  //Tags for MtmCustomExpression
  public static final XMLTag CUSTOM_EXPRESSION_TAG =
    new XMLTag("MtmCustomExpression", null, 9, MtmCustomExpression.class, MtmXMLTags.FACTORY);

  //Tags for MtmCompoundTable
  public static final XMLTag COMPOUND_TABLE_TAG
    = new XMLTag("MtmCompoundTable", null, 9, MtmCompoundTable.class, MtmXMLTags.FACTORY);

  /**
   * SELECT_STATEMENT above is the "SQL" value element. This tag binds the MtmSelectStatement
   * class.
   */
  public static final XMLTag SELECT_STATEMENT_TAG
    = new XMLTag("MtmSelectStatement", null, 9, MtmSelectStatement.class, MtmXMLTags.FACTORY);

  //Tags for the tabular sources
  public static final XMLTag RDBMS_TABLE_OR_VIEW_TAG =
    new XMLTag("MtmRdbmsTableOrView", null, 9, MtmRdbmsTableOrView.class, MtmXMLTags.FACTORY);

  /**
   * The AW view and the RDBMS table or view are the two tabular source tags that carry FACTORY.
   * TABLE, LHS_TABLE and RHS_TABLE refer to them through MtmTabularSource.
   */
  public static final XMLTag AW_VIEW_TAG =
    new XMLTag("MtmAWView", null, 9, MtmAWView.class, MtmXMLTags.FACTORY);

  //Tags for MtmMeasureMap
  public static final XMLTag MEASURE_MAP_TAG
    = new XMLTag("MtmMeasureMap", null, 9, MtmMeasureMap.class, MtmXMLTags.FACTORY);

  //Tags for MtmLevelMap
  public static final XMLTag LEVEL_MAP_TAG
    = new XMLTag("MtmLevelMap", null, 9, MtmLevelMap.class, MtmXMLTags.FACTORY);

  //Tags for MtmValueLevelHierarchyMap
  public static final XMLTag VALUE_LEVEL_HIERARCHY_MAP_TAG
    = new XMLTag("MtmValueLevelHierarchyMap", null, 9, MtmValueLevelHierarchyMap.class, MtmXMLTags.FACTORY);

  //Tags for MtmPrimaryDimensionMap
  public static final XMLTag PRIMARY_DIMENSION_MAP_TAG
    = new XMLTag("MtmPrimaryDimensionMap", null, 9, MtmPrimaryDimensionMap.class, MtmXMLTags.FACTORY);

    //Tags for the level hierarchy maps
    public static final XMLTag UNSOLVED_LEVEL_HIERARCHY_MAP_TAG
	    = new XMLTag("MtmUnsolvedLevelHierarchyMap", "MtmUnsolvedLevelHierarchyMap", 9, MtmUnsolvedLevelHierarchyMap.class, MtmXMLTags.FACTORY);

    /**
     * Unlike UNSOLVED_LEVEL_HIERARCHY_MAP_TAG, this tag passes null as its second argument rather
     * than repeating the element name.
     */
    public static final XMLTag SOLVED_LEVEL_HIERARCHY_MAP_TAG
       = new XMLTag("MtmSolvedLevelHierarchyMap", null, 9, MtmSolvedLevelHierarchyMap.class, MtmXMLTags.FACTORY);

  //Tags for MtmDerivedAttributeMap
  public static final XMLTag DERIVED_ATTRIBUTE_MAP_TAG
    = new XMLTag("MtmDerivedAttributeMap", null, 9, MtmDerivedAttributeMap.class, MtmXMLTags.FACTORY);

  //Tags for MtmStoredAttributeMap
  public static final XMLTag STORED_ATTRIBUTE_MAP_TAG
    = new XMLTag("MtmStoredAttributeMap", null, 9, MtmStoredAttributeMap.class, MtmXMLTags.FACTORY);

  //Tags for MtmAggregationSpecification
  public static final XMLTag AGGR_SPEC_TAG
    = new XMLTag("MtmAggregationSpecification", null, 9, MtmAggregationSpecification.class, MtmXMLTags.FACTORY);

  //Tags for MtmNoAggregationStep
  public static final XMLTag NO_AGGR_STEP_TAG
    = new XMLTag("MtmNoAggregationStep", null, 9, MtmNoAggregationStep.class, MtmXMLTags.FACTORY);

  //Tags for MtmSimpleAggregationStep
  public static final XMLTag SIMPLE_AGGR_STEP_TAG
    = new XMLTag("MtmSimpleAggregationStep", null, 9, MtmSimpleAggregationStep.class, MtmXMLTags.FACTORY);

  //Tags for MtmWeightedAverageAggregationStep
  public static final XMLTag WA_AGGR_STEP_TAG
    = new XMLTag("MtmWeightedAverageAggregationStep", "MtmWeightedAverageAggregationStep", 9, MtmWeightedAverageAggregationStep.class, MtmXMLTags.FACTORY);

  //Tag for MtmFirstLastAggregationStep
  public static final XMLTag FIRST_LAST_AGGR_STEP_TAG
    = new XMLTag("MtmFirstLastAggregationStep", null, 9, MtmFirstLastAggregationStep.class, MtmXMLTags.FACTORY);

  //Keywords for first and last
  public static final String FIRST = "First";
  /**
   * These are plain strings, so any comparison against them is exact and case-sensitive.
   */
  public static final String LAST =  "Last";

  //Derived attribute types
  public static final String PARENT_ATTR_TYPE  = "Parent";
  /**
   * Each derived attribute type string must also appear in DERIVED_ATTRIBUTE_TYPES below. Adding a
   * constant here without adding it there leaves it out of that list.
   */
  public static final String ANCESTORS_ATTR_TYPE   = "Ancestors";
  public static final String LEVEL_ATTR_TYPE  = "Level";
  public static final String LEVEL_DEPTH_ATTR_TYPE = "LevelDepth";
  public static final String LOCAL_VALUE_ATTR_TYPE = "LocalValue";
  public static final String HIERARCHY_ATTR_TYPE = "Hierarchy";
  public static final String IS_CUSTOM_MEMBER_ATTR_TYPE = "IsCustomMember";
  public static final String VALUE_LINEAGE_ATTR_TYPE = "ValueLineage";
  /**
   * This array holds the eight type strings above in their declaration order, from Parent to
   * ValueLineage. Code that depends on an element's position in this array relies on that order.
   */
  public static final String [] DERIVED_ATTRIBUTE_TYPES = {PARENT_ATTR_TYPE,
                                                           ANCESTORS_ATTR_TYPE,
                                                           LEVEL_ATTR_TYPE,
                                                           LEVEL_DEPTH_ATTR_TYPE,
                                                           LOCAL_VALUE_ATTR_TYPE,
                                                           HIERARCHY_ATTR_TYPE,
                                                           IS_CUSTOM_MEMBER_ATTR_TYPE,
                                                           VALUE_LINEAGE_ATTR_TYPE};


  /**
   * Creates a new MtmXMLTags.
   */
  public MtmXMLTags()
  {
    // No other constructor is declared, so this public no-argument constructor is the only one.
    // All state is static, so an instance carries nothing of its own.
    super();
  }

  /**
   * The body is empty. Calling it as a static method still forces class initialization the first
   * time, which builds FACTORY and every tag above in declaration order. Later calls do nothing.
   */
  public static void init()
  {
  }

}
