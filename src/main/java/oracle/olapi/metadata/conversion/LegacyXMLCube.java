package oracle.olapi.metadata.conversion;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;

/**
 * Legacy XML Cube object.
 */
final class LegacyXMLCube extends LegacyXMLAWObject
{
    /**
     * Cube-level properties; dimension refs and the measure lists are list-valued children.
     */
    private static final XMLTag[] LOCAL_TAGS = {
            LegacyXMLTags.SPARSE_TYPE,
            LegacyXMLTags.DEFAULT_DATA_TYPE,
            LegacyXMLTags.AUTO_SOLVE,
            LegacyXMLTags.USE_GLOBAL_INDEX,
            LegacyXMLTags.DEFAULT_AGGREGATION_DEFINITION_REF,
            LegacyXMLTags.PARTITION_HIERARCHY_REF,
            LegacyXMLTags.PARTITION_LEVEL_REF,
            LegacyXMLTags.SOLVE_DEFINITIONS,
            LegacyXMLTags.CUBE_DIM_REFS,
            LegacyXMLTags.MEASURES,
            LegacyXMLTags.DERIVED_MEASURES,
            LegacyXMLTags.OLAP_MEASURES
            };

    // Constructors

    /**
     * Constructor.
     * 
     * @param provider
     *            provider that is constructing the object.
     */
    protected LegacyXMLCube(
            BaseMetadataProvider provider)
    {
        super(provider);
    }

    /**
     * The value of the SparseType property.
     * 
     * Returns the sparse type for this cube.
     * 
     * @return the sparse type for this cube.
     */
    String getSparseType()
    {
        return getPropertyStringValue(LegacyXMLTags.SPARSE_TYPE);
    }
    
    /**
     * The value of the DefaultDataType property.
     * 
     * Returns the default data type for this cube.
     * 
     * @return the default data type for this cube.
     */
    String getDefaultDataType()
    {
        return getPropertyStringValue(LegacyXMLTags.DEFAULT_DATA_TYPE);
    }

    /**
     * The value of the AutoSolve property.
     * 
     * Returns whether calculated measures are solved automatically for 
     * this cube.
     * 
     * @return whether calculated measures are solved automatically for 
     * this cube.
     */
    String getAutoSolve()
    {
        return getPropertyStringValue(LegacyXMLTags.AUTO_SOLVE);
    }

    /**
     * The value of the UseGlobalIndex property.
     * 
     * Returns whether a global index is used for this cube when partitioned.
     * 
     * @return whether a global index is used for this cube when partitioned.
     */
    boolean getUseGlobalIndex()
    {
        return getPropertyBooleanValue(LegacyXMLTags.USE_GLOBAL_INDEX);
    }

    /**
     * The value of the DefaultAggregationDefinitionRef property.
     * 
     * Returns the default aggregation definition object for this cube or
     * null if there is none.
     * 
     * @return the default aggregation definition object for this cube or
     * null if there is none.
     */
    LegacyXMLAggregationDefinition getDefaultAggregationDefinition()
    {
        return (LegacyXMLAggregationDefinition) 
            getPropertyObjectValue(LegacyXMLTags.DEFAULT_AGGREGATION_DEFINITION_REF);
    }
    
    /**
     * The value of the PartitionHierarchyRef property.
     * 
     * Returns the partition hierarchy for this cube or null if there is none.
     * 
     * @return the partition hierarchy for this cube or null if there is none.
     */
    LegacyXMLHierarchy getPartitionHierarchy()
    {
        return (LegacyXMLHierarchy) 
            getPropertyObjectValue(LegacyXMLTags.PARTITION_HIERARCHY_REF);
    }

    /**
     * The value of the PartitionLevelRef property.
     * 
     * Returns the partition level for this cube or null if there is none.
     * 
     * @return the partition level for this cube or null if there is none.
     */
    LegacyXMLLevel getPartitionLevel()
    {
        return (LegacyXMLLevel) 
            getPropertyObjectValue(LegacyXMLTags.PARTITION_LEVEL_REF);
    }

