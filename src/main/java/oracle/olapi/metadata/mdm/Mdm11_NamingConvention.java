package oracle.olapi.metadata.mdm;

/**
 * Mdm 11 interface for dealing with naming convention related issues.
 * <p>
 * This interface inherits the <code>Mdm10_1_0_3_NamingConvention</code> interface, adding a few new methods.
 * 
 * @see MdmNamingConvention
 * @see Mdm10_1_0_3_NamingConvention
 */
public interface Mdm11_NamingConvention extends Mdm10_1_0_3_NamingConvention
{
  /**
   * Generate a full ID for a {@link MdmSchema}.
   * 
   * @see MdmSchema
   * @param mdmObject
   *            the schema to generate the ID for
   * @return generated ID
   */
  public String generateSchemaID(MdmSchema mdmObject);

  /**
   * Generate a full ID for a {@link MdmPrimaryDimension}.
   * 
   * @see MdmPrimaryDimension
   * @param mdmObject
   *            the dimension to generate the ID for
   * @return generated ID
   */
  public String generatePrimaryDimensionID(MdmPrimaryDimension mdmObject);

  /**
   * Generate a full ID for an {@link MdmAttribute}.
   * 
   * @see MdmAttribute
   * @param mdmObj
   *            the attribute to generate the ID for
   * @return generated ID
   */
  public String generateAttributeID(MdmAttribute mdmObj);

  /**
   * Generate a full ID for an {@link MdmHierarchy}.
   * 
   * @see MdmHierarchy
   * @param mdmObj
   *            the hierarchy to generate the ID for
   * @return generated ID
   */
  public String generateHierarchyID(MdmHierarchy mdmObj);
  
  /**
   * Generate a full ID for an {@link MdmDimensionLevel}.
   * 
   * @param e
   *          the {@link MdmDimensionLevel} with which to generate an ID.
   */
  public String generateDimensionLevelID(MdmDimensionLevel e);
  
  /**
   * Generate a full ID for an {@link MdmHierarchyLevel}.
   * 
   * @param hLvl
   *          the {@link MdmHierarchyLevel} with which to generate an ID.
   */
  public String generateHierarchyLevelID(MdmHierarchyLevel hLvl);

  /**
   * Generate a full ID for an {@link MdmDimensionCalculationModel}.
   * 
   * @param calcModel
   *          the {@link MdmDimensionCalculationModel} with which to generate an ID.
   */
  public String generateDimensionCalculationModelID(MdmDimensionCalculationModel calcModel);
  
  /**
   * Generate a full ID for an {@link MdmAttributeModel}.
   * 
   * @param attr
   *          the {@link MdmAttributeModel} to generate the ID for
   * @return generated ID
   */
  public String generateAttributeModelID(MdmAttributeModel attr);
  
  /**
   * Generate a full ID for a custom {@link MdmMember}.
   * 
   * @param mem
   *            the custom member to generate the ID for
   * @return generated ID
   */
  public String generateCustomMemberID(MdmMember mem);
  
  /**
   * Generate a full ID for an {@link MdmCube}.
   * 
   * @see MdmCube
   * @param aCube the {@link MdmCube} for which an ID will be generated.
   */
  public String generateCubeID(MdmCube aCube);

  /**
   * Generate a full ID for an {@link MdmMeasureDimension}.
   * 
   * @see MdmMeasureDimension
   * @param aMemDim the {@link MdmMeasureDimension} for which an ID will be generated.
   */
  public String generateMeasureDimensionID(MdmMeasureDimension aMemDim);

  
  /**
   * Generate a full ID for an {@link MdmMeasure}.
   * 
   * @see MdmMeasure
   * @param aMeasure the {@link MdmMeasure} for which an ID will be generated.
   */
  public String generateMeasureID(MdmMeasure aMeasure);

  
  /**
   * Generate a full ID for an {@link MdmMeasureModel}.
   * 
   * @see MdmMeasureModel
   * @param aModel the {@link MdmMeasureModel} for which an ID will be generated.
   */
  public String generateMeasureModelID(MdmMeasureModel aModel);

  
  /**
   * Generate a full ID for the {@link MdmDimensionality} of an {@link MdmCube}.
   * 
   * @see MdmDimensionality
   * @param dimty the {@link MdmDimensionality} for which an ID will be generated.
   */
  public String generateDimensionalityID(MdmDimensionality dimty);

  /**Generate a full ID for an {@link MdmTable}.
   * 
   * @see MdmTable
   * @param table
   *            the {@link MdmTable} object to generate the ID for.
   * @return the full ID for the supplied {@link MdmTable}.
   */
  public String generateTableID(MdmTable table);

  /**
   * Generate a full ID for an {@link MdmColumn}.
   * 
   * @see MdmColumn
   * @param column
   *            the {@link MdmColumn} object to generate the ID for.
   * @return the full ID for the supplied {@link MdmColumn}.
   */
  public String generateColumnID(MdmColumn column);
}
