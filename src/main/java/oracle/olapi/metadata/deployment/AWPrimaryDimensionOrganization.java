package oracle.olapi.metadata.deployment;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.BuildSpecification;

import org.xml.sax.SAXException;

/**
 * The single organization of an AW-deployed primary dimension; its name is always FIXED_NAME, and
 * the properties it adds are resolved through LOCAL_TAGS before the superclass tags.
 */
public final class AWPrimaryDimensionOrganization extends PrimaryDimensionOrganization
{
  /**
   * The only instance of this class has the name "$AW_ORGANIZATION".
   */
  public static final String FIXED_NAME = "$" + "AW_ORGANIZATION";

  /**
   * Kept separately from the superclass so the find-or-create methods can lock on and query the
   * same provider object.
   */
  private MdmMetadataProvider m_MetadataProvider = null;

  /**
   * AW persistence tags.
   */
  private static final XMLTag[]
    LOCAL_TAGS
      = new XMLTag[]
            {
              DeploymentXMLTags.MVCREATIONOPTIONS
              , DeploymentXMLTags.HIERARCHY_RULE
              , DeploymentXMLTags.AW_REF
              , DeploymentXMLTags.MVDIM_OPTION
              , DeploymentXMLTags.ATTRIBUTE_ORGANIZATION
              , DeploymentXMLTags.DEFAULT_BUILD
              , DeploymentXMLTags.ET_VIEW_OPTION
              , DeploymentXMLTags.ADD_UNIQUE_KEY_PREFIX
              // internal names
              , DeploymentXMLTags.HIERARCHY_ORGANIZATIONS
              , DeploymentXMLTags.DIMENSION_LEVEL_ORGANIZATIONS
              , DeploymentXMLTags.MODEL_ORGANIZATIONS
              , DeploymentXMLTags.AW_DIMENSION_NAME
              , DeploymentXMLTags.LEVEL_LIST_NAME
              , DeploymentXMLTags.VALUE_LEVEL_LIST_NAME
              , DeploymentXMLTags.LEVEL_REL_NAME
              , DeploymentXMLTags.HIER_LIST_NAME
              , DeploymentXMLTags.PARENT_REL_NAME
              , DeploymentXMLTags.IN_HIER_NAME
              , DeploymentXMLTags.HIER_LVL_V_SET_NAME
              , DeploymentXMLTags.FAMILY_REL_NAME
              , DeploymentXMLTags.VALUE_FAMILY_REL_NAME
              , DeploymentXMLTags.GID_REL_NAME
              , DeploymentXMLTags.CUBE_GID_REL_NAME
              , DeploymentXMLTags.ATTR_CUBE_GID_REL_NAME
              , DeploymentXMLTags.MEMBER_DEPTH_REL_NAME
              , DeploymentXMLTags.MEMBER_SOURCE_VAR_NAME
              , DeploymentXMLTags.MEMBER_LOADED_VAR_NAME
              , DeploymentXMLTags.STATUS_V_SET_NAME
              , DeploymentXMLTags.HIER_ORDER_VAR_NAME
              , DeploymentXMLTags.DIM_ORDER_VAR_NAME
              , DeploymentXMLTags.AGGR_REL_NAME
              , DeploymentXMLTags.CALC_MMBR_IN_HIER_VAR_NAME
              , DeploymentXMLTags.CALC_MMBR_PARENT_VAR_NAME
              , DeploymentXMLTags.LAG_ANC_NAV_DIM_NAME
              , DeploymentXMLTags.LAG_ANC_IN_REL_NAME
              , DeploymentXMLTags.LAG_ANC_OUT_REL_NAME
              , DeploymentXMLTags.LAG_ANC_REL_NAME
              , DeploymentXMLTags.LAG_LVL_REL_NAME
              , DeploymentXMLTags.LAG_GREG_START_DIM_NAME
              , DeploymentXMLTags.LAG_GREG_START_REL_NAME
              , DeploymentXMLTags.WIN_AGGR_GREG_V_SET_NAME
              , DeploymentXMLTags.WIN_AGGR_ANC_V_SET_NAME
              , DeploymentXMLTags.WIN_AGGR_PRNT_V_SET_NAME
              , DeploymentXMLTags.WIN_MOVING_V_SET_NAME
              , DeploymentXMLTags.WIN_CUMULATIVE_V_SET_NAME
            };

