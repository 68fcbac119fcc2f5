/*
 * Gives code outside the package a way to build Mtm objects, all bound to the one provider given
 * at construction; classes such as MtmLevelMap and MtmAWView have package-private constructors, so
 * outside code builds them here. Each create method calls new, so every call returns a distinct
 * object and nothing is cached.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * Creates empty Mtm objects in one metadata provider.
 */
public final class MtmObjectFactory
{
  /**
   * Shared by every object this factory creates; set once and never replaced.
   */
  private final BaseMetadataProvider m_Provider;

  /**
   * provider is stored as given, with no check, and each object built later is tied to it.
   */
  public MtmObjectFactory(BaseMetadataProvider provider)
  {
    m_Provider = provider;
  }

  /**
   * Attribute map creators; each call returns a new, distinct object.
   */
  public MtmStoredAttributeMap createStoredAttributeMap() {
    return new MtmStoredAttributeMap(m_Provider);
  }

  public MtmDerivedAttributeMap createDerivedAttributeMap() {
    return new MtmDerivedAttributeMap(m_Provider);
  }

  /**
   * Measure map creator; the expression for each base cube is added later with
   * setMappedExpression.
   */
  public MtmMeasureMap createMeasureMap() {
    return new MtmMeasureMap(m_Provider);
  }

  /**
   * Hierarchy and level map creators; the level map is a dimension map.
   */
  public MtmSolvedLevelHierarchyMap createSolvedLevelHierarchyMap() {
    return new MtmSolvedLevelHierarchyMap(m_Provider);
  }

  public MtmUnsolvedLevelHierarchyMap createUnsolvedLevelHierarchyMap() {
    return new MtmUnsolvedLevelHierarchyMap(m_Provider);
  }

  public MtmLevelMap createLevelMap() {
    return new MtmLevelMap(m_Provider);
  }

  public MtmValueLevelHierarchyMap createValueLevelHierarchyMap() {
    return new MtmValueLevelHierarchyMap(m_Provider);
  }

  public MtmPrimaryDimensionMap createPrimaryDimensionMap() {
    return new MtmPrimaryDimensionMap(m_Provider);
  }

  /**
   * Cube creators; a base cube is linked to its partitioned cube only from inside the package,
   * since setPartitionedCube is package-private.
   */
  public MtmSolvedCube createSolvedCube() {
    return new MtmSolvedCube(m_Provider);
  }

  public MtmUnsolvedCube createUnsolvedCube() {
    return new MtmUnsolvedCube(m_Provider);
  }

  public MtmPartitionedCube createPartitionedCube() {
    return new MtmPartitionedCube(m_Provider);
  }

  /**
   * Cube dimensionality creators, one per kind.
   */
  public MtmUnsolvedCubeDimensionality createUnsolvedCubeDimensionality() {
    return new MtmUnsolvedCubeDimensionality(m_Provider);
  }

  public MtmSolvedETCubeDimensionality createSolvedETCubeDimensionality() {
    return new MtmSolvedETCubeDimensionality(m_Provider);
  }

  public MtmSolvedGroupingSetCubeDimensionality createSolvedGroupingSetCubeDimensionality() {
    return new MtmSolvedGroupingSetCubeDimensionality(m_Provider);
  }

  public MtmSolvedRollupCubeDimensionality createSolvedRollupCubeDimensionality() {
    return new MtmSolvedRollupCubeDimensionality(m_Provider);
  }

  /**
   * Step creators; the no-aggregation and first/last steps inherit addDimensionMap, and the
   * first/last step also takes setAggregationType and setIsHierarchical.
   */
  public MtmNoAggregationStep createNoAggregationStep() {
    return new MtmNoAggregationStep(m_Provider);
  }

  public MtmSimpleAggregationStep createSimpleAggregationStep() {
    return new MtmSimpleAggregationStep(m_Provider);
  }

  public MtmWeightedAverageAggregationStep createWeightedAverageAggregationStep() {
    return new MtmWeightedAverageAggregationStep(m_Provider);
  }

  public MtmFirstLastAggregationStep createFirstLastAggregationStep() {
    return new MtmFirstLastAggregationStep(m_Provider);
  }

  /**
   * Aggregation specification creator; the result is a solve specification.
   */
  public MtmAggregationSpecification createAggregationSpecification() {
    return new MtmAggregationSpecification(m_Provider);
  }

  /**
   * Expression creators; the AW column, compound and literal ones are value expressions.
   */
  public MtmRDBMSColumnExpression createRDBMSColumnExpression() {
    return new MtmRDBMSColumnExpression(m_Provider);
  }

  public MtmAWColumnExpression createAWColumnExpression() {
    return new MtmAWColumnExpression(m_Provider);
  }

  public MtmCompoundExpression createCompoundExpression() {
    return new MtmCompoundExpression(m_Provider);
  }

  public MtmLiteralExpression createLiteralExpression() {
    return new MtmLiteralExpression(m_Provider);
  }

  /**
   * Tabular source creators; the compound table and AW view are tabular sources, which a base cube
   * takes through setTable.
   */
  public MtmCompoundTable createCompoundTable() {
    return new MtmCompoundTable(m_Provider);
  }

  public MtmSelectStatement createSelectStatement() {
    return new MtmSelectStatement(m_Provider);
  }

  public MtmAWView createAWView() {
    return new MtmAWView(m_Provider);
  }

  public MtmRdbmsTableOrView createRdbmsTableOrView() {
    return new MtmRdbmsTableOrView(m_Provider);
  }

  public MtmCustomExpression createCustomExpression() {
    return new MtmCustomExpression(m_Provider);
  }

  public MtmDimensionOrderSpecification createDimensionOrderSpecification() {
    return new MtmDimensionOrderSpecification(m_Provider);
  }
}
