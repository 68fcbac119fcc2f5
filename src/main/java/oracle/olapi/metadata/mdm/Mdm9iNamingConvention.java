package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mtm.MtmPartitionedCube;
import oracle.olapi.syntax.parser.Identifier;

public final class Mdm9iNamingConvention extends MdmBaseObjectVisitor
    implements
        Mdm10_1_0_3_NamingConvention
{
	//String constants
	/** All primary dimension IDs are prefixed with DIMENSION_PREFIX. */
	public final static String DIMENSION_PREFIX = "D_";

    /**
     * Prefix for cube IDs built by generateCubeID, so visited measure IDs start with it, e.g.
     * "M_SH.SALES.AMOUNT".
     */
    public final static String MEASURE_PREFIX = "M_";

    /**
     * Prepended only when generateSchemaID is called with allObjects true, as the schema visit
     * methods do.
     */
    public final static String SCHEMA_PREFIX = "C_";

    /**
     * Placed between hierarchy ID and level name, e.g. "D_SH.TIME.CAL" and "MONTH" give
     * "D_SH.TIME.CAL.L.MONTH".
     */
    public final static String LEVEL_COMPONENT = "L";

	/**
	 * Appended after a dot to an attribute or measure ID to form its model ID.
	 */
	public final static String MODEL_COMPONENT = "MODEL";

	// datatype-based models
	public final static String CALCMODEL_COMPONENT = "CALCMODEL";

	/**
	 * Passed as the type to generateDimensionCalculationModelID, e.g.
	 * "D_SH.TIME.CALCMODEL.DataType!String".
	 */
	public final static String STRING_COMPONENT = "DataType!String";
	public final static String BOOLEAN_COMPONENT = "DataType!Boolean";
	public final static String DATE_COMPONENT = "DataType!Date";
	public final static String NUMBER_COMPONENT = "DataType!Number";
	public final static String VALUE_COMPONENT = "DataType!Value";

	/**
	 * The name assigned to the measure dimension.
     */
	public final static String MEASURE_DIMENSION_ID = "MEASUREDIMENSION";

	/**
	 * Names appended to a dimension ID for its built-in attributes, chosen by both
	 * derived-attribute ID paths.
	 */
	public final static String PARENT_ATTR_STR = "PARENT_ATTRIBUTE";
	public final static String ANCESTORS_ATTR_STR = "ANCESTORS_ATTRIBUTE";
	public final static String LEVEL_ATTR_STR = "LEVEL_ATTRIBUTE";
	public final static String LEVEL_DEPTH_ATTR_STR = "LEVELDEPTH_ATTRIBUTE";
	public final static String LOCAL_VALUE_ATTR_STR = "LOCAL_VALUE_ATTRIBUTE";
	public final static String HIERARCHY_ATTR_STR = "HIERARCHY_ATTRIBUTE";
	public final static String IS_CUSTOM_MEMBER_ATTR_STR =
		"ISCUSTOMMEMBER_ATTRIBUTE";
	public final static String VALUE_LINEAGE_ATTR_STR =
		"VALUE_LINEAGE_ATTRIBUTE";

    /**
     * The owner name feeds every ID that includes an owner; the provider supplies version checks,
     * the 11g-metadata flag and upgrade lookups.
     */
    public Mdm9iNamingConvention (String ownerName, MdmMetadataProvider mdp)
    {
        m_OwnerName = ownerName;
        m_MetadataProvider = mdp;
    }

    /**
     * Inside generateID(MdmObject) this returns the owner found for the visited object, not the
     * constructor's value.
     */
    public String getOwnerName ()
    {
        return m_OwnerName;
    }
    
    /**
     * Return the proper owner name for the given object. Unless 11g metadata
     * is read, the owner name is taken from the object's ID; otherwise it is
     * taken from the object's owner.
     * @param mdp metadata provider
     * @param object object
     * @return the owner name to use for the ID of the object.
     */
    public static String getOwnerName (MdmMetadataProvider mdp, MdmObject object)
    {
        String ownerName = null;

        // Use the ID unless reading 11g metadata.
        // Use the owner property otherwise
        if (!mdp.getDataProvider().read11gMetadata())
        {
            // Takes component 0 of the ID, counted after any namespace component.
            ownerName = getIDComponent (object.getID(), 0);
        }
        else
        {
            ownerName = object.getOwner().getName();
        }
        return ownerName;
    }

    /**
     * Only generateID(MdmObject) calls this, to swap the owner in and back out.
     */
    private void setOwnerName (String ownerName)
    {
        m_OwnerName = ownerName;
    }


    // Docs inherited
	public String generateSchemaID (String schemaName)
	{
	    // The public form leaves out SCHEMA_PREFIX, so "SALES" stays "SALES"; the visitors pass
	    // true and get "C_SALES".
	    return generateSchemaID (schemaName, false);
	}

    private String generateSchemaID (String schemaName, boolean allObjects)
	{
	    StringBuffer idBuffer = new StringBuffer();
        if (allObjects)
		    idBuffer.append (SCHEMA_PREFIX);
		idBuffer.append (schemaName);
		return idBuffer.toString();
	}

	/**
	 * Fixed ID; visitMdmSchema also returns it for any schema named "RootSchema".
	 */
	private String generateRootSchemaID()
	{
	    return "RootSchema";
	}

	// Docs inherited from parent
	public String generatePrimaryDimensionID (String dimensionName)
	{
	    // DIMENSION_PREFIX, owner, dot and name: owner "SH" and "TIME" give "D_SH.TIME".
	    StringBuffer idStr = new StringBuffer();

        idStr.append (Mdm9iNamingConvention.DIMENSION_PREFIX);
        // owner part always included
        idStr.append (getOwnerName());
        idStr.append (".");
        idStr.append (dimensionName);
        
        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateHierarchyID (MdmPrimaryDimension parent,
		String hierName)
	{
	    return generateHierarchyID (parent.getID(), hierName);
	}

	private String generateHierarchyID (String parentID, String hierName)
	{
	    // Parent ID, dot and hierarchy name: "D_SH.TIME" and "CAL" give "D_SH.TIME.CAL".
	    StringBuffer idStr = new StringBuffer();

	    idStr.append(parentID);
        idStr.append(".");
        idStr.append(hierName);

        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateLevelID (MdmLevelHierarchy hier,
		String levelName)
	{
	    return generateLevelID (hier.getID(), levelName);
	}

	private String generateLevelID (String parentID, String levelName)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append(".");
        idStr.append (LEVEL_COMPONENT);
        idStr.append(".");
        idStr.append (levelName);
        
        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateAttributeID (MdmPrimaryDimension parent,
		String attrName)
	{
	    return generateAttributeID (parent.getID(), attrName);
	}

	private String generateAttributeID (String parentID, String attrName)
	{
	    // "D_SH.TIME" and "LONG_DESC" give "D_SH.TIME.LONG_DESC".
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append(".");
        idStr.append (attrName);
        
        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateDerivedAttributeID
		(MdmPrimaryDimension parent, String typeName)
	{
       String attrName = null;
       // typeName is compared with ==, so it matches only when it is the same String instance as
       // the literal. With no match attrName stays null, and StringBuffer.append then writes
       // "null" into the ID.
       if ("Parent" == typeName)
          attrName = PARENT_ATTR_STR;
       else if ("Ancestors" == typeName)
          attrName = ANCESTORS_ATTR_STR;
       else if ("Level" == typeName)
          attrName = LEVEL_ATTR_STR;
       else if ("LevelDepth" == typeName)
          attrName = LEVEL_DEPTH_ATTR_STR;
       else if ("LocalValue" == typeName)
          attrName = LOCAL_VALUE_ATTR_STR;
       else if ("Hierarchy" == typeName)
          attrName = HIERARCHY_ATTR_STR;
       else if ("IsCustomMember" == typeName)
          attrName = IS_CUSTOM_MEMBER_ATTR_STR;
       else if ("ValueLineage" == typeName)
          attrName = VALUE_LINEAGE_ATTR_STR;
       // "D_SH.TIME" with "Parent" gives "D_SH.TIME.PARENT_ATTRIBUTE".
       return generateDerivedAttributeID (parent.getID(), attrName, false);
	}

	private String generateDerivedAttributeID
		(String parentID, String attrName, boolean attr)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        // With attr true the name is joined directly, e.g. "D_SH.TIMEPARENT_ATTRIBUTE".
        if (!attr)
        	idStr.append(".");
        idStr.append (attrName);
        
        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateMeasureID (MtmPartitionedCube parent,
		String measureName)
	{
	    // fall back to the cube ID when no cube name is set
	    String cubeName = parent.getCubeName();
	    if (null == cubeName)
	    	cubeName = parent.getID();
	    // Unlike visitMdmMeasure, no prefix or owner is added: cube name "SALES" and "AMOUNT" give
	    // "SALES.AMOUNT".
	    return generateMeasureID (cubeName, measureName);
	}

	private String generateMeasureID (String parentID, String measureName)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append(".");
        idStr.append (measureName);
        
        return idStr.toString();
	}

	private String generateCubeID (String cubeName)
	{
	    // Used only by visitMdmMeasure: owner "SH" and cube "SALES" give "M_SH.SALES".
	    StringBuffer idStr = new StringBuffer();

        idStr.append (Mdm9iNamingConvention.MEASURE_PREFIX);
        idStr.append (getOwnerName());
        idStr.append (".");
        idStr.append (cubeName);
        
        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateMeasureDimensionID()
	{
	    return generateMeasureDimensionID(false, false);
	}

	/**
	 * dim adds DIMENSION_PREFIX and slash suppresses the owner; either of the two added parts
	 * forces a dot. With owner "SH", (false,false) gives "SH.MEASUREDIMENSION", (true,false) gives
	 * "D_SH.MEASUREDIMENSION" and (false,true) gives just "MEASUREDIMENSION".
	 */
	private String generateMeasureDimensionID (boolean dim, boolean slash)
	{
	    StringBuffer idStr = new StringBuffer();
	    boolean needDot = false;
	    if (dim)
	    {
	    	needDot = true;
	    	idStr.append (Mdm9iNamingConvention.DIMENSION_PREFIX);
	    }
	    if (!slash)
	    {
	    	needDot = true;
	        // owner
	        idStr.append (getOwnerName());
	    }
	    if (needDot)
	    	idStr.append (".");
        idStr.append (MEASURE_DIMENSION_ID);
        return idStr.toString();
	}

    //Keep track of the number of clones generated so we can ensure
    //the IDs are unique.
    private static int CLONE_COUNT = 0;

    //Generates a unique ID based on the source Object ID
    public String generateCloneID(MdmObject obj)
    {
        StringBuffer idStr = new StringBuffer();

        idStr.append(obj.getID());
        idStr.append(".CLONE.");
        // The counter is static, so it is shared by every instance and never reset. Because of the
        // post-increment, the first clone made by any instance ends in ".CLONE.0", e.g.
        // "D_SH.TIME.CLONE.0", and the next ends in 1.
        idStr.append (CLONE_COUNT++);
        
        return idStr.toString();
    }

	// when a model is not associated with an attribute
	public String generateDimensionCalculationModelID
		(MdmPrimaryDimension dim, String type)
	{
	    // "D_SH.TIME" and "DataType!Number" give "D_SH.TIME.CALCMODEL.DataType!Number".
	    return generateDimensionCalculationModelID (dim.getID(), type);
	}

    private String generateDimensionCalculationModelID (String parentID,
    	String type)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append(".");
        idStr.append (CALCMODEL_COMPONENT);
        idStr.append(".");
        idStr.append (type);
        
        return idStr.toString();
	}


	// when a model is associated with an attribute
	public String generateAttributeModelID (MdmAttribute att)
	{
	    // "D_SH.TIME.LONG_DESC" gives "D_SH.TIME.LONG_DESC.MODEL".
	    return generateAttributeModelID (att.getID());
    }

    private String generateAttributeModelID (String parentID)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append (".");        
        idStr.append (MODEL_COMPONENT);
        
        return idStr.toString();
	}

	public String generateMeasureModelID (MdmMeasure meas)
	{
	    // Same shape as attribute models: "M_SH.SALES.AMOUNT" gives "M_SH.SALES.AMOUNT.MODEL".
	    return generateMeasureModelID (meas.getID());
    }

    private String generateMeasureModelID (String parentID)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append (".");        
        idStr.append (MODEL_COMPONENT);
        
        return idStr.toString();
	}


	// Docs inherited from parent
	public String generateCustomMemberID (MdmLevel lvl, String custName)
	{
	    return generateCustomMemberID (lvl.getID(), custName);
	}

	// Docs inherited from parent
	public String generateCustomMemberID (MdmValueHierarchy vh,
		String custName)
	{
	    return generateCustomMemberID (vh.getID(), custName);
	}

	/**
	 * Both overloads join parent ID, dot and name, so a level and a value hierarchy produce IDs of
	 * the same shape.
	 */
	private String generateCustomMemberID (String parentID, String custName)
	{
	    StringBuffer idStr = new StringBuffer();

        idStr.append(parentID);
        idStr.append(".");
        idStr.append(custName);
        
        return idStr.toString();
	}

	public String generateCustomMeasureID (MdmMeasureDimension dim,
		String custName)
	{
	    StringBuffer idStr = new StringBuffer();

        // The result depends only on custName: "PROFIT" gives "CUSTOM_MEASURES.PROFIT".
        idStr.append ("CUSTOM_MEASURES");
        idStr.append(".");
        idStr.append (custName);
        
        return idStr.toString();
	}

    // Docs inherited from parent
    public final String generateID (MdmObject object)
    {
        if (getMdmMetadataProvider().getDataProvider().isServerVersionLaterThan
            (new int[]{11,0,0,0}))
        {
            // The owner is swapped only here; the nested private generateID calls for parents
            // reuse it, so a whole chain such as measure, cube and owner shares one owner.
            String newOwnerName = getOwnerName (getMdmMetadataProvider(), object);
            String origOwnerName = getOwnerName();
            setOwnerName (newOwnerName);
            String id = generateID (object, null);
            // Restoring the owner lets later public generate calls use the constructor's owner
            // again.
            setOwnerName (origOwnerName);
            return id;
        }

        //For 10g repositories we just return the id unchanged.
        return object.getID();
    }

    private String generateID (MdmObject object, Object argument)
    {
        // acceptVisitor picks the visit method for the object's type, and the result is cast to
        // String. Types that end up in visitMdmObject yield null.
        return (String) object.acceptVisitor (this, argument);
    }

    private String getObjectName (MdmObject object, Object argument)
    {
        // An old name recorded for the object by CubeUpgradeInfoSelector takes precedence over its
        // current name.
        String oldCubeName = getCubeUpgradeInfoSelector().getOldName (object);
        if (null != oldCubeName)
        {
            return oldCubeName;
        }
        return object.getName();
    }

    private CubeUpgradeInfoSelector getCubeUpgradeInfoSelector()
    {
        return CubeUpgradeInfoSelector.getInstance (getMdmMetadataProvider());
    }

    // Docs inherited from parent
    public Object visitMdmObject (MdmObject object, Object argument)
    {
        // Fallback for types with no specific visit method: no ID.
        return null;
    }

    // Docs inherited from parent
	public Object visitMdmOrganizationalSchema
        (MdmOrganizationalSchema schema, Object argument)
	{
	    return generateSchemaID (getObjectName (schema, argument), true);
	}

    // Docs inherited from parent
	public Object visitMdmRootSchema (MdmRootSchema schema, Object argument)
	{
	    return generateRootSchemaID();
	}

    // Docs inherited from parent
	public Object visitMdmSchema (MdmSchema schema, Object argument)
	{
	    // The check uses the current name, not getObjectName, and applies to any schema named
	    // "RootSchema". Other schemas get "C_" plus their name, e.g. "C_SALES".
	    if (schema.getName().equals ("RootSchema"))
            return generateRootSchemaID();
        return generateSchemaID (getObjectName (schema, argument), true);
	}

    // Docs inherited from parent
	public Object visitMdmPrimaryDimension
        (MdmPrimaryDimension dim, Object argument)
	{
	    // Uses the owner swapped in by generateID: "D_SH.TIME".
	    return generatePrimaryDimensionID (getObjectName (dim, argument));
	}

    // Docs inherited from parent
	public Object visitMdmMeasureDimension
        (MdmMeasureDimension dim, Object argument)
	{
	    // The argument is an MdmHierarchy only when reached from visitMdmHierarchy, which passes
	    // the hierarchy itself. slash is always true here, so the owner is never included; a
	    // top-level call with a null argument gives "MEASUREDIMENSION".
	    return generateMeasureDimensionID (argument instanceof MdmHierarchy,true);
	}

    // Docs inherited from parent
	public Object visitMdmHierarchy
        (MdmHierarchy dimHierarchy, Object argument)
	{
        return generateHierarchyID (
            generateID (dimHierarchy.getPrimaryDimension(), dimHierarchy), 
            getObjectName (dimHierarchy, argument));
	}
	
    // Docs inherited from parent
	public Object visitMdmHierarchyLevel
        (MdmHierarchyLevel level, Object argument)
	{
        // Level hierarchy ID, ".L." and level name, e.g. "D_SH.TIME.CAL.L.MONTH".
        return generateLevelID (
            generateID (level.getLevelHierarchy(), null), 
            getObjectName (level, argument));
	}
	
    // Docs inherited from parent
	public Object visitMdmBaseAttribute 
        (MdmBaseAttribute attr, Object argument)
	{
    	// Without 11g metadata, base attributes are matched against the dimension's built-in
    	// attributes and may get a derived name such as "LEVEL_ATTRIBUTE". With it, they always
    	// get the plain attribute ID.
    	if (!getMdmMetadataProvider().getDataProvider().read11gMetadata())
    	{
    		return visitMdmDerivedAttribute (attr, argument);
    	}
    	else
    		return visitMdmAttribute (attr, argument);
	}

    // Docs inherited from parent
	public Object visitMdmAttribute
        (MdmAttribute attr, Object argument)
	{
        // Dimension ID, dot and attribute name: "D_SH.TIME.LONG_DESC".
        return generateAttributeID (
            generateID (attr.getPrimaryDimension(), null), 
            getObjectName (attr, argument));
	}
	
    // Docs inherited from parent
	public Object visitMdmDerivedAttribute 
        (MdmDerivedAttribute attr, Object argument)
	{
	    // The cast selects the private MdmAttribute overload; without it, the call would resolve
	    // to this method again and recurse endlessly.
	    return visitMdmDerivedAttribute ((MdmAttribute) attr, argument);
	}

    // Docs inherited from parent
	public Object visitMdmMultiValuedDerivedAttribute
        (MdmMultiValuedDerivedAttribute attr, Object argument)
	{
	    return visitMdmDerivedAttribute (attr, argument);
	}
	
	private Object visitMdmDerivedAttribute (MdmAttribute attr, Object argument)
	{
	    // Identity comparisons against the dimension's built-in attributes, where the first match
	    // wins. An attribute matching none falls back to the ordinary attribute ID.
	    MdmPrimaryDimension dim = attr.getPrimaryDimension();
		
	    String derivedAttrType = null;
		if (dim.getParentAttribute() == attr)
			derivedAttrType = PARENT_ATTR_STR;
		else if (dim.getLevelAttribute() == attr)
			derivedAttrType = LEVEL_ATTR_STR;
		else if (dim.getLevelDepthAttribute() == attr)
			derivedAttrType = LEVEL_DEPTH_ATTR_STR;
		else if (dim.getLocalValueAttribute() == attr)
			derivedAttrType = LOCAL_VALUE_ATTR_STR;
		else if (dim.getHierarchyAttribute() == attr)
			derivedAttrType = HIERARCHY_ATTR_STR;
		else if (dim.getIsCustomMemberAttribute() == attr)
			derivedAttrType = IS_CUSTOM_MEMBER_ATTR_STR;
		else if (dim.getValueLineageAttribute() == attr)
			derivedAttrType = VALUE_LINEAGE_ATTR_STR;
		else if (dim.getAncestorsAttribute() == attr)
			derivedAttrType = ANCESTORS_ATTR_STR;
		else
        	return visitMdmAttribute (attr, argument);
		// false keeps the dot, as generateDerivedAttributeID(parent, typeName) does, e.g.
		// "D_SH.TIME" and its level attribute give "D_SH.TIME.LEVEL_ATTRIBUTE".
		return generateDerivedAttributeID (
            generateID (dim, null), derivedAttrType, false);
	}

    // Docs inherited from parent
	public Object visitMdmDimensionCalculationModel 
        (MdmDimensionCalculationModel model, Object argument)
    {
        // Chooses the data-type component by which of the dimension's calc models this is; a value
        // calc model is checked only on measure dimensions. Any other model is handled by the
        // superclass.
        MdmPrimaryDimension dim = model.getMdmDimension();
                
        String model_id_prefix;
        if (dim.getBooleanCalcModel() == model)
        {
            model_id_prefix = BOOLEAN_COMPONENT;
        }
        else if (dim.getStringCalcModel() == model)
        {
            model_id_prefix = STRING_COMPONENT;
        }
        else if (dim.getDateCalcModel() == model)
        {
            model_id_prefix = DATE_COMPONENT;
        }
        else if (dim.getNumberCalcModel() == model)
        {
            model_id_prefix = NUMBER_COMPONENT;
        }
        else
        if (dim instanceof MdmMeasureDimension 
        &&
        	((MdmMeasureDimension) dim).getValueCalcModel() == model)
        {
            model_id_prefix = VALUE_COMPONENT;
        }
        else
        {
            return super.visitMdmDimensionCalculationModel (model, argument);
        }
        // A boolean model of "D_SH.TIME" gives "D_SH.TIME.CALCMODEL.DataType!Boolean".
        return generateDimensionCalculationModelID (
            generateID (dim, null), model_id_prefix);
    }

    // Docs inherited from parent
	public Object visitMdmAttributeModel 
        (MdmAttributeModel model, Object argument)
	{
	    // The attribute's own ID is generated first, then ".MODEL" is added.
	    return generateAttributeModelID (
	        generateID (model.getMdmAttribute(), null));
	}

    // Docs inherited from parent
	public Object visitMdmMeasure
        (MdmMeasure measure, Object argument)
	{
		String cubeName = null;
		MdmCube cube = measure.getCube();
		// Without a cube object, the cube name is taken from component 1 of the measure's ID
		// (after any namespace) and replaced by an old cube name if one is recorded for the
		// current owner.
		if (null == cube)
		{
			cubeName = getIDComponent (measure.getID(), 1);
			String newName = getCubeUpgradeInfoSelector().getOldCubeName (getOwnerName(), cubeName);
			if (null != newName)
			{
				cubeName = newName;
			}
		}
		else
		{
			cubeName = getObjectName (cube, null);
		}
		// Owner "SH", cube "SALES" and measure "AMOUNT" give "M_SH.SALES.AMOUNT".
		return generateMeasureID(
			generateCubeID(cubeName),
			getObjectName (measure, argument));
	}

    // Docs inherited from parent
	public Object visitMdmMeasureModel 
        (MdmMeasureModel model, Object argument)
	{
	    return generateMeasureModelID (
	        generateID (model.getMdmMeasure(), null));
	}


    private MdmMetadataProvider getMdmMetadataProvider()
    {
        return m_MetadataProvider;
    }

    private static String getIDComponent (String id, int componentId)
    {
        // Shifting the index past a namespace makes index 0 always mean the first non-namespace
        // component.
        Identifier identifier = Identifier.parseID (id);
        // skip the namespace component if present
        if (identifier.hasNamespace())
        {
            componentId ++;
        }
        return identifier.getComponent (componentId);
    }

    private MdmMetadataProvider m_MetadataProvider;
    /**
     * Mutable: generateID(MdmObject) replaces it for the duration of one call.
     */
    private String m_OwnerName;

};