  /**
   * Possible values for MVDIM_OPTION property.
   */
  public static final String
    NONE_MV_OPTION = "NONE"
    , COMPLETE_REFRESH_MV_OPTION = "COMPLETE_REFRESH"
    , COMPLETE_REFRESH_READY_MV_OPTION = "COMPLETE_REFRESH_READY"
  ;
  /**
   * Taken from the tag itself, so the valid options follow whatever the tag declares rather than
   * the three constants above.
   */
  public static final String[] VALID_MV_OPTIONS = DeploymentXMLTags.MVDIM_OPTION.getAcceptableValues();

  /**
   * Possible values for HIERARCHY_RULE property.
   */
  public static final String
    HIERARCHY_RULE_CONSISTENT = "CONSISTENT"
    , HIERARCHY_RULE_SOLVE_CONSISTENT = "SOLVE_CONSISTENT"
    , HIERARCHY_RULE_STAR_CONSISTENT = "STAR_CONSISTENT"
  ;
  /**
   * Read from the HIERARCHY_RULE tag, so this list and the constants above can drift apart if only
   * one is changed.
   */
  public static final String[] VALID_HIERARCHY_RULES
    = DeploymentXMLTags.HIERARCHY_RULE.getAcceptableValues();

  /**
   * Possible values for ET_VIEW_OPTION property.
   */
  
  public static final String
    NONE_ET_VIEW_OPTION = "NONE"
    , CREATE_ET_VIEW_OPTION = "CREATE"
  ;
  /**
   * Like the other VALID_ arrays, this is the tag's own list of acceptable values.
   */
  public static final String[] VALID_ET_VIEW_OPTIONS
    = DeploymentXMLTags.ET_VIEW_OPTION.getAcceptableValues();

  /**
   * Child IDs are this object's ID, a dot, then the child's name, so two attributes with the same
   * name map to the same ID; for example "D1.$AW_ORGANIZATION" plus attribute "COLOR" gives
   * "D1.$AW_ORGANIZATION.COLOR".
   */
  private String generateComponentID(final MdmObject o)
  {
    // The name is used as it stands, so a name that contains a dot can produce the same ID as a
    // different child.
    return getID() + "." + o.getName();
  }

  /* Constructors */

  /**
   * Creates a Primary Dimension Organization.
   * @param provider metadata provider that will  contain and be used to read from and write
   *                 to the Oracle OLAP database.
   */
  AWPrimaryDimensionOrganization(final MdmMetadataProvider provider)
  {
    // Used by the reflective XML factory, which looks up a constructor taking only an
    // MdmMetadataProvider.
    super(provider);
    // Must be set here as well, because findOrCreateMVCreationOptions uses this field for lookups
    // and locking.
    m_MetadataProvider = provider;
  }

 /**
   * Creates a Primary Dimension Organization
   * @param id the id of the AWPrimaryDimensionOrganization
   * @param name unused
   * @param status The BaseMetadataObject status
   * @param parent parent of this BaseMetadataObject
   */
  public AWPrimaryDimensionOrganization(final String id, final String name, final short status,
                                        final BaseMetadataObject parent)
  {
    // The name argument is ignored; getName always returns FIXED_NAME.
    super(id, status, parent);
    // The cast assumes the parent belongs to an MdmMetadataProvider; any other provider type
    // raises ClassCastException.
    m_MetadataProvider = (MdmMetadataProvider)parent.getBaseMetadataProvider();
  }

