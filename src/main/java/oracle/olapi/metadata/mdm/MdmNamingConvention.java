package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mtm.MtmPartitionedCube;

/**
 * <p>Describes the naming convention for the physical schema objects
 * which correspond to the metadata model objects (dimensions,
 * hierarchies, measures, etc).</p>
 *
 */
public interface MdmNamingConvention
{
    /**
     * generates the id from a name
     * @param objectName
     * @return the generated id
     */
    public String generateSchemaID(String objectName);

    /**
     * generates the id from a name
     * @param objectName
     * @return the generated id
     */
    public String generatePrimaryDimensionID(String objectName);

    /**
     * generates the id from a name and owning dimension
     * @param primary
     * @param dim_name
     * @return the generated id
     */
    public String generateHierarchyID(MdmPrimaryDimension primary, String dim_name);

    /**
     *  Returns the schema name for the level in the given hierarchy.
     * @param parent
     * @param dim_name
     * @return the generated id
     */
    public String generateLevelID(MdmLevelHierarchy parent, String dim_name);

    /**
     * Returns the schema name for the attribute in the given dimension.
     * @param parent
     * @param dim_name
     * @return the generated id
     */
    public String generateAttributeID(MdmPrimaryDimension parent, String dim_name);

    /**
     * generate a derived attribute ID
     * @param parent
     * @param dim_name
     * @return the id
     */
    public String generateDerivedAttributeID(MdmPrimaryDimension parent, String dim_name);

    /**
     * Returns the schema name for the measure in the given cube.
     * @param parent
     * @param dim_name
     * @return the generated id
     */
    public String generateMeasureID(MtmPartitionedCube parent, String dim_name);

    /**
     * Returns the schema name for the measure dimension.
     * @return the generated id
     */
    public String generateMeasureDimensionID();

    /**
     * Generates a clone id.
     * @param orig the object to be cloned
     * @return the generated id
     */
    public String generateCloneID(MdmObject orig);
}
