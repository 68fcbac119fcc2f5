package oracle.olapi.metadata.mdm;

/**
 * An <code>Mdm11_2_ObjectVisitor</code> allows the definition of operations
 * defined on <code>MdmObject</code> in an <i>Mdm release 11.2</i> style of thinking
 * without requiring changes to every existing <code>MdmObject</code> derivation.
 * It inherits all of the members and protocol of an {@link Mdm11_ObjectVisitor}, and
 * adds visit methods for further object types.
 * 
 * @see Mdm11_ObjectVisitor
 */
public interface Mdm11_2_ObjectVisitor extends Mdm11_ObjectVisitor
{
  /**
   * Visit an object of type <code>MdmMultiValuedDerivedAttribute</code>.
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
  public Object visitMdmMultiValuedDerivedAttribute(MdmMultiValuedDerivedAttribute olap, Object context);

  /**
   * Visit an object of type <code>MdmDimensionality</code>.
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
  public Object visitMdmDimensionality(MdmDimensionality olap, Object context);
}