    /**
     * The value of the SolveDefinitions property.
     * 
     * Returns the set of solve definitions for this cube
     * 
     * @return the set of solve definitions for this cube.
     */
    List<LegacyXMLSolveDefinition> getSolveDefinitions()
    {
        return getPropertyListValues(LegacyXMLTags.SOLVE_DEFINITIONS);
    }
    
    /**
     * The value of the CubeDimRefs property.
     * 
     * Returns the set of dimensionalities for this cube
     * 
     * @return the set of dimensionalities for this cube.
     */
    List<LegacyXMLCubeDimRef> getCubeDimRefs()
    {
        return getPropertyListValues(LegacyXMLTags.CUBE_DIM_REFS);
    }

    /**
     * The value of the Measure property.
     * 
     * Returns the set of simple measures for this cube
     * 
     * @return the set of simple measures for this cube.
     */
    List<LegacyXMLMeasure> getMeasures()
    {
        return getPropertyListValues(LegacyXMLTags.MEASURES);
    }
    
    /**
     * The value of the DerivedMeasures property.
     * 
     * Returns the set of derived measures for this cube.
     * 
     * @return the set of derived measures for this cube.
     */
    List<LegacyXMLDerivedMeasure> getDerivedMeasures()
    {
        return getPropertyListValues(LegacyXMLTags.DERIVED_MEASURES);
    }

    /**
     * The value of the OlapMeasures property.
     * 
     * Returns the set of OLAP measures for this cube.
     * 
     * @return the set of OLAP measures for this cube.
     */
    List<LegacyXMLOlapMeasure> getOlapMeasures()
    {
        return getPropertyListValues(LegacyXMLTags.OLAP_MEASURES);
    }

    /**
     * Returns the AW within which the cube is contained.
     * 
     * @return the AW within which the cube is contained.
     */
    LegacyXMLAW getAW()
    {
        return (LegacyXMLAW) getContainedByObject();
    }

    /**
     * Returns the MDM cube that corresponds to this cube.
     * 
     * @return the MDM cube that corresponds to this cube.
     */
    MdmCube getMdmCube()
    {
        return (MdmCube) getConvertToObject();
    }

