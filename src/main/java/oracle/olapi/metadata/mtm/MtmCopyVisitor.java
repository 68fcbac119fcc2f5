/*
 * Produces deep copies of MTM objects by double dispatch: createCopy hands the shared visitor to
 * the object's acceptVisitor, which calls back the visit method for its concrete type. Each visit
 * method asks the factory of the source's metadata provider for a new object of the same type and
 * then fills it through shared helpers. References such as the MDM source, owning cube, dimension
 * maps and measure maps go to the policy as external references, the partitioned-cube link as an
 * up reference, and the remaining properties as down references. The visitor keeps no copy state;
 * the CopyPolicy passed along carries it, including the source-to-copy pairings that the measure
 * and attribute mapping passes look up afterwards.
 */
package oracle.olapi.metadata.mtm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * <code>MtmCopyVisitor</code> is a MTM implementation of a visitor that 
 * generates copies of MTM objects. To create a copy of an MTM object, use 
 * {@link #createCopy(MtmObject, CopyPolicy)} passing the MtmObject to copy
 *  and the copy policy.
 */
class MtmCopyVisitor implements MtmObjectVisitor
{
  // ---------------------------------------------------------------------------
  // Static members.
  // ---------------------------------------------------------------------------

  private static MtmCopyVisitor sInstance = new MtmCopyVisitor();

  /**
   * Non-public constructor.
   */
  private MtmCopyVisitor() {}
  
  /*
   * Returns the shared <code>MtmCopyVisitor</code> instance.
   *
   * @return The instance of the <code>MtmCopyVisitor</code>.
   */
  private static MtmCopyVisitor getInstance() {
    // The visitor has no fields of its own, so one instance can serve every copy; all per-copy
    // state travels in the policy argument.
    return sInstance;
  }
  
  /**
   * Creates a deep copy of the <code>MtmObject</code>.
   * @param mtmObject The MtmObject to copy.
   * @param policy The copy policy to follow.
   * @return a deep copy of the <code>MtmObject</code>.
   */
  public static MtmObject createCopy(MtmObject mtmObject, CopyPolicy policy ) {
    // The object calls back the visit method for its own concrete type, so the result has the same
    // runtime type as mtmObject; policy must be a CopyPolicy because the helpers cast it.
    MtmObject result = (MtmObject) mtmObject.acceptVisitor(
                         getInstance(), policy);
    return result;
  }

  // ---------------------------------------------------------------------------
  // Private.
  // ---------------------------------------------------------------------------
  
  private MtmObject copyMtmObject( MtmObject o, MtmObject x, Object policy ) {
    // Here o is the destination and x the source; MDM_SOURCE is handed to the policy as an
    // external reference before the other properties are copied as down references.
    copyExternalProperty(o, x, policy, MtmXMLTags.MDM_SOURCE);
    copyRemainingProperties(o, x, policy);
    return o;
  }
  
  // ---------------------------------------------------------------------------
  // Enumeration Mapping Classes.
  // ---------------------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  public Object visitMtmStoredAttributeMap(MtmStoredAttributeMap o, Object policy ) {
    // The new map comes from the factory of the source's own metadata provider, so the copy is
    // created by the same provider as the original.
    MtmStoredAttributeMap result = 
    	getMtmObjectFactory(o).createStoredAttributeMap();
    copyMtmObject(result,o,policy);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmDerivedAttributeMap(MtmDerivedAttributeMap o, Object policy) {
    MtmDerivedAttributeMap result = 
      getMtmObjectFactory(o).createDerivedAttributeMap();
    copyMtmObject(result,o,policy);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmMeasureMap(MtmMeasureMap o, Object policy) {
    MtmMeasureMap result = 
      getMtmObjectFactory(o).createMeasureMap();
    // The owning cube is passed as an external reference before the common properties are copied.
    copyExternalProperty(result, o, policy, MtmXMLTags.CUBE);
    copyMtmObject(result,o,policy);
    return result;
  }
  
  /**
   * Copy the specified dimension map.
   * @param o the original dimension map.  Its type
   * must be compatible with the specified result type.
   * @param result the destination dimension map.  This map must
   * not be part of a containment tree.
   * @param policy the policy controlling the copy operation.
   * @return the destination dimension map.
   */
  private MtmDimensionMap copyDimensionMap
  (MtmDimensionMap o, MtmDimensionMap result, Object policy) {
    // The plain property copy comes first; the attribute expressions are copied afterward because
    // they are keyed by the dimension map objects themselves, old and new.
    MtmDimensionMap tmp = (MtmDimensionMap) copyMtmObject(result, o, policy); 
    copyAttributeMappings(tmp,o,policy);
    return tmp;
  }
  
  /**
   * {@inheritDoc}
   */
  public Object visitMtmSolvedLevelHierarchyMap(MtmSolvedLevelHierarchyMap o,
                                                Object policy)
  {
    MtmSolvedLevelHierarchyMap result = 
      getMtmObjectFactory(o).createSolvedLevelHierarchyMap();
    // All five dimension map kinds differ only in the factory method; the copying itself is shared
    // in copyDimensionMap.
    return copyDimensionMap(o, result, policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmUnsolvedLevelHierarchyMap(MtmUnsolvedLevelHierarchyMap o
                                                  , Object policy)
  {
    MtmUnsolvedLevelHierarchyMap result = 
      getMtmObjectFactory(o).createUnsolvedLevelHierarchyMap();
    return copyDimensionMap(o, result, policy );
  }
  

  /**
   * {@inheritDoc}
   */
  public Object visitMtmLevelMap(MtmLevelMap o, Object policy) {
    MtmLevelMap result = getMtmObjectFactory(o).createLevelMap();
    return copyDimensionMap(o,result,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmValueLevelHierarchyMap
    (MtmValueLevelHierarchyMap o, Object policy) {
    MtmValueLevelHierarchyMap result = 
      getMtmObjectFactory(o).createValueLevelHierarchyMap();
    return copyDimensionMap(o,result,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmPrimaryDimensionMap
    (MtmPrimaryDimensionMap o, Object policy) {
    MtmPrimaryDimensionMap result = 
      getMtmObjectFactory(o).createPrimaryDimensionMap();
    Object x = copyDimensionMap(o,result,policy);
    return x;
  }


  // --------------------------------------------------------------------------
  // Cube and Cube Dimensionality.
  // --------------------------------------------------------------------------
  
  private MtmCube copyCube( MtmCube o, MtmCube x, Object policy ) {
    // A cube's dimension map and measure map references are handed to the policy as external
    // references before the common properties are copied.
    copyExternalProperty(o, x, policy, MtmXMLTags.DIM_MAP_REF);
    copyExternalProperty(o, x, policy, MtmXMLTags.MEAS_MAP_REF);
    copyMtmObject(o, x, policy);
    return o;
  }
  
  /**
   * Copies a solved or unsolved cube in three steps: the partitioned-cube link as an up reference,
   * then the shared cube properties, then the per-cube measure expressions, which use the new cube
   * o as their key.
   */
  private MtmBaseCube copyBaseCube( MtmBaseCube o, MtmBaseCube x, Object policy) {
    copyUpProperty(o, x, policy, MtmXMLTags.PARTITIONED_CUBE);
    copyCube(o, x, policy);
    copyMeasureMappings(o,x,policy);
    return o;
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmSolvedCube(MtmSolvedCube z, Object policy) {
    MtmSolvedCube o = getMtmObjectFactory(z).createSolvedCube();
    // Unlike the other visit methods, here z is the source and o the destination.
    return copyBaseCube(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmUnsolvedCube(MtmUnsolvedCube z,Object policy) {
    MtmUnsolvedCube o = getMtmObjectFactory(z).createUnsolvedCube();
    return copyBaseCube(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmPartitionedCube
    (MtmPartitionedCube z, Object policy) {
    MtmPartitionedCube o = getMtmObjectFactory(z).createPartitionedCube();
    // A partitioned cube gets no measure-expression pass; only copyBaseCube runs
    // copyMeasureMappings.
    return copyCube(o,z,policy);
  }

  /**
   * Shared by the four cube dimensionality visits: the dimension map is passed as an external
   * reference, then the common properties are copied.
   */
  private MtmCubeDimensionality copyCubeDimensionality
    ( MtmCubeDimensionality o, MtmCubeDimensionality x, Object policy ) {
    copyExternalProperty(o, x, policy, MtmXMLTags.DIM_MAP);
    copyMtmObject(o,x, policy);
    return o;
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmUnsolvedCubeDimensionality
    (MtmUnsolvedCubeDimensionality z, Object policy ) {
    MtmUnsolvedCubeDimensionality o = 
      getMtmObjectFactory(z).createUnsolvedCubeDimensionality();
    return copyCubeDimensionality(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmSolvedETCubeDimensionality(
     MtmSolvedETCubeDimensionality z, Object policy ) {
    MtmSolvedETCubeDimensionality o = 
      getMtmObjectFactory(z).createSolvedETCubeDimensionality();
    return copyCubeDimensionality(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmSolvedGroupingSetCubeDimensionality(
    MtmSolvedGroupingSetCubeDimensionality z, Object policy ) {
    MtmSolvedGroupingSetCubeDimensionality o = 
      getMtmObjectFactory(z).
      createSolvedGroupingSetCubeDimensionality();
    return copyCubeDimensionality(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmSolvedRollupCubeDimensionality(
       MtmSolvedRollupCubeDimensionality z, Object policy) {
    MtmSolvedRollupCubeDimensionality o = 
      getMtmObjectFactory(z).
      createSolvedRollupCubeDimensionality();
    return copyCubeDimensionality(o,z,policy);
  }

  /**
   * Copies the specified aggregation step.
   * @param o the destination aggregation step.
   * @param x the original aggregation step.
   * @param policy the policy controlling the copy operation.
   */
  private MtmAggregationStep copyAggregationStep
    ( MtmAggregationStep o, MtmAggregationStep x, Object policy ) {
    // Each aggregation step kind passes its dimension map references as external references; the
    // type-specific fields are left to the common copy.
    copyExternalProperty(o, x, policy, MtmXMLTags.DIM_MAP_REF);
    copyMtmObject(o,x,policy);
    return o;
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmNoAggregationStep(MtmNoAggregationStep z, Object policy) {
    MtmNoAggregationStep o = getMtmObjectFactory(z).createNoAggregationStep();
    return copyAggregationStep(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmSimpleAggregationStep(
        MtmSimpleAggregationStep z, Object policy) {
    MtmSimpleAggregationStep o = 
      getMtmObjectFactory(z).createSimpleAggregationStep();
    return copyAggregationStep(o,z,policy);
  }


  /**
   * {@inheritDoc}
   */
  public Object visitMtmWeightedAverageAggregationStep(
  		MtmWeightedAverageAggregationStep z, Object policy) {
    MtmWeightedAverageAggregationStep o = 
      getMtmObjectFactory(z).createWeightedAverageAggregationStep();
    return copyAggregationStep(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmFirstLastAggregationStep(
  		 MtmFirstLastAggregationStep z, Object policy) {
    MtmFirstLastAggregationStep o = 
      getMtmObjectFactory(z).createFirstLastAggregationStep();
    return copyAggregationStep(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmAggregationSpecification(MtmAggregationSpecification z,
                                                 Object policy) {
    MtmAggregationSpecification o = 
      getMtmObjectFactory(z).createAggregationSpecification();
    // An aggregation specification has no type-specific reference, so only the common copy runs.
    return copyMtmObject(o,z,policy);
  }

  // ----------------------------------------------------------------------------------
  // Value Expression Mapping Classes.
  // ----------------------------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  public Object visitMtmRDBMSColumnExpression(MtmRDBMSColumnExpression z,
                                              Object policy) {
    MtmRDBMSColumnExpression o = 
      getMtmObjectFactory(z).createRDBMSColumnExpression();
    // The value expressions and tabular sources below need nothing beyond the common copy, so each
    // creates its new object and calls copyMtmObject.
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmAWColumnExpression(MtmAWColumnExpression z,
                                           Object policy) {
    MtmAWColumnExpression o = 
      getMtmObjectFactory(z).createAWColumnExpression();
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmCompoundExpression(MtmCompoundExpression z,
                                           Object policy) {
    MtmCompoundExpression o = 
      getMtmObjectFactory(z).createCompoundExpression();
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmLiteralExpression(MtmLiteralExpression z,
                                          Object policy) {
    MtmLiteralExpression o = 
      getMtmObjectFactory(z).createLiteralExpression();
    return copyMtmObject(o,z,policy);

  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmCompoundTable(MtmCompoundTable z,Object policy) {
    MtmCompoundTable o = getMtmObjectFactory(z).createCompoundTable();
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmSelectStatement(MtmSelectStatement z,Object policy) {
    MtmSelectStatement o = getMtmObjectFactory(z).createSelectStatement();
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmAWView(MtmAWView z,Object policy) {
    MtmAWView o = getMtmObjectFactory(z).createAWView();
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmRdbmsTableOrView(MtmRdbmsTableOrView z,Object policy) {
    MtmRdbmsTableOrView o = getMtmObjectFactory(z).createRdbmsTableOrView();
    return copyMtmObject(o,z,policy);
  }

  /**
   * {@inheritDoc}
   */
  public Object visitMtmCustomExpression(MtmCustomExpression z,
                                         Object policy) {
    MtmCustomExpression o = 
      getMtmObjectFactory(z).createCustomExpression();
    return copyMtmObject(o,z,policy);
  }

  public Object visitMtmDimensionOrderSpecification(
    MtmDimensionOrderSpecification z,
    Object policy) {
    MtmDimensionOrderSpecification o = 
      getMtmObjectFactory(z).createDimensionOrderSpecification();
    return copyMtmObject(o,z,policy);
  }
  
  // ----------------------------------------------------------------------------------
  // Copy Property methods.
  // ----------------------------------------------------------------------------------

  private void copyExternalProperty(MtmObject destObj, MtmObject sourceObj,
                                    Object policy, XMLTag tag)
  {
    // The policy arrives typed as Object from the visitor interface; any value that is not a
    // CopyPolicy raises ClassCastException at this cast.
    sourceObj.copyPropertyTo(destObj, tag, (CopyPolicy) policy,
                             CopyPolicy.EXTERNAL_REFERENCE_TYPE);
  }

  private void copyUpProperty(MtmObject destObj, MtmObject sourceObj,
                              Object policy, XMLTag tag)
  {
    // Same as copyExternalProperty but tagged UP_REFERENCE_TYPE; in this visitor it is used only
    // for a base cube's partitioned-cube link.
    sourceObj.copyPropertyTo(destObj, tag, (CopyPolicy) policy,
                             CopyPolicy.UP_REFERENCE_TYPE);
  }

  private void copyRemainingProperties(MtmObject destObj, MtmObject sourceObj,
                                       Object policy)
  {
    CopyPolicy copyPolicy = (CopyPolicy) policy;
    // Records destObj as the copy of sourceObj in the policy; the mapping passes later use getCopy
    // to find copies of measure and attribute maps.
    copyPolicy.registerCopy(sourceObj, destObj);
    sourceObj.
      copyAllPropertiesTo(destObj, copyPolicy, CopyPolicy.DOWN_REFERENCE_TYPE);
  }

  //------------------------------------------------------------------------------
  // Private methods for copying measure and attribute mappings
  //------------------------------------------------------------------------------

  private void copyMeasureMappings( MtmBaseCube newOne, MtmBaseCube old, Object policy) {
    CopyPolicy copyPolicy = (CopyPolicy)policy;

    List oldMeasMaps = old.getMeasureMaps();
    // If the base cube lists no measure maps of its own but belongs to a partitioned cube, that
    // cube's maps are used instead. For example, a base cube with none under a partitioned cube
    // holding m1 and m2 iterates m1 and m2. With neither, the loop runs zero times.
    if (oldMeasMaps.isEmpty() && old.getPartitionedCube() != null) {
      MtmPartitionedCube partitionedCube = old.getPartitionedCube();
      oldMeasMaps = partitionedCube.getMeasureMaps();
    }
    for (Iterator i = oldMeasMaps.iterator(); i.hasNext(); ) {
      MtmMeasureMap oldMeasMap = (MtmMeasureMap)i.next();
      // Expects this measure map to have been copied with the same policy earlier, so that getCopy
      // can return its copy.
      MtmMeasureMap newMeasMap = 
                (MtmMeasureMap)copyPolicy.getCopy(oldMeasMap);
      // A measure map holds an expression per cube; the one keyed by the old cube is read, and
      // nothing is set when it is null.
      MtmValueExpression oldMappedExp = 
                        oldMeasMap.getMappedExpression(old);
      if (oldMappedExp != null) {
        // The expression is copied as a down reference through the policy and stored on the new
        // map under the new cube.
        newMeasMap.setMappedExpression
          (newOne, (MtmValueExpression)copyPolicy.copyDownReference(oldMappedExp));
      }
    }
  }
  
  private void copyAttributeMappings(MtmDimensionMap newOne, MtmDimensionMap old,
                                     Object policy) {
    CopyPolicy copyPolicy = (CopyPolicy)policy;

	// The dimension map's MDM source is cast to MdmDimension; its attributes and those of its
	// enclosing dimensions are gathered below.
	MdmDimension mdmDimension = (MdmDimension)old.getMdmSource();
	mdmDimension.getPrimaryDimension();
    List oldAttrs = new ArrayList();
    // Collect the attributes of the dimension and of all enclosing dimensions.
    do {
      // For a dimension D with a1 and a2, enclosed by E with a3 and nothing above E, the list
      // becomes [a1, a2, a3]; the do-while means D's own attributes are always taken, even when
      // nothing encloses it.
      oldAttrs.addAll(mdmDimension.getAttributes());
      mdmDimension = mdmDimension.getEnclosingDimension();
    } while (mdmDimension != null);

    for (Iterator i = oldAttrs.iterator(); i.hasNext(); ) {
      MdmAttribute oldAttr = (MdmAttribute)i.next();
      // Derived attribute maps carry no per-dimension-map expression, and an attribute without a
      // map has nothing to copy, so both are skipped. Every other map is treated as a stored map.
      if( null == oldAttr.getAttributeMap() || oldAttr.getAttributeMap() instanceof MtmDerivedAttributeMap )
        continue;
      // Any map that is not derived is cast as stored; getCopy expects that map to have been
      // copied with this policy already.
      MtmStoredAttributeMap oldStoredMap = 
        (MtmStoredAttributeMap)oldAttr.getAttributeMap();
      MtmStoredAttributeMap newStoredMap = 
        (MtmStoredAttributeMap)copyPolicy.getCopy(oldStoredMap);
	// Read under the old dimension map and, when non-null, copied and stored under the new one.
	MtmValueExpression mappedExp = oldStoredMap.getMappedExpression(old);
	if (mappedExp != null) {
	  newStoredMap.setMappedExpression(newOne,
                                       (MtmValueExpression)copyPolicy.copyDownReference(mappedExp));
	}
    }
  }

  // ---------------------------------------------------------------------------
  // Helper methods.
  // ---------------------------------------------------------------------------

  /**
   * Gets the factory for the specified MtmObject
   */
  private MtmObjectFactory getMtmObjectFactory(MtmObject mtmObject) {
    // Casts the base provider to MdmMetadataProvider, so copying works only for objects whose
    // provider is of that type.
    MdmMetadataProvider provider = (MdmMetadataProvider)mtmObject.getBaseMetadataProvider();
    return provider.getMtmObjectFactory();
  }
}
