package oracle.olapi.metadata.mtm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * A custom object factory: this class provides higher level convenience
 * methods for creating and configuring MTM objects through the
 * MtmObjectFactory of an MDM metadata provider.
 */
public class MtmCustomObjectFactory
{
  private MdmMetadataProvider _metadataProvider = null;

  /*
   * Constructor that takes the MDM Metadataprovider for which this factory object will do the
   * object creation
   * @param provider MDM Metadata Provider
   */
  public MtmCustomObjectFactory(MdmMetadataProvider provider)
  {
    _metadataProvider = provider;
  }

  /**
   * Gets the default MTM Data type based on the fundamental metadata object.
   * 
   * @param fundMetaObj
   *          The fundamental metadata object
   * 
   * @return The MtmDatatype().
   */
  public MtmDataType getDefaultMtmDataType(MetadataObject fundMetaObj)
  {
    FundamentalMetadataObject fundMetadataObject = (FundamentalMetadataObject)fundMetaObj;
    return _metadataProvider.getMtmDataTypeConverter().getMtmDataType(fundMetadataObject);
  }


  public void setDefaultMtmDataType(MetadataObject fundMetaObj, MtmDataType datatype)
  {
    FundamentalMetadataObject fundMetadataObject = (FundamentalMetadataObject)fundMetaObj;
    _metadataProvider.getMtmDataTypeConverter().setMtmDataType(fundMetadataObject, datatype);
  }

  public MtmCustomExpression createCustomExpression(String expressionString,
      MetadataObject fundamentalMetaObj)
  {
    // A null metadata object yields an expression with no data type set, rather than an error.
    if (null == fundamentalMetaObj)
    {
      return createCustomExpression(expressionString, (MtmDataType)null);
    }

    // Only fundamental metadata objects can be converted to an MTM data type; anything else is
    // rejected.
    if (!(fundamentalMetaObj instanceof FundamentalMetadataObject))
    {
      throw new MtmInvalidMetadataException();
    }
    FundamentalMetadataObject fundMetadataObject = (FundamentalMetadataObject)fundamentalMetaObj;
    MtmDataType datatype = _metadataProvider.getMtmDataTypeConverter().getMtmDataType(fundMetadataObject);

    // If the converter knows no MTM type for the object, an exception is thrown instead of
    // creating an untyped expression.
    if (null != datatype)
    {
      return createCustomExpression(expressionString, datatype);
    }
    else
    {
      throw new MtmInvalidMetadataException();
    }
  }

  public MtmCustomExpression createCustomExpression(String expressionString, MtmDataType mtmDataType)
  {
    MtmCustomExpression value = getMtmObjectFactory().createCustomExpression();

    value.setExpressionString(expressionString);
    // With a null type, setDataType is never called, so the expression keeps whatever type the
    // factory gave it.
    if (mtmDataType != null)
    {
      value.setDataType(mtmDataType);
    }
    return value;
  }

  public MtmUnsolvedCubeDimensionality createUnsolvedCubeDimensionality
      (MdmHierarchy dim, MtmExpression odimExpression, MtmExpression levelExpression)
  {
    MtmUnsolvedCubeDimensionality value = getMtmObjectFactory()
        .createUnsolvedCubeDimensionality();

    value.setLevelExpression(levelExpression);
    value.setDimensionExpression(odimExpression);
    value.setDimensionMap((MtmDimensionMap)dim.getSourceMap());
    return value;
  }

  public MtmSolvedETCubeDimensionality createSolvedETCubeDimensionality(MdmHierarchy dim, MtmValueExpression odimLevelExpression, MtmValueExpression odimValueExpression)
  {
    MtmSolvedETCubeDimensionality value = getMtmObjectFactory()
        .createSolvedETCubeDimensionality();

    value.setLevelExpression(odimLevelExpression);
    value.setValueExpression(odimValueExpression);
    value.setDimensionMap((MtmDimensionMap)dim.getSourceMap());
    return value;
  }

  public MtmSolvedRollupCubeDimensionality createSolvedRollupCubeDimensionality(MdmHierarchy dim, MtmValueExpression odimGroupingIDExp, MtmExpression[] odimLevelExps)
  {
    MtmSolvedRollupCubeDimensionality value = getMtmObjectFactory()
        .createSolvedRollupCubeDimensionality();

    value.setGroupingIDExpression(odimGroupingIDExp);
    int i;
    // Level expressions are added in array order. An empty array adds none, and a null array
    // throws NullPointerException.
    for (i = 0; i < odimLevelExps.length; ++i)
    {
      value.addLevelExpression(odimLevelExps[i]);
    }
    value.setDimensionMap((MtmDimensionMap)dim.getSourceMap());
    return value;
  }

  public MtmSolvedGroupingSetCubeDimensionality createSolvedGroupingSetCubeDimensionality(MdmHierarchy dim, MtmValueExpression odimGroupingIDExp, MtmExpression[] odimLevelExps)
  {
    MtmSolvedGroupingSetCubeDimensionality value = getMtmObjectFactory()
        .createSolvedGroupingSetCubeDimensionality();

    value.setGroupingIDExpression(odimGroupingIDExp);
    int i;
    // Level expressions are added in array order, as for the rollup variant.
    for (i = 0; i < odimLevelExps.length; ++i)
    {
      value.addLevelExpression(odimLevelExps[i]);
    }
    value.setDimensionMap((MtmDimensionMap)dim.getSourceMap());
    return value;
  }

