/*
 * Declares one callback for each kind of syntax object. Each callback takes the object and a
 * caller-supplied userData value and returns an Object, so a single walk over the tree can compute
 * any kind of result.
 */
package oracle.olapi.syntax;

/**
 * A visitor of the syntax tree; each concrete syntax object calls its own method from
 * visit(SyntaxObjectVisitor, Object).
 */
public interface SyntaxObjectVisitor
{
  Object visitAggregateOverClause(AggregateOverClause obj, Object userData);

  Object visitAggregationCase(AggregationCase obj, Object userData);

  Object visitAggregationCommand(AggregationCommand obj, Object userData);

  Object visitAggregationFunctionExpression(AggregationFunctionExpression obj, Object userData);

  Object visitAllocationCommand(AllocationCommand obj, Object userData);

  Object visitAnalyzeCommand(AnalyzeCommand obj, Object userData);

  Object visitAssignmentCommand(AssignmentCommand obj, Object userData);

  Object visitBaseQuery(BaseQuery obj, Object userData);

  Object visitBetweenCondition(BetweenCondition obj, Object userData);

  /**
   * Called for AND and OR nodes. ExpParser builds these with a flat list of operands, so an
   * implementation sees a whole run such as "a AND b AND c" in one call.
   */
  Object visitBinaryOperatorCondition(BinaryOperatorCondition obj, Object userData);

  /**
   * One node may hold a run of several operands joined by the same operator, as ExpParser joins
   * repeated +, || or *.
   */
  Object visitBinaryOperatorExpression(BinaryOperatorExpression obj, Object userData);

  Object visitBuildItem(BuildItem obj, Object userData);

  Object visitBuildProcess(BuildProcess obj, Object userData);

  Object visitBuildSpecification(BuildSpecification obj, Object userData);

  Object visitColumnExpression(ColumnExpression obj, Object userData);

  Object visitConsistentSolveSpecification(ConsistentSolveSpecification obj, Object userData);

  Object visitDimensionArgument(DimensionArgument obj, Object userData);

  Object visitFromClause(FromClause obj, Object userData);

  Object visitHierarchicalCondition(HierarchicalCondition obj, Object userData);

  Object visitIsCondition(IsCondition obj, Object userData);

  Object visitKeywordArgument(KeywordArgument obj, Object userData);

  Object visitLikeCondition(LikeCondition obj, Object userData);

  Object visitListComparisonCondition(ListComparisonCondition obj, Object userData);

  Object visitLoadCommand(LoadCommand obj, Object userData);

  Object visitMetadataObjectReference(MetadataObjectReference obj, Object userData);

  Object visitNumberExpression(NumberExpression obj, Object userData);

  Object visitOrderByClause(OrderByClause obj, Object userData);

  Object visitQualifier(Qualifier obj, Object userData);

  Object visitStringExpression(StringExpression obj, Object userData);

  /**
   * One node pairs each dimension with its own condition, in the order they were written.
   */
  Object visitSymmetricCondition(SymmetricCondition obj, Object userData);

  /**
   * ExpParser leaves every name read in an expression as one of these nodes, so a visitor run
   * straight after parsing meets them here.
   */
  Object visitUnresolvedExpression(UnresolvedExpression obj, Object userData);

  /**
   * Build items, SET targets and aggregation switches and dimensions from ExpParser come as these
   * references.
   */
  Object visitUnresolvedMetadataObjectReference(UnresolvedMetadataObjectReference obj,
      Object userData);

  Object visitValueComparisonCondition(ValueComparisonCondition obj, Object userData);
}
