package oracle.olapi.metadata.mdm;

/**
 * An <code>Mdm10_1_0_3_ObjectVisitor</code> allows the definition of operations
 * defined on <code>MdmObject</code> in an <i>Mdm release 10.1.0.3</i> style of thinking
 * without requiring changes to every existing <code>MdmObject</code> derivation.
 * It inherits all of the members and protocol of an {@link MdmObjectVisitor},
 * and adds visit methods for further object types.
 * 
 * @see MdmObjectVisitor
 */
public interface Mdm10_1_0_3_ObjectVisitor extends MdmObjectVisitor
{
  /**
   * Visit an object of type <code>MdmDimensionCalculationModel</code>.
   * 
   * @param olap
   *      The object to be visited.
   * @param context
   *      A visitor instance specific context.  This object will be passed into any
   *      internal recursive visit calls, and can be used to share information between 
   *      visits.
   * @return
   *      Visitor instance specific result. This will be potentially re-passed
   *      into any internal recursive visit calls. 
   */
  public Object visitMdmDimensionCalculationModel(MdmDimensionCalculationModel olap, Object context);

  /**
   * Visit an object of type <code>MdmAttributeModel</code>.
   * 
   * @param olap
   *      The object to be visited.
   * @param context
   *      A visitor instance specific context.  This object will be passed into any
   *      internal recursive visit calls, and can be used to share information between 
   *      visits.
   * @return
   *      Visitor instance specific result. This will be potentially re-passed
   *      into any internal recursive visit calls. 
   */
  public Object visitMdmAttributeModel(MdmAttributeModel olap, Object context);

  /**
   * Visit an object of type <code>MdmMeasureModel</code>.
   * 
   * @param olap
   *      The object to be visited.
   * @param context
   *      A visitor instance specific context.  This object will be passed into any
   *      internal recursive visit calls, and can be used to share information between 
   *      visits.
   * @return
   *      Visitor instance specific result. This will be potentially re-passed
   *      into any internal recursive visit calls. 
   */
  public Object visitMdmMeasureModel(MdmMeasureModel olap, Object context);

  /**
   * Visit an object of type <code>MdmStandardMember</code>.
   * 
   * @param olap
   *      The object to be visited.
   * @param context
   *      A visitor instance specific context.  This object will be passed into any
   *      internal recursive visit calls, and can be used to share information between 
   *      visits.
   * @return
   *      Visitor instance specific result. This will be potentially re-passed
   *      into any internal recursive visit calls. 
   */
  public Object visitMdmStandardMember(MdmStandardMember olap, Object context);

  /**
   * Visit an object of type <code>MdmTimeMember</code>.
   * 
   * @param olap
   *      The object to be visited.
   * @param context
   *      A visitor instance specific context.  This object will be passed into any
   *      internal recursive visit calls, and can be used to share information between 
   *      visits.
   * @return
   *      Visitor instance specific result. This will be potentially re-passed
   *      into any internal recursive visit calls. 
   */
  public Object visitMdmTimeMember(MdmTimeMember olap, Object context);
}
