/*
 * Holds the XMLTag constants that name the elements and properties of the mapping classes, plus
 * the one reflection factory those tags share. Map classes list subsets of these constants in
 * their LOCAL_TAGS arrays and return one of the *_TAG constants from getXMLTag. A property lookup
 * checks the subclass's own tags first, then its parent's. All constants are built once, in
 * declaration order, when the class is initialized.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.XMLTagVersionInfo;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FromClause;
import oracle.olapi.syntax.Query;

public final class MappingXMLTags
{
    /**
     * Declared before every tag because the static initializers below run in textual order and
     * read it by simple name, which Java permits only after its declaration.
     */
    public static final MetadataXMLReaderFactory FACTORY = new MappingMetadataXMLFactory();

    /**
     * Has no body; calling it makes the JVM initialize this class, which builds FACTORY and every
     * tag constant.
     */
    public static void init()
    {
    }

    /**
     * base tags
     */
    public static final XMLTag NAME          = BaseMetadataXMLTags.NAME;
    /**
     * NAME and OWNER hold the same XMLTag objects as BaseMetadataXMLTags, so identity comparisons
     * match tags taken from either class.
     */
    public static final XMLTag OWNER         = BaseMetadataXMLTags.OWNER;

    /**
     * MeasureMap xml items
     */
    public static final XMLTag MEASURE_MAP_TAG = new XMLTag(null,
                                                            "MeasureMap",
                                                            9,
                                                            MeasureMap.class,
                                                            FACTORY);
    /**
     * MEASURE_REF, DIMENSIONALITY, MAPPED_DIMENSION and ATTRIBUTE_REF pass null for the factory,
     * so each carries a target class but no factory; MeasureMap keeps its measure under this tag.
     */
    public static final XMLTag MEASURE_REF = new XMLTag(null, "Measure",
                                                        4, 0, 0,
                                                        MdmBaseMeasure.class,
                                                        null);

    /**
     * CubeDimensionalityMap xml items
     */
    public static final XMLTag CUBE_DIMENSIONALITY_MAP_TAG = new XMLTag(null,
                                                            "CubeDimensionalityMap",
                                                            9,
                                                            CubeDimensionalityMap.class,
                                                            FACTORY);
    /**
     * Built with the same numeric arguments as MEASURE_REF, typed as MdmDimensionality.
     */
    public static final XMLTag DIMENSIONALITY = new XMLTag(null, "Dimensionality",
                                                      4, 0, 0,
                                                      MdmDimensionality.class,
                                                      null);
    /**
     * Differs from DIMENSIONALITY in its first numeric argument, 5 instead of 4.
     */
    public static final XMLTag MAPPED_DIMENSION = new XMLTag(null, "MappedDimension",
                                                             5, 0, 0,
                                                             MdmDimension.class,
                                                             null);


    /**
     * CubeMap xml items
     */
    public static final XMLTag CUBE_MAP_TAG = new XMLTag(null, "CubeMap",
                                                         9,
                                                         CubeMap.class,
                                                         FACTORY);
    /**
     * Shares the local name "MeasureMap" with MEASURE_MAP_TAG but is a separate object with other
     * constructor arguments; MeasureMap.getXMLTag returns MEASURE_MAP_TAG, not this one.
     */
    public static final XMLTag MEASURE_MAPS = new XMLTag(null, "MeasureMap",
                                                         6, 1, 0,
                                                         MeasureMap.class,
                                                         FACTORY);
    /**
     * Likewise shares the name "CubeDimensionalityMap" with CUBE_DIMENSIONALITY_MAP_TAG, and is
     * built with the same numeric arguments as MEASURE_MAPS and ATTRIBUTE_MAPS.
     */
    public static final XMLTag CUBE_DIMENSIONALITY_MAPS = new XMLTag(null, "CubeDimensionalityMap",
                                                         6, 1, 0,
                                                         CubeDimensionalityMap.class,
                                                         FACTORY);


    /**
     * Query and clause xml items
     */
    public static final XMLTag QUERY = new XMLTag(null, "Query",
                                                  2, 0, 3,
                                                  Query.class,
                                                  FACTORY);
    /**
     * WHERE_CLAUSE and FROM_CLAUSE are the only tags here that also take an XMLTagVersionInfo;
     * DimensionMap lists both, together with QUERY, KEY_EXPRESSION and ATTRIBUTE_MAPS, in its
     * LOCAL_TAGS.
     */
    public static final XMLTag WHERE_CLAUSE = new XMLTag(null, "WhereClause",
                                                         2, 0, 2,
                                                         Condition.class,
                                                         FACTORY, new XMLTagVersionInfo("1.2"));
    /**
     * DimensionMap.getFromClause casts the stored value back to FromClause, the class named here.
     */
    public static final XMLTag FROM_CLAUSE = new XMLTag(null, "FromClause",
                                                         2, 0, 2,
                                                         FromClause.class,
                                                         FACTORY, new XMLTagVersionInfo("1.2"));
    /**
     * IS_SOLVED, AGGREGATION_METHOD and LANGUAGE use the short constructor, with no value class
     * and no factory.
     */
    public static final XMLTag IS_SOLVED = new XMLTag(null, "IsSolved",
                                                       2, 3, 6);

    /**
     * Same short form as IS_SOLVED, differing only in the last number, 4 instead of 6.
     */
    public static final XMLTag AGGREGATION_METHOD = new XMLTag(null, "AggregationMethod",
                                                               2, 3, 4);

    /**
     * DimensionMap XML items
     */
    public static final XMLTag ATTRIBUTE_MAPS = new XMLTag(null, "AttributeMap",
                                                           6, 1, 0,
                                                           AttributeMap.class,
                                                           FACTORY);
    /**
     * DimensionMap stores its key expression under this tag and casts it back to Expression on
     * read.
     */
    public static final XMLTag KEY_EXPRESSION = new XMLTag(null, "KeyExpression",
                                                           2, 0, 2,
                                                           Expression.class,
                                                           FACTORY);
    /**
     * AttributeMap XML items
     */
    public static final XMLTag ATTRIBUTE_MAP_TAG = new XMLTag(null, "AttributeMap",
                                                           9,
                                                           AttributeMap.class,
                                                           FACTORY);
    /**
     * Built with the same arguments as AGGREGATION_METHOD.
     */
    public static final XMLTag LANGUAGE = new XMLTag(null, "Language",
                                                     2, 3, 4);

    /**
     * Refers to an MdmBaseAttribute and, like the other reference tags, has no factory.
     */
    public static final XMLTag ATTRIBUTE_REF = new XMLTag(null, "Attribute",
                                                          4, 0, 0,
                                                          MdmBaseAttribute.class,
                                                          null);

    /**
     * HierarchyLevel XML items
     */
    public static final XMLTag HIERARCHY_LEVEL_MAP_TAG = new XMLTag(null, "HierarchyLevelMap",
                                                           9,
                                                           HierarchyLevelMap.class,
                                                           FACTORY);

    /**
     * HierarchyLevelMap XML items
     */
    public static final XMLTag JOIN_CONDITION = new XMLTag(null, "JoinCondition",
                                                           2, 0, 2,
                                                           Condition.class,
                                                           FACTORY);


    /**
     * MemberList XML items
     */
    public static final XMLTag MEMBER_LIST_MAP_TAG = new XMLTag(null, "MemberListMap",
                                                           9,
                                                           MemberListMap.class,
                                                           FACTORY);

    /**
     * SolvedHierarchy XML items
     */
    public static final XMLTag LEVEL_ID_EXPRESSION = new XMLTag(null, "LevelIDExpression",
                                                           2, 0, 2,
                                                           Expression.class,
                                                           FACTORY);

    /**
     * PARENT_KEY_EXPRESSION, PARENT_LEVEL_ID_EXPRESSION and LEVEL_ID_EXPRESSION form
     * SolvedHierarchyMap's LOCAL_TAGS, so both solved hierarchy map subclasses resolve them
     * through that lookup.
     */
    public static final XMLTag PARENT_KEY_EXPRESSION = new XMLTag(null, "ParentKeyExpression",
                                                           2, 0, 2,
                                                           Expression.class,
                                                           FACTORY);

    /**
     * Read back by SolvedHierarchyMap.getParentLevelIDExpression as an Expression.
     */
    public static final XMLTag PARENT_LEVEL_ID_EXPRESSION = new XMLTag(null, "ParentLevelIDExpression",
                                                           2, 0, 2,
                                                           Expression.class,
                                                           FACTORY);


    /**
     * SolvedLevelHierarchyMap XML items
     */
    public static final XMLTag SOLVED_LEVEL_HIERARCHY_MAP_TAG = new XMLTag(null, "SolvedLevelHierarchyMap",
                                                           9,
                                                           SolvedLevelHierarchyMap.class,
                                                           FACTORY);


    /**
     * SolvedValueHierarchyMap XML items
     */
    public static final XMLTag SOLVED_VALUE_HIERARCHY_MAP_TAG = new XMLTag(null, "SolvedValueHierarchyMap",
                                                           9,
                                                           SolvedValueHierarchyMap.class,
                                                           FACTORY);
    /**
     * The only tag here built with 1, 1, 2; SolvedValueHierarchyMap treats it as a list property
     * through addToListProperty, removeFromListProperty and getPropertyListValues.
     */
    public static final XMLTag LEVEL_EXPRESSION = new XMLTag(null, "LevelExpression",
                                                             1, 1, 2,
                                                             Expression.class,
                                                             FACTORY);

    /**
     * Expression-typed, with the same numeric arguments and factory as KEY_EXPRESSION and the
     * other single expression tags.
     */
    public static final XMLTag EXPRESSION = new XMLTag(null, "Expression",
                                                             2, 0, 2,
                                                             Expression.class,
                                                             FACTORY);
}
