package oracle.olapi.metadata.mdm;

/**
 * Mdm 10.1.0.3 interface for dealing with naming convention related issues.
 * <p>
 * This interface inherits the <code>MdmNamingConvention</code> interface, adding a few new methods.
 * 
 * @see MdmNamingConvention
 * 
 */
public interface Mdm10_1_0_3_NamingConvention extends MdmNamingConvention
{
  /**
   * Generate a full ID for a {@link MdmDimensionCalculationModel}.
   * 
   * @see MdmDimensionCalculationModel
   * @param dim
   *            the owning dimension
   * @param objectName
   *            the base name of the calc model
   * @return generated ID
   * @see MdmDimensionCalculationModel
   */
  public String generateDimensionCalculationModelID(MdmPrimaryDimension dim, String objectName);

  /**
   * Generate a full ID for a {@link MdmAttributeModel}.
   * 
   * @see MdmAttributeModel
   * @param attr
   *            the attribute to generate the ID for
   * @return generated ID
   */
  public String generateAttributeModelID(MdmAttribute attr);

  /**
   * Generate a full ID for a {@link MdmMeasureModel}.
   * 
   * @see MdmMeasureModel
   * @param measure
   *            the measure to generate the ID for
   * @return generated ID
   */
  public String generateMeasureModelID(MdmMeasure measure);
  
  /**
   * Generate a full ID for a custom member of a level.
   * 
   * @param level
   *            the owning level
   * @param name
   *            the log name of the custom member
   * @return ID generated ID
   */
  public String generateCustomMemberID(MdmLevel level, String name);
  
  /**
   * Generate a full ID for a custom member of a value hierarchy.
   * 
   * @param hier
   *            the owning hierarchy
   * @param name
   *            the log name of the custom member
   * @return ID generated ID
   */
  public String generateCustomMemberID(MdmValueHierarchy hier, String name);
  
  /**
   * Generate a full ID for a custom measure.
   * 
   * @param mDim
   *            the owning measure dimension
   * @param name
   *            the log name of the custom measure
   * @return generated ID
   */
  public String generateCustomMeasureID(MdmMeasureDimension mDim, String name);
}
