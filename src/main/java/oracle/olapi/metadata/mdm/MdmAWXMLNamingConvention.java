/*
 * Builds dot-separated string IDs for metadata objects by joining names and ending with a type
 * suffix, either from plain names through the public generate*ID methods or from an object through
 * generateID, which dispatches to the visit method for the object's type. Child IDs for
 * hierarchies, levels, attributes and measures start with the parent's bare name without the
 * parent's suffix, so level BRAND of dimension PRODUCT becomes "PRODUCT.BRAND.LEVEL". When a
 * child's visit resolves its dimension, it passes itself as param, and that non-null param is what
 * drops the DIMENSION suffix. generateID swaps the owner name to the visited object's owner for
 * the duration of the visit and then puts the previous value back.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.parser.Identifier;

public final class MdmAWXMLNamingConvention extends MdmBaseObjectVisitor
{
  /**
   * Owner name: generateID replaces it with the visited object's owner and restores the previous
   * value afterwards.
   */
  private String m_OwnerName;
  private MdmMetadataProvider m_MetadataProvider;

  public MdmAWXMLNamingConvention( String ownerName, MdmMetadataProvider mdmMetadataProvider )
  {
    m_OwnerName = ownerName;
    m_MetadataProvider = mdmMetadataProvider;
  }

  public String getOwnerName()
  {
    return m_OwnerName;
  }

  /**
   * Package-private, so only code in this package can change the owner.
   */
  void setOwnerName( String ownerName )
  {
    m_OwnerName = ownerName;
  }

  public String generateSchemaID( String schemaName )
  {
    return generateSchemaID( schemaName, true );
  }

  /**
   * With includeSuffix false the bare name comes back. The public overload always passes true, so
   * "SALES" yields "SALES.MEASUREFOLDER".
   */
  private String generateSchemaID( String name, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( name );
    
    appendSuffix( result, MEASURE_FOLDER_SUFFIX, includeSuffix );
    return result.toString();
  }

  public String generatePrimaryDimensionID( String dimensionName )
  {
    return generatePrimaryDimensionID( dimensionName, true );
  }

  /**
   * With includeSuffix false the dimension name is returned unchanged. Hierarchy, level and
   * attribute IDs use that form as their prefix.
   */
  private String generatePrimaryDimensionID( String dimensionName, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( dimensionName );
    
    appendSuffix( result, DIMENSION_SUFFIX, includeSuffix );
    return result.toString();
  }

  public String generateHierarchyID( String dimensionName, String hierarchyName )
  {
    // Dimension "PRODUCT" and hierarchy "STANDARD" give "PRODUCT.STANDARD.HIERARCHY". Only the
    // last component carries a suffix.
    return generateHierarchyID( generatePrimaryDimensionID( dimensionName, false ), hierarchyName, true );
  }

  private String generateHierarchyID( String dimensionID, String hierarchyName, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( dimensionID );
    result.append( "." );
    result.append( hierarchyName );
    
    appendSuffix( result, HIERARCHY_SUFFIX, includeSuffix );
    return result.toString();
  }
  
  public String generateLevelID( String dimensionName, String levelName )
  {
    // Dimension "PRODUCT" and level "BRAND" give "PRODUCT.BRAND.LEVEL".
    return generateLevelID( generatePrimaryDimensionID( dimensionName, false ), levelName, true );
  }

  private String generateLevelID( String dimensionID, String levelName, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( dimensionID );
    result.append( "." );
    result.append( levelName );
    
    appendSuffix( result, LEVEL_SUFFIX, includeSuffix );
    return result.toString();
  }

  public String generateAttributeID( String dimensionName, String attributeName )
  {
    // Dimension "PRODUCT" and attribute "COLOR" give "PRODUCT.COLOR.ATTRIBUTE".
    return generateAttributeID( generatePrimaryDimensionID( dimensionName, false ), attributeName, true );
  }

  private String generateAttributeID( String dimensionID, String attributeName, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( dimensionID );
    result.append( "." );
    result.append( attributeName );
    
    appendSuffix( result, ATTRIBUTE_SUFFIX, includeSuffix );
    return result.toString();
  }

  public String generateMeasureID( String cubeName, String measureName )
  {
    // Cube "SALES" and measure "UNITS" give "SALES.UNITS.MEASURE". The CUBE suffix is dropped from
    // the prefix.
    return generateMeasureID( generateCubeID( cubeName, false ), measureName, true );
  }

  private String generateMeasureID( String cubeID, String measureName, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( cubeID );
    result.append( "." );
    result.append( measureName );
    
    appendSuffix( result, MEASURE_SUFFIX, includeSuffix );
    return result.toString();
  }

  public String generateCubeID( String cubeName )
  {
    return generateCubeID( cubeName, true );
  }

  private String generateCubeID( String cubeName, boolean includeSuffix )
  {
    StringBuffer result = new StringBuffer();
    result.append( cubeName );
    
    appendSuffix( result, CUBE_SUFFIX, includeSuffix );
    return result.toString();
  }

  public final String generateID( MdmObject mdmObject )
  {
    MdmMetadataProvider mtp = getMdmMetadataProvider();
    
    String oldOwnerName = getOwnerName();
    setOwnerName( Mdm9iNamingConvention.getOwnerName( mtp, mdmObject ) );
    
    // A null param marks the object as the target itself rather than a referenced parent, so a
    // primary dimension keeps its DIMENSION suffix.
    String result = generateID( mdmObject, null );
    
    setOwnerName( oldOwnerName );
    
    return result;
  }

  private String generateID( MdmObject mdmObject, Object param )
  {
    // acceptVisitor calls back the visit method that matches the object's type, and the result is
    // cast to String. Visits that return null give a null ID: the default case, measure dimensions
    // and derived attributes.
    return (String) mdmObject.acceptVisitor(this, param);
  }

  /**
   * Adds "." and the suffix only when include is true; otherwise the buffer is left as it is.
   */
  private void appendSuffix( StringBuffer sb, String suffix, boolean include )
  {
    if( include )
    {
      sb.append( "." );
      sb.append( suffix );
    }
  }
  
  /*
   * Visit* methods from MdmBaseObjectVisitor.
   * param non-null if generating ID for referenced object; null otherwise;
   */
  public Object visitMdmObject( MdmObject mdmObject, Object param )
  {
    // Fallback for object types without a more specific visit method: no ID is produced.
    return null;
  }
  
  public Object visitMdmOrganizationalSchema( MdmOrganizationalSchema mdmOrganizationalSchema, Object param )
  {
    return generateSchemaID( mdmOrganizationalSchema.getName(), true /*withSuffix*/ );
  }
  
  public Object visitMdmSchema( MdmSchema mdmSchema, Object param )
  {
    String schemaName = mdmSchema.getName();
    // A schema named exactly "RootSchema" keeps whatever the base visitor returns, instead of a
    // suffixed ID.
    if (schemaName.equals("RootSchema"))
      // We do not change the id (no suffix) for the root schema
      return super.visitMdmSchema( mdmSchema, param );

    return generateSchemaID( schemaName, true /*withSuffix*/ );
  }
  
  public Object visitMdmPrimaryDimension( MdmPrimaryDimension mdmPrimaryDimension, Object param )
  {
    // Called directly, param is null and the ID ends in ".DIMENSION". Reached from a hierarchy,
    // level or attribute visit, param is that child, so the bare name comes back to be used as a
    // prefix.
    return generatePrimaryDimensionID( mdmPrimaryDimension.getName(), null == param /*withSuffix*/ );
  }

  //Overriden to prevent it from returning anything.
  public Object visitMdmMeasureDimension( MdmMeasureDimension mdmMeasureDimension, Object param )
  {
    return null;
  }
  
  public Object visitMdmHierarchy( MdmHierarchy mdmHierarchy, Object param )
  {
    MdmPrimaryDimension primDim = mdmHierarchy.getPrimaryDimension();
    // Passing the hierarchy as param makes the dimension visit leave out its suffix.
    String pdID = generateID( primDim, mdmHierarchy /*param*/ );
    
    return generateHierarchyID( pdID, mdmHierarchy.getName(), true /*withSuffix*/ );    
  }

  public Object visitMdmHierarchyLevel( MdmHierarchyLevel mdmHierarchyLevel, Object param )
  {
    MdmPrimaryDimension primDim = mdmHierarchyLevel.getPrimaryDimension();
    String pdID = generateID( primDim, mdmHierarchyLevel /*param*/ );
    
    return generateLevelID( pdID, mdmHierarchyLevel.getName(), true /*withSuffix*/ );
  }

  public Object visitMdmAttribute( MdmAttribute mdmAttribute, Object param )
  {
    MdmPrimaryDimension primDim = mdmAttribute.getPrimaryDimension();
    String pdID = generateID( primDim, mdmAttribute );

    return generateAttributeID( pdID, mdmAttribute.getName(), true /*withSuffix*/ );
  }

  //Overriden to prevent it from returning anything.
  public Object visitMdmDerivedAttribute( MdmDerivedAttribute mdmDerivedAttribute, Object param )
  {
    return null;
  }
  
  public Object visitMdmMeasure( MdmMeasure mdmMeasure, Object param )
  {
    MdmCube cube = mdmMeasure.getCube();

    String cubeName;
    // With no cube, the cube name is read from the measure's existing ID through getIDComponent;
    // otherwise the cube's own name is used. Either way the result ends in MEASURE and has no CUBE
    // suffix.
    if (cube == null)
    {
      // without a cube, the cube name is taken from the measure's ID
      cubeName = getIDComponent(mdmMeasure.getID(), 1);   
    } else
    {
      cubeName = cube.getName();
    }

    return generateMeasureID( cubeName, mdmMeasure.getName() );
  }

  public Object visitMdmCube( MdmCube mdmCube, Object param )
  {
    // Cube "SALES" gives "SALES.CUBE".
    return generateCubeID( mdmCube.getName() );
  }

  
  /**
   * Suffixes appended after a dot. getParentIDType also takes them as ID type names.
   */
  public static final String
    MEASURE_FOLDER_SUFFIX = "MEASUREFOLDER",
    DIMENSION_SUFFIX      = "DIMENSION",
    HIERARCHY_SUFFIX      = "HIERARCHY",
    LEVEL_SUFFIX          = "LEVEL",
    ATTRIBUTE_SUFFIX      = "ATTRIBUTE",
    CUBE_SUFFIX           = "CUBE",
    MEASURE_SUFFIX        = "MEASURE";

  public MdmMetadataProvider getMdmMetadataProvider()
  {
    return m_MetadataProvider;
  }
  
  /**
   * returns the type of the ID that the specified ID type's parent's ID has
   * @param idType one of the suffixes defined in this class
   */
  public String getParentIDType( String idType )
  {
    // Hierarchy, level and attribute types map to DIMENSION, and MEASURE maps to CUBE. Every other
    // type, including schema, dimension and cube, gives null.
    if( idType.equals( HIERARCHY_SUFFIX )
      || idType.equals( LEVEL_SUFFIX )
      || idType.equals( ATTRIBUTE_SUFFIX ) )
    {
      return DIMENSION_SUFFIX;
    }
    
    if( idType.equals( MEASURE_SUFFIX ) )
    {
      return CUBE_SUFFIX;
    }
    
    return null;
  }
  
  private String getIDComponent( String mdmLogicalID, int idx )
  {
    // The index skips the namespace when there is one: idx 1 reads component 2 of a namespaced ID
    // and component 1 otherwise.
    Identifier id = Identifier.parseID(mdmLogicalID);
    if (id.hasNamespace())
    {
      ++idx;
    }
    return id.getComponent(idx);
  }
}