  /**
   * Generates an ID for an AWOrganization from an XMLReader's
   * node and parent information.
   * @param   parent the parent BaseMetadataObject
   * @param   nodeType the XMLTag type for the node being read
   * @param   name unused; FIXED_NAME is used instead
   * @param   tagValue the value of the node being read
   * @param   resultClassName the class name to derive the result type from
   * @param   reader the MetadataXMLReader that is working on this
   * tree
   * @throws  SAXException on error in parsing XML
   * @return  the ID for an AWOrganization.
   */
  public static String generateIDFromXML(final BaseMetadataObject parent
                                             , final XMLTag nodeType
                                             , final String name
                                             , final String tagValue
                                             , final String resultClassName
                                             , final MetadataXMLReader reader) throws SAXException
  {
    // Passes FIXED_NAME in place of the name read from XML, so every organization read from XML
    // gets its ID from the fixed name.
    return PrimaryDimensionOrganization.generateIDFromXML(parent, nodeType, FIXED_NAME, tagValue
                                                         , resultClassName, reader);
  }

  /**
   * Returns the MVCreationOptions whose ID is derived from this object's internal ID, creating one
   * if none exists, and makes sure it is set as this object's property either way.
   */
  public MVCreationOptions findOrCreateMVCreationOptions()
  {
    MVCreationOptions mvco = null;
    // The ID depends only on the internal ID, so each organization has at most one options object.
    final String id = generateID(new String[] { getInternalID(), "$MVCREATIONOPTIONS" });
    MetadataObject o = m_MetadataProvider.fetchMetadataObject(id);
    // Double-checked lookup: the first fetch avoids the lock on the common path, and the second
    // fetch inside the lock stops two threads from both creating an object with the same ID.
    if (null == o)
    {
      synchronized (m_MetadataProvider)
      {
        o = m_MetadataProvider.fetchMetadataObject(id);
        if (null == o)
        {
          // A newly created object leaves o null, so the instanceof branch below is skipped and
          // mvco is returned directly.
          mvco = new MVCreationOptions(id, (short)0, this);
          setMVCreationOptions(mvco);
        }
      }
    }
    // An object found by ID is set again as the property so this organization refers to it even
    // when it was loaded some other way.
    if (o instanceof MVCreationOptions)
    {
      mvco = (MVCreationOptions)o;
      setMVCreationOptions(mvco);
    }
    else if (null != o)
    {
      // The ID is already held by an object of another type; the options cannot be created without
      // clashing with it.
      throw new DuplicateMetadataIDException(o.getID());
    }
    return mvco;
  }

  /* Properties */

