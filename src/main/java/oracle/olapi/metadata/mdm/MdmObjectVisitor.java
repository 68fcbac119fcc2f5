/*
 * Declares one callback per MDM object kind. An object's acceptVisitor calls the matching method
 * with itself and the caller's arg, and returns whatever Object the visitor gives back.
 */
package oracle.olapi.metadata.mdm;

public interface MdmObjectVisitor
{
  public Object visitMdmAttribute(MdmAttribute obj, Object arg);
  public Object visitMdmLevel(MdmLevel obj, Object arg);
  public Object visitMdmLevelHierarchy(MdmLevelHierarchy obj, Object arg);
  public Object visitMdmMeasure(MdmMeasure obj, Object arg);
  public Object visitMdmMeasureDimension(MdmMeasureDimension obj, Object arg);
  public Object visitMdmSchema(MdmSchema obj, Object arg);  
  public Object visitMdmStandardDimension(MdmStandardDimension obj, Object arg);
  public Object visitMdmTimeDimension(MdmTimeDimension obj, Object arg);	 	  
  public Object visitMdmValueHierarchy(MdmValueHierarchy obj, Object arg);	

}