  /**
   * Creates a simple aggregation step; a null weight defaults to the
   * constant expression "1".
   * 
   * @param dim
   *          MdmHierarchy
   * @param method
   *          Aggregation function name
   * @param expression
   *          Weight expression
   */
  public MtmAggregationStep createSimpleAggregationStep( MdmHierarchy dim, String method, MtmValueExpression expression )
  {
    
      
 	// A null weight is replaced by the literal "1", typed as the short data type, so every simple
 	// step has a weight.
 	if (expression == null)
	{
	 
	  expression =
	    createCustomExpression("1", getMdmMetadataProvider().
		getDataProvider().getFundamentalMetadataProvider().getShortDataType());
	}
    
   MtmSimpleAggregationStep aggr = getMtmObjectFactory().createSimpleAggregationStep();
   // The hierarchy's source map must be an MtmDimensionMap; any other type throws
   // ClassCastException.
   aggr.addDimensionMap((MtmDimensionMap)dim.getSourceMap());
   aggr.setFunction(method);
   aggr.setWeight(expression);
   return aggr;
  }

  /**
   * Creates FirstLastAggregationSteps
   * @param dim MdmHierarchy
   * @param firstOrLast type 0 = first, 1 = last
   * @param isHier <code> true</code> if hierach based, <code> false </code> otherwise
   */
  MtmAggregationStep createFirstLastAggregationStep(MdmHierarchy dim, int firstOrLast, boolean isHier)
  {
   MtmFirstLastAggregationStep aggr = getMtmObjectFactory().createFirstLastAggregationStep();
   aggr.addDimensionMap((MtmDimensionMap)dim.getSourceMap());
   // The aggregation type is passed through unchecked; the public callers use only 0 (first) and 1
   // (last).
   aggr.setAggregationType(firstOrLast);
   aggr.setIsHierarchical(isHier);
  
   return aggr;
 }

 /**
  * Creates a first aggregation step (type 0).
  */
 public MtmAggregationStep createFirstAggregationStep(MdmHierarchy dim, boolean isHier)
 {
   return createFirstLastAggregationStep(dim, 0, isHier);
 }

 /**
  * Creates a last aggregation step (type 1).
  */
  public MtmAggregationStep createLastAggregationStep(MdmHierarchy dim, boolean isHier)
  {
   return createFirstLastAggregationStep(dim, 1, isHier);
  }

  /**
   * Creates weighted average aggregation step.
   * @param dim hierarchy
   * @param weight object
   * @param isHier <code>true</code> if hierarchy based, <code>false</code> otherwise
   */
  public MtmAggregationStep createWeightedAverageAggregationStep
    (MdmHierarchy dim, MtmValueExpression weight, boolean isHier)
  {
    MtmWeightedAverageAggregationStep aggr = getMtmObjectFactory().createWeightedAverageAggregationStep();
    aggr.addDimensionMap((MtmDimensionMap)dim.getSourceMap());
    aggr.setWeight(weight);
    aggr.setIsHierarchical(isHier);
    return aggr;
  }

  /**
   * Creates the No aggregation step.
   * @param dim hierarchy
   */
  public MtmAggregationStep createNoAggregationStep(MdmHierarchy dim)
  {
    MtmNoAggregationStep noAggr = getMtmObjectFactory().createNoAggregationStep();
    noAggr.addDimensionMap((MtmDimensionMap)dim.getSourceMap());
    return noAggr;
  }

  public MtmAggregationStep createSumAggregationStep(MdmHierarchy dim)
  {
  	// A SUM step with a null weight, which becomes the constant "1" expression in
  	// createSimpleAggregationStep.
  	return createSimpleAggregationStep(dim, "SUM", null);
  }
  
  public MtmAggregationStep createDefaultAggregationStep(MdmHierarchy dim)
  {
    // The default aggregation is SUM, so changing createSumAggregationStep also changes the
    // default.
    return createSumAggregationStep(dim);
  }
  
  public MtmUnsolvedCube createUnsolvedCube(MtmPartitionedCube partCube,MtmTabularSource table, String unsolvedCubeMap)
  {
   MtmUnsolvedCube unsolved = getMtmObjectFactory().createUnsolvedCube();
   unsolved.setTable(table);
   unsolved.setAggregationForm(unsolvedCubeMap);
   // The cube is attached to the partitioned cube before the solve specification is set.
   partCube.addBaseCube(unsolved);
   // Each unsolved cube gets a fresh, empty aggregation specification; solved cubes get none here.
   unsolved.setSolveSpecification(getMtmObjectFactory().createAggregationSpecification());
   return unsolved;
  }

  public MtmSolvedCube createSolvedCube(MtmPartitionedCube partCube,MtmTabularSource table)
  {
    MtmSolvedCube solved = getMtmObjectFactory().createSolvedCube();
    solved.setTable(table);
    partCube.addBaseCube(solved);
    return solved;
  }

  public MtmPartitionedCube createPartitionedCube(String string)
  {
    MtmPartitionedCube part = getMtmObjectFactory().createPartitionedCube();

    // The same string is written to both name properties; CUBE_NAME is the one that getName reads.
    part.setCubeNAME(string);
    part.setName(string);
    return part;
  }
  
   /**
   * Returns the MDM metadata provider.
   *
   * @return MDM metadata provider.
   */
  private MdmMetadataProvider getMdmMetadataProvider()
  {
    return _metadataProvider;
  }
  
    /**
   * Gets the objectFactory for this metadataProvider
   *
   */
  private MtmObjectFactory getMtmObjectFactory()
  {
    // The factory is looked up from the provider on every call, not cached in this object.
    return getMdmMetadataProvider().getMtmObjectFactory();
  }


}