    /**
     * Returns whether the cube has any sparse dimensionalities.
     * 
     * @return whether the cube has any sparse dimensionalities.
     */
    boolean hasSparseDimension()
    {
        // Throws if the cube has no CubeDimRefs list, because the iterator is taken without a null
        // check.
        Iterator it = getCubeDimRefs().iterator();

        while (it.hasNext())
        {
            LegacyXMLCubeDimRef cdr = (LegacyXMLCubeDimRef) it.next();

            if (cdr.getSparse())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the cube dimensionality for the specified dimension.
     * 
     * @return the cube dimensionality for the specified dimension.
     */
    LegacyXMLCubeDimRef getCubeDimRef(
            LegacyXMLDimension dim)
    {
        Iterator it = getCubeDimRefs().iterator();

        while (it.hasNext())
        {
            LegacyXMLCubeDimRef cdr = (LegacyXMLCubeDimRef) it.next();

            // Dimension matching is by identity, so the same proxy object must be passed in.
            if (cdr.getDimension() == dim)
            {
                return cdr;
            }
        }

        return null;
    }
  
    /**
     * Returns the hierarchy/level association for the cube partition.
     * 
     * @return the hierarchy/level association for the cube partition.
     */
    LegacyXMLHierarchyLevelAssociation getPartitionedHierarchyLevelAssociation()
    {
        // Both the partition level and the partition hierarchy must be set; either one alone
        // yields no association.
        if (null != getPartitionLevel() && null != getPartitionHierarchy())
        {
            LegacyXMLLevel level = getPartitionLevel();
            
            return getPartitionHierarchy().getHierarchyLevelAssociation(level);
        }
        
        return null;
    }

    // Protected behavior

    /**
     * Overload that attempts to find the XMLTag associated with the
     * specified namespace and localName in the local set plus the
     * inherited set.
     * 
     * @param namespace namespace associated with the tag
     * @param localName localName associated with the tag
     * 
     * @return the XMLTag that the namespace and localName should be
     * treated as or null if the information does not map to a known tag
     */
    protected XMLTag getPropertyXMLTag(
            String namespace,
            String localName)
    {
        XMLTag retval = findXMLTag(namespace, localName, LOCAL_TAGS);

        if (null == retval)
        {
            retval = super.getPropertyXMLTag(namespace, localName);
        }

        return retval;        
    }
    
    /**
     * Returns the defining XMLTag for the class of object that this method 
     * is invoked on.
     * 
     * @return the Cube tag
     */
    protected XMLTag getXMLTag()
    {
        return LegacyXMLTags.CUBE_TAG;
    }

    /**
     * Validates the state of this object.
     * 
     * @return true if the object is valid and false otherwise.
     */
    protected boolean validateState(
            LegacyXMLConverter converter)
    {
        if (!super.validateState(converter))
        {
            return false;
        }
        
        LegacyXMLHierarchyLevelAssociation hla = getPartitionedHierarchyLevelAssociation();
        
        // A partitioned cube is valid only if its hierarchy/level association validated.
        if (null != hla)
        {
            if (!hla.isValid())
            {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Converts this legacy XML object into its corresponding MDM metadata
     * object.
     */
    protected void convertToMdm(
            LegacyXMLConverter converter)
    {
        // Create a design-time cube
        
        MdmCube mdmCube = getMdmDatabaseSchema(converter).findOrCreateCube(getName());
        
        // A persistent cube with this name already exists, so conversion stops instead of
        // overwriting it; reportError throws.
        if (mdmCube.isPersistent())
        {
            converter.reportError("DuplicateMetadataID", mdmCube.getID());
        }
        
        // Create a cube organization within the design-time cube
        AWCubeOrganization mdmOrganization = mdmCube.findOrCreateAWCubeOrganization(getAW().getMdmAW());
        
        // Set the sparse type for the new cube based on its sparse
        // dimensions, sparse type and partitioning
        
        if (!hasSparseDimension())
        {
            // With no sparse dimensions, the sparse type and partitioning properties are ignored.
            mdmOrganization.setSparseType("DENSE");
            mdmOrganization.setMeasureStorage("INDEPENDENT");
        }
        else if ("COMPRESSED".equals(getSparseType()))
        {
            // A declared sparse type of COMPRESSED selects compressed storage.
            mdmOrganization.setSparseType("COMPRESSED");
            mdmOrganization.setMeasureStorage("SHARED");
        }
        else if (null != getPartitionLevel() && getUseGlobalIndex())
        {
            // A global index takes effect only when a partition level exists and the cube is not
            // compressed.
            mdmOrganization.setSparseType("SPARSE_GLOBAL");
            mdmOrganization.setMeasureStorage("INDEPENDENT");
        }
        else
        {
            mdmOrganization.setSparseType("SPARSE");
            mdmOrganization.setMeasureStorage("INDEPENDENT");
        }
        
        // If the cube has a partitioned level, set the partition level 
        // for the cube organization
        LegacyXMLHierarchyLevelAssociation hla = getPartitionedHierarchyLevelAssociation();
        
        if (null != hla)
        {
            // Needs the association already converted, which the convert order below guarantees.
            mdmOrganization.setPartitionLevel(hla.getMdmHierarchyLevel());
        }
        
        // Set the converted object for the cube (design time)
        setMdmCube(mdmCube);
        
        // Convert others
        super.convertToMdm(converter);
    }
    
    /**
     * Overload that places a partitioned cube one after its partition
     * hierarchy/level association.
     */
    protected int getBaseConvertOrderNumber(
            LegacyXMLConverter converter)
    {
        LegacyXMLHierarchyLevelAssociation hla = getPartitionedHierarchyLevelAssociation();
        
        if (null != hla)
        {
            // One after the association, for example association 4 gives cube 5, so it is
            // converted first.
            return hla.getConvertOrderNumber(converter) + 1;  
        }

        return super.getBaseConvertOrderNumber(converter);
    }

    /**
     * Sets the MdmCube to which this object converts.
     */
    private void setMdmCube(
            MdmCube mdmObject)
    {
        setConvertToObject(mdmObject);
    }
}