  /**
   * An owned MVCreationOptions that specify options for creating
   * materialized views for this AWPrimaryDimensionOrganization.
   * @return  MVCreationOptions for this AWPrimaryDimensionOrganization.
   */
  public final MVCreationOptions getMVCreationOptions()
  {
    return (MVCreationOptions)getPropertyObjectValue(
      DeploymentXMLTags.MVCREATIONOPTIONS);
  }

  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.AW_PRIMARY_DIMENSION_ORGANIZATION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String key, String type)
  {
    // Local AW tags are tried first; only keys unknown here fall back to the superclass lookup.
    XMLTag retval = findXMLTag(key, type, LOCAL_TAGS);
    if(null == retval)
    {
      retval = super.getPropertyXMLTag(key, type);
    }
    return retval;
  }
  /**
   * Indicates whether the data values for relation $UniqueKey contain
   * a string prefix.(e.g. the "A" in leaves "A101", "A102"...).  This
   * prefix is removed to map the leaf names to key values without the
   * prefix.
   * @return  Boolean value indicating whether the data values for
   * relation $UniqueKey contain a prefix.
   */
  public final boolean getAddUniqueKeyPrefix()
  {
    return getPropertyBooleanValue(DeploymentXMLTags.ADD_UNIQUE_KEY_PREFIX);
  }
  /**
   * This will be used to set the boolean value for property.
   * @param addUniqueKeyPrefix boolean value indicating whether the
   * data values for relation $UniqueKey contain a prefix.
   * @see getAddUniqueKeyPrefix()
   */
  public final void setAddUniqueKeyPrefix(boolean addUniqueKeyPrefix)
  {
    setPropertyBooleanValue(DeploymentXMLTags.ADD_UNIQUE_KEY_PREFIX, addUniqueKeyPrefix);
  }
  /**
   * Specifies if incompatible relationships between levels and
   * hierarchies are allowed. When data
   * incompatibilities are not allowed, then a member may not have a
   * relationship from one hierarchy or dimension and a value from
   * another. When data incompatibilities are allowed, then a member
   * may have a relationship with a member that does not belong to the
   * same hierarchy or dimension. Valid Values are:
   * HIERARCHY_RULE_SOLVE_CONSISTENT - Provides compatibility between
   * each hierarchy and dimension and allows relationships with null
   * levels.
   * HIERARCHY_RULE_CONSISTENT - Provides compatibility between each
   * hierarchy and dimension but disallows relationships with null
   * levels.
   * HIERARCHY_RULE_STAR_CONSISTENT - Allows relationships between
   * levels and hierarchies.
   * @return  String representing the hierarchy consistency rule.
   */
  public final String getHierarchyConsistencyRule()
  {
    return getPropertyStringValue(DeploymentXMLTags.HIERARCHY_RULE);
  }
  /**
   * This will be used to set the hierarchy consistency rule.
   * @param hierarchyRule String representing the hierarchy consistency rule.
   */
  public final void setHierarchyConsistencyRule(String hierarchyRule)
  {
    setPropertyStringValue(DeploymentXMLTags.HIERARCHY_RULE, hierarchyRule);
  }
  /**
   * Get the AW object that owns this AWPrimaryDimensionOrganization.
   * @return  AW that owns this AWPrimaryDimensionOrganization.
   */
  public final AW getAW()
  {
    return (AW)getPropertyObjectValue(DeploymentXMLTags.AW_REF);
  }
  /**
   * This will be used to set the AW for this AWPrimaryDimensionOrganization.
   * @param aw AW that owns this AWPrimaryDimensionOrganization.
   */
  public final void setAW(AW aw)
  {
    setPropertyObjectValue(DeploymentXMLTags.AW_REF, aw);
  }
  /**
   * The list of ALL AWAttributeOrganizations that belong to this
   * AWPrimaryDimensionOrganization.  They are all are in one list. It
   * is expected that they are occassionally the source objects for
   * other object. These other objects (like AWAttribute will find
   * their AWAttributeOrganization using getAttributeOrganization.
   * @return  List of AWAttributeOrganizations that belong to this
   * AWPrimaryDimensionOrganization.
   */
  public synchronized List getAttributeOrganizations()
  {
    return getPropertyListValues(DeploymentXMLTags.ATTRIBUTE_ORGANIZATION);
  }
  /**
   * Finder for AWAttributeOrganization based on the MdmBaseAttribute
   * that it organizes. The id of the AWAttributeOrganization is
   * generated from the attribute's metadata object's name and the
   * id of this AWPrimaryDimensionOrganization
   * @param baseAttribute If there is already an AWAttributeOrganization with this id,
   *  return that object. Otherwise, create a new AWAttributeOrganization with
   *  all of the input parameters and return that new object
   * @return the AWAttributeOrganization found or created as described above.
   */
  public AWAttributeOrganization getAttributeOrganization(final MdmBaseAttribute baseAttribute)
  {

    if(null == baseAttribute)
    {
      return null;
    }

    AWAttributeOrganization attrOrg = null;
    final String childID = generateComponentID(baseAttribute);
    MetadataObject o = baseAttribute.getMetadataProvider().fetchMetadataObject(childID);
    if(null == o)
    {
      // Same double-checked pattern as findOrCreateMVCreationOptions, so concurrent callers get
      // one organization per attribute ID.
      synchronized (baseAttribute.getMetadataProvider())
      {
        o = baseAttribute.getMetadataProvider().fetchMetadataObject(childID);
        if(null == o)
        {
          attrOrg = new AWAttributeOrganization(childID, (short)0, this);
          // The new object is added to the list before its attribute is set, so it is briefly in
          // the list with no attribute.
          addToListProperty(DeploymentXMLTags.ATTRIBUTE_ORGANIZATION, attrOrg);
          attrOrg.setAttribute(baseAttribute);
        }
      }
    }
    if (o instanceof AWAttributeOrganization)
    {
      attrOrg = (AWAttributeOrganization) o;
      // Adding again puts an object found only in the provider into this object's list; this
      // relies on addToListProperty handling an entry that is already present.
      addToListProperty(DeploymentXMLTags.ATTRIBUTE_ORGANIZATION, attrOrg); // add to cache.
    }
    else if (null != o)
    {
      // An object of another type already uses this ID.
      throw new DuplicateMetadataIDException(childID);
    }

    return attrOrg;
  }
  /**
   * Removes an AWAttributeOrganization from this
   * AWPrimaryDimensionOrganization .
   * @param attrOrg AWAttributeOrganization to remove from this AWPrimaryDimensionOrganization .
   */
  public synchronized void removeAttributeOrganization(AWAttributeOrganization attrOrg)
  {
    removeFromListProperty(DeploymentXMLTags.ATTRIBUTE_ORGANIZATION, attrOrg);
  }
  /**
   * MV Options.
   * @return String representing the mv option.
   */
  public final String getMVOption()
  {
    return getPropertyStringValue(DeploymentXMLTags.MVDIM_OPTION);
  }
  /**
   * This will be used to set the mv option.
   * @param option set MV Options string.
   */
  public final void setMVOption(String option)
  {
    setPropertyStringValue(DeploymentXMLTags.MVDIM_OPTION, option);
  }
  /**
   * Sets the MVCreationOptions for this AWPrimaryDimensionOrganization.
   * @param mvCreationoptions the mv creation options.
   */
  public final void setMVCreationOptions(MVCreationOptions mvCreationoptions)
  {
    setPropertyObjectValue(DeploymentXMLTags.MVCREATIONOPTIONS, mvCreationoptions);
  }
  /**
   * This will be used to get the build default.
   * @return BuildSpecification that comprise the default build description.
   */
  public BuildSpecification getDefaultBuildSpecification()
  {
    return (BuildSpecification)getPropertyObjectValue(DeploymentXMLTags.DEFAULT_BUILD);
  }
  /**
   * This will be used to set the build default.
   * @param buildSpecification BuildSpecification that comprise the default build description.
   */
  public void setDefaultBuildSpecification(BuildSpecification buildSpecification)
  {
   setPropertyObjectValue(DeploymentXMLTags.DEFAULT_BUILD, buildSpecification);
  }
  /**
   * ET View Options.
   * @return String representing the et view option.
   */
  public final String getETViewOption()
  {
    return getPropertyStringValue(DeploymentXMLTags.ET_VIEW_OPTION);
  }
  /**
   * This will be used to set the et view option.
   * @param option set ET View Options string.
   */
  public final void setETViewOption(String option)
  {
    setPropertyStringValue(DeploymentXMLTags.ET_VIEW_OPTION, option);
  }

  /**
   * Every instance reports the same name whatever name was passed to the constructor.
   */
  public String getName()
  {
    return FIXED_NAME;
  }

  public List getHierarchyOrganizations()
  {
    return getPropertyListValues(DeploymentXMLTags.HIERARCHY_ORGANIZATIONS);
  }

  public List getDimensionLevelOrganizations()
  {
    return getPropertyListValues(DeploymentXMLTags.DIMENSION_LEVEL_ORGANIZATIONS);
  }

  public List getModelOrganizations()
  {
    return getPropertyListValues(DeploymentXMLTags.MODEL_ORGANIZATIONS);
  }
  
  /**
   * Returns the AW Dimension Name. The actual name will be the
   * concatenation of the AW Dimension Name and the AW Object
   * Name.
   * @return the String name of the AW Dimension Name.
   */
  public final String getAWDimensionName()
  {
    return getPropertyStringValue(DeploymentXMLTags.AW_DIMENSION_NAME);
  }  
  /**
   * Returns the Level List Name. The actual name will be the
   * concatenation of the Level List Name and the AW Dimension
   * Name.
   * @return String  Name of the Level List Name
   */
  public final String getLevelListName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LEVEL_LIST_NAME);
  }
  /**
   * Returns the Value Level List Name. The actual name will be the
   * concatenation of the Value Level List  Name and the AW Dimension
   * Name.
   * @return string  Name of the Value Level List Name
   */
  public final String getValueLevelListName()
  {
    return getPropertyStringValue(DeploymentXMLTags.VALUE_LEVEL_LIST_NAME);
  }
  /**
   * Returns the Level Relationship Name. The actual name will be the
   * concatenation of the Level Relationship  Name and the AW Dimension
   * Name.
   * @return string  Name of the Level Relationship Name
   */
  public final String getLevelRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LEVEL_REL_NAME);
  }
  /**
   * Returns the Hierarchy List Name. The actual name will be the
   * concatenation of the Hierarchy List Name and the AW Dimension
   * Name.
   * @return string  Name of the Hierarchy List Name
   */
  public final String getHierarchyListName()
  {
    return getPropertyStringValue(DeploymentXMLTags.HIER_LIST_NAME);
  }
  /**
   * Returns the Parent Relationship Name. The actual name will be the
   * concatenation of the Parent Relationship Name and the AW Dimension
   * Name.
   * @return string  Name of the Parent Relationship Name
   */
  public final String getParentRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.PARENT_REL_NAME);
  }
  /**
   * Returns the In Hierarchy Name. The actual name will be the
   * concatenation of the ln Hierarchy  Name and the AW Dimension
   * Name.
   * @return string  Name of the In Hierarchy Name
   */
  public final String getInHierarchyName()
  {
    return getPropertyStringValue(DeploymentXMLTags.IN_HIER_NAME);
  }
  /**
   * Returns the Hierarchy Level Validity Set Name. The actual name will
   *  be the concatenation of the Hierarchy Level Validity Set Name  and
   * the AW Dimension Name.
   * @return string  Name of the Hierarchy Level Validity Set Name
   */
  public final String getHierarchyLevelValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.HIER_LVL_V_SET_NAME);
  }
  /**
   * Returns the Family Relationship Name. The actual name will be the
   * concatenation of the Family Relationship Name and the AW Dimension
   * Name.
   * @return string  Name of the Family Relationship Name
   */
  public final String getFamilyRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.FAMILY_REL_NAME);
  }
  /**
   * Returns the Value Family Relationship Name. The actual name will be
   * the concatenation of  the  V alue Family Relationship  Name and the
   * AW Dimension Name.
   * @return String  Name of the Value Family Relationship Name
   */
  public final String getValueFamilyRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.VALUE_FAMILY_REL_NAME);
  }
  /**
   * Returns the GID Relationship Name. The actual name will be the
   * concatenation of the GID Relationship Name and the AW Dimension
   * Name.
   * @return string  Name of the GID Relationship Name
   */
  public final String getGIDRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.GID_REL_NAME);
  }
  /**
   * Returns the Cube GID Relationship Name. The actual name will be the
   * concatenation of the Cube GID Relationship Name and the AW Dimension
   * Name.
   * @return String  Name of the Cube GID Relationship Name
   */
  public final String getCubeGIDRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.CUBE_GID_REL_NAME);
  }
  /**
   * Returns the Attribute Cube GID Relationship Name. The actual name will  be
   * the concatenation of the Attribute Cube GID Relationship Name and the
   * AW Dimension Name.
   * @return string  Name of the Attribute Cube GID Relationship Name
   */
  public final String getAttributeCubeGIDRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.ATTR_CUBE_GID_REL_NAME);
  }
  /**
   * Returns the Member Depth Relationship Name. The actual name will  be the
   * concatenation of the Member Depth Relationship Name and the AW Dimension
   * Name.
   * @return string  Name of the Member Depth Relationship Name
   */
  public final String getMemberDepthRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.MEMBER_DEPTH_REL_NAME);
  }
  /**
   * Returns the Member Source Variable Name. The actual name will  be
   * the concatenation of the Member Source Variable Name and the AW
   * Dimension Name.
   * @return string  Name of the Member Source Variable Name
   */
  public final String getMemberSourceVariableName()
  {
    return getPropertyStringValue(DeploymentXMLTags.MEMBER_SOURCE_VAR_NAME);
  }
  /**
   * Returns the Member Loaded Variable Name. The actual name will be
   * the concatenation of the Member Loaded Variable Name and the AW
   * Dimension Name.
   * @return String  Name of the Member Loaded Variable Name
   */
  public final String getMemberLoadedVariableName()
  {
    return getPropertyStringValue(DeploymentXMLTags.MEMBER_LOADED_VAR_NAME);
  }
  /**
   * Returns the Status Value Set Name. The actual name will be
   * the concatenation of the Status Value Set Name and the AW
   * Dimension Name.
   * @return String  Name of the Status Value Set Name
   */
  public final String getStatusValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.STATUS_V_SET_NAME);
  }
  /**
   * Returns the Hierarchy Order Variable Name. The actual name will
   * be the concatenation of the Hierarchy Order Variable Name and the
   * AW Dimension Name.
   * @return String  Name of the Hierarchy Order Variable Name
   */
  public final String getHierarchyOrderVariableName()
  {
    return getPropertyStringValue(DeploymentXMLTags.HIER_ORDER_VAR_NAME);
  }
  /**
   * Returns the Dimension Order Variable Name. The actual name will
   * be the concatenation of the Dimension Order Variable Name and
   * the AW Dimension Name.
   * @return String  Name of the Dimension Order Variable Name
   */
  public final String getDimensionOrderVariableName()
  {
    return getPropertyStringValue(DeploymentXMLTags.DIM_ORDER_VAR_NAME);
  }
  /**
   * Returns the Aggregation Relationship Name. The actual name will be
   * the  concatenation of the Aggregation Relationship Name and the AW
   * Dimension Name.
   * @return String  Name of the Aggregation Relationship Name
   */
  public final String getAggregationRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.AGGR_REL_NAME);
  }
  /**
   * Returns the Calculation Member InHierarchy Variable Name. The actual
   * name will be the concatenation of the Calculation Member InHierarchy
   * Variable Name and the AW Dimension Name.
   * @return String  Name of the Calculation Member InHierarchy Variable Name
   */
  public final String getCalculationMemberInHierarchyVariableName()
  {
    return getPropertyStringValue(DeploymentXMLTags.CALC_MMBR_IN_HIER_VAR_NAME);
  }
  /**
   * Returns the Calculation Member Parent Variable Name. The actual name
   * will be the concatenation of the Calculation Member Parent Variable
   * Name and the AW Dimension Name.
   * @return String Name of the Calculation Member Parent Variable Name
   */
  public final String getCalculationMemberParentVariableName()
  {
    return getPropertyStringValue(DeploymentXMLTags.CALC_MMBR_PARENT_VAR_NAME);
  }
  /**
   * Returns the Lag Ancestor Navigation Dimension Name. The actual name
   * will be the concatenation of the Lag Ancestor Navigation Dimension Name
   * and the AW Dimension Name.
   * @return String Name of the Lag Ancestor Navigation Dimension Name
   */
  public final String getLagAncestorNavigationDimensionName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_ANC_NAV_DIM_NAME);
  }
  /**
   * Returns the Lag Ancestor In Relationship Name. The actual name will be
   * the concatenation of the Lag Ancestor In Relationship Name and the AW
   * Dimension Name.
   * @return String  Name of the Lag Ancestor In Relationship Name
   */
  public final String getLagAncestorInRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_ANC_IN_REL_NAME);
  }
  /**
   * Returns the Lag Ancestor Out Relationship Name. The actual name will be
   * the concatenation of the Lag Ancestor Out Relationship Name and the AW
   * Dimension Name.
   * @return String  Name of the Lag Ancestor Out Relationship Name
   */
  public final String getLagAncestorOutRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_ANC_OUT_REL_NAME);
  }
  /**
   * Returns the Lag Ancestor Relationship Name. The actual name will be
   * the concatenation of the Lag Ancestor Relationship Name and the AW
   * Dimension Name.
   * @return String  Name of the Lag Ancestor Relationship Name
   */
  public final String getLagAncestorRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_ANC_REL_NAME);
  }
  /**
   * Returns the Lag Level Relationship Name. The actual name will be
   * the concatenation of the Lag Level Relationship Name and the AW
   * Dimension Name.
   * @return String  Name of the Lag Level Relationship Name
   */
  public final String getLagLevelRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_LVL_REL_NAME);
  }
  /**
   * Returns the Lag Gregorian Start Dimension Name. The actual name will
   * be the concatenation of the Lag Gregorian Start Dimension Name and
   * the AW Dimension Name.
   * @return String  Name of the Lag Gregorian Start Dimension Name
   */
  public final String getLagGregorianStartDimensionName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_GREG_START_DIM_NAME);
  }
  /**
   * Returns the Lag Gregorian Start Relationship Name. The actual name will
   * be the concatenation of the Lag Gregorian Start Relationship Name and the
   *  AW Dimension Name.
   * @return String  Name of the Lag Gregorian Start Relationship Name
   */
  public final String getLagGregorianStartRelationName()
  {
    return getPropertyStringValue(DeploymentXMLTags.LAG_GREG_START_REL_NAME);
  }
  /**
   * Returns the Window Aggregation Gregorian Valueset Name. The actual name
   * will be the concatenation of the  Window Aggregation Gregorian Valueset
   * Name and the AW Dimension Name.
   * @return String  Name of the Window Aggregation Gregorian Valueset Name
   */
  public final String getWindowAggregationGregorianValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.WIN_AGGR_GREG_V_SET_NAME);
  }
  /**
   * Returns the Window Aggregation Ancestor Value Set Name. The actual name
   *  will be the concatenation of the Window Aggregation Ancestor Value Set
   * Name and the AW Dimension Name.
   * @return String  Name of the Window Aggregation Ancestor Value Set Name
   */
  public final String getWindowAggregationAncestorValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.WIN_AGGR_ANC_V_SET_NAME);
  }
  /**
   * Returns the Window Aggregation Parent Value Set Name. The actual name will
   *  be the concatenation of the Window Aggregation Parent Value Set Name and
   *  the AW Dimension Name.
   * @return String  Name of the Window Aggregation Parent Value Set Name
   */
  public final String getWindowAggregationParentValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.WIN_AGGR_PRNT_V_SET_NAME);
  }
  /**
   * Returns the Moving Window Value Set Name. The actual name will be the
   *  concatenation of the Moving Window Value Set Name and the AW Dimension Name.
   * @return String  Name of the Moving Window Value Set Name
   */
  public final String getMovingWindowValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.WIN_MOVING_V_SET_NAME);
  }
  /**
   * Returns the Cumulative Window Value Set Name. The actual name will be the
   * concatenation of the Cumulative Window Value Set Name and the AW Dimension
   * Name.
   * @return String  Name of the Cumulative Window Value Set Name
   */
  public final String getCumulativeWindowValueSetName()
  {
    return getPropertyStringValue(DeploymentXMLTags.WIN_CUMULATIVE_V_SET_NAME);
  }
}
