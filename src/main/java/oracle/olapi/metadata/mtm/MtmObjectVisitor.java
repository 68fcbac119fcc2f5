/*
 * Declares one callback per concrete Mtm class, so code can act on an Mtm object by its exact type
 * without instanceof tests. Each acceptVisitor shown here calls its matching method with the
 * object itself and the caller's argument, and returns that method's result unchanged. An
 * implementation must therefore supply all thirty methods. A new concrete class needs both a
 * method here and an acceptVisitor that calls it.
 */
package oracle.olapi.metadata.mtm;

/**
 * Visits the concrete Mtm classes; each method gets the visited object and the argument passed to
 * MtmObject.acceptVisitor.
 */
public interface MtmObjectVisitor
{
  /**
   * x arrives exactly as it was passed to acceptVisitor, and the returned Object becomes
   * acceptVisitor's result. A visitor can therefore pass state in and results out without keeping
   * fields.
   */
  Object visitMtmStoredAttributeMap(MtmStoredAttributeMap o, Object x);
  Object visitMtmDerivedAttributeMap(MtmDerivedAttributeMap o, Object x);
  Object visitMtmMeasureMap(MtmMeasureMap o, Object x);
  Object visitMtmSolvedLevelHierarchyMap(MtmSolvedLevelHierarchyMap o, Object x);
  Object visitMtmUnsolvedLevelHierarchyMap(MtmUnsolvedLevelHierarchyMap o, Object x);
  Object visitMtmLevelMap(MtmLevelMap o, Object x);
  Object visitMtmValueLevelHierarchyMap(MtmValueLevelHierarchyMap o, Object x);
  Object visitMtmPrimaryDimensionMap(MtmPrimaryDimensionMap o, Object x);
  Object visitMtmSolvedCube(MtmSolvedCube o, Object x);
  Object visitMtmUnsolvedCube(MtmUnsolvedCube o, Object x);
  /**
   * MtmPartitionedCube dispatches only here and never to the methods for its base cubes. A visitor
   * that needs those cubes must reach them itself.
   */
  Object visitMtmPartitionedCube(MtmPartitionedCube o, Object x);
  Object visitMtmUnsolvedCubeDimensionality(MtmUnsolvedCubeDimensionality o, Object x);
  Object visitMtmSolvedETCubeDimensionality(MtmSolvedETCubeDimensionality o, Object x);
  Object visitMtmSolvedGroupingSetCubeDimensionality(MtmSolvedGroupingSetCubeDimensionality o, Object x);
  Object visitMtmSolvedRollupCubeDimensionality(MtmSolvedRollupCubeDimensionality o, Object x);
  Object visitMtmNoAggregationStep(MtmNoAggregationStep o, Object x);
  Object visitMtmSimpleAggregationStep(MtmSimpleAggregationStep o, Object x);
  Object visitMtmWeightedAverageAggregationStep(MtmWeightedAverageAggregationStep o, Object x);
  Object visitMtmFirstLastAggregationStep(MtmFirstLastAggregationStep o, Object x);
  Object visitMtmAggregationSpecification(MtmAggregationSpecification o, Object x);
  Object visitMtmRDBMSColumnExpression(MtmRDBMSColumnExpression o, Object x);
  Object visitMtmAWColumnExpression(MtmAWColumnExpression o, Object x);
  Object visitMtmCompoundExpression(MtmCompoundExpression o, Object x);
  Object visitMtmLiteralExpression(MtmLiteralExpression o, Object x);
  Object visitMtmCompoundTable(MtmCompoundTable o, Object x);
  Object visitMtmSelectStatement(MtmSelectStatement o, Object x);
  Object visitMtmAWView(MtmAWView o, Object x);
  Object visitMtmRdbmsTableOrView(MtmRdbmsTableOrView o, Object x);
  Object visitMtmCustomExpression(MtmCustomExpression o, Object x);
  Object visitMtmDimensionOrderSpecification(MtmDimensionOrderSpecification o, Object x);
}
