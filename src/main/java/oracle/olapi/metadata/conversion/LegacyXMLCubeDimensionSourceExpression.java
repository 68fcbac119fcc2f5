/*
 * Converts a legacy XML element that links a cube to one of its dimensions into an MDM cube
 * dimensionality map. The element refers either to levels or directly to a dimension.
 * getCubeDimRef resolves that reference to the cube's dimension reference. getMappedAWObjects
 * resolves it to the AW object (a dimension, level, hierarchy or hierarchy-level association)
 * whose mapping group supplies the dimension key. validateState checks these references, and
 * getBaseConvertOrderNumber places this element after both objects it depends on. convertToMdm
 * then builds the map, stores it as the converted object and hands control to the superclass.
 */
package oracle.olapi.metadata.conversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.TypedExpression;

final class LegacyXMLCubeDimensionSourceExpression extends LegacyXMLRestrictedSourceExpression
{
  /**
   * Tags this class resolves itself; getPropertyXMLTag searches these before falling back to the
   * superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    LegacyXMLTags.LEVELS_REF,
    LegacyXMLTags.DIMENSION_REF
  };
  
  protected LegacyXMLCubeDimensionSourceExpression(BaseMetadataProvider inMetadataProvider)
  {
    super(inMetadataProvider);
  }

  List<LegacyXMLLevel> getLevels()
  {
    return getPropertyListValues(LegacyXMLTags.LEVELS_REF);
  }
  
  LegacyXMLDimension getDimension()
  {
    return (LegacyXMLDimension)getPropertyObjectValue(LegacyXMLTags.DIMENSION_REF);
  }
  
  LegacyXMLCubeMapGroup getCubeMapGroup()
  {
    return (LegacyXMLCubeMapGroup)getContainedByObject();
  }
  
  /**
   * The dimension comes from the direct dimension reference when set, otherwise from the first
   * referenced level. The result is null when neither exists. It reaches the cube through
   * getCubeMapGroup, so this element must be contained by a cube map group.
   */
  LegacyXMLCubeDimRef getCubeDimRef()
  {
    LegacyXMLDimension dim = getDimension();
    
    if ( null == dim )
    {
      List levels = getLevels();
      
      if ( levels.size() > 0)
      {
        dim = ((LegacyXMLLevel)levels.get(0)).getDimension();
      }
    }

    if ( null != dim )
    {
      return getCubeMapGroup().getCube().getCubeDimRef(dim);
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Takes the first entry of getMappedAWObjects, so the order used there sets priority: a
   * hierarchy-level association or value hierarchy wins over the level or dimension itself.
   */
  LegacyXMLAWObject getMappedAWObject()
  {
    List mappedObjects = getMappedAWObjects();
    
    if ( 0 == mappedObjects.size() )
    {
      return null;
    }
    else
    {
      return (LegacyXMLAWObject)mappedObjects.get(0);
    }
  }
  
  /**
   * Only the first referenced level is considered. Candidates are added in priority order, and the
   * list is empty when nothing qualifies.
   */
  List<LegacyXMLAWObject> getMappedAWObjects()
  {
    List objects = new ArrayList();

    List levels = getLevels();
    
    if ( null != levels && levels.size() > 0 )
    {
      LegacyXMLLevel level = (LegacyXMLLevel)levels.get(0);
      LegacyXMLDimension dim = level.getDimension();
      boolean validLevelHier = true;
      List hiers = dim.getHierarchies();
      
      // With exactly one hierarchy, its association with the level is offered first when that
      // hierarchy is level-based and the association has its own mapping group. The level itself
      // is still checked below.
      if ( 1 == hiers.size() )
      {
        LegacyXMLHierarchy hier = (LegacyXMLHierarchy)hiers.get(0);
        if ( hier.isLevelHierarchy() )
        {
          LegacyXMLHierarchyLevelAssociation hla = hier.getHierarchyLevelAssociation(level);
        
          if ( null != hla && hla.hasMappingGroup() )
          {
            objects.add(hla);
          }
        }
      }
      else
      {
        // With zero or several hierarchies, the level stays acceptable only while every hierarchy
        // is level-based and maps the level through an association with a mapping group. The first
        // failure stops the loop; zero hierarchies leave the flag true.
        Iterator iter = hiers.iterator();
        
        while ( iter.hasNext() && validLevelHier )
        {
          LegacyXMLHierarchy hier = (LegacyXMLHierarchy)iter.next();

          if ( hier.isLevelHierarchy() )
          {
            LegacyXMLHierarchyLevelAssociation hla = hier.getHierarchyLevelAssociation(level);
          
            if ( null == hla || !hla.hasMappingGroup() )
            {
              validLevelHier = false;
            }
          }
          else
          {
            validLevelHier = false;
          }
        }
      }
      
      // Example: a dimension with two level hierarchies, one lacking a mapped association for this
      // level, yields an empty list even when the level has a mapping group.
      if ( validLevelHier && level.hasMappingGroup() )
      {
        objects.add(level);
      }
    }
    else if ( null != getDimension() )
    {
      LegacyXMLDimension dim = getDimension();
      List hiers = dim.getHierarchies();
      
      // Without levels, a single value hierarchy with its own mapping group is placed ahead of the
      // dimension.
      if ( 1 == hiers.size() )
      {
        LegacyXMLHierarchy hier = (LegacyXMLHierarchy)hiers.get(0);
        if ( hier.isValueHierarchy() && hier.hasMappingGroup() )
        {
          objects.add(hier);
        }
      }
      
      if ( dim.hasMappingGroup() )
      {
        objects.add(dim);
      }
    }
    
    return objects;
  }
  

  CubeDimensionalityMap getMdmCubeDimensionalityMap()
  {
    return (CubeDimensionalityMap)getConvertToObject();
  }
  
  protected XMLTag getPropertyXMLTag(String namespace, String localPart)
  {
    XMLTag xmlTag = findXMLTag(namespace, localPart, LOCAL_TAGS);
    
    if ( null == xmlTag )
    {
      xmlTag = super.getPropertyXMLTag(namespace, localPart);
    }
    
    return xmlTag;
  }

  protected XMLTag getXMLTag()
  {
    return LegacyXMLTags.CUBE_DIMENSION_SOURCE_EXPRESSION_TAG;
  }

  protected boolean validateState(LegacyXMLConverter inConverter)
  {
    boolean isValid = super.validateState(inConverter);
    
    if ( isValid )
    {
      List levels = getLevels();
      
      // A missing level list is only reported when there is no direct dimension reference either.
      if ( null == getLevels() || 0 == getLevels().size() )
      {
        if ( null == getDimension() )
        {
          inConverter.validateRequiredProperty(LegacyXMLTags.LEVELS_REF, null, this);
        }
      }
      else if ( levels.size() > 1)
      {
        // Only a single level per cube dimension source is converted.
        inConverter.reportError("UnsupportedCubeDimMapConversion", this.getID());
      }

      LegacyXMLCubeDimRef cubeDimRef = getCubeDimRef();
      
      if ( null == cubeDimRef )
      {
        inConverter.reportError("UnsupportedCubeDimMapConversion", this.getID());
      }
      // A cube dimension reference that fails its own validation makes this element invalid
      // without further checks.
      if ( !cubeDimRef.isValid() )
      {
        return false;
      }

      LegacyXMLAWObject awObject = getMappedAWObject();

      if ( null == awObject )
      {
        inConverter.reportError("UnsupportedCubeDimMapConversion", this.getID());
      }
      // The result requires both the mapped object and its source mapping group to be valid.
      isValid = awObject.isValid() && awObject.getSourceMappingGroup().isValid();
    }
    
    return isValid;
  }
  
  protected void convertToMdm(LegacyXMLConverter inConverter)
  {
    LegacyXMLCubeDimRef cubeDimRef = getCubeDimRef();
    // Uses find-or-create, so source expressions for the same dimensionality share one map. The
    // containing group's MDM cube map must already be set.
    CubeDimensionalityMap mdmCubeDimensionalityMap = getCubeMapGroup().getMdmCubeMap().findOrCreateCubeDimensionalityMap(cubeDimRef.getMdmDimensionality());

    TypedExpression mdmSourceColumnsKeyExpression = getSourceColumnsKeyExpression();
    // The key expression is set only when the source columns yield one.
    if ( null != mdmSourceColumnsKeyExpression )
    {
      mdmCubeDimensionalityMap.setExpression(mdmSourceColumnsKeyExpression);
    }
    
    MdmDimension mdmDimension = null;
    LegacyXMLAWObject mappedAWObject = getMappedAWObject();
    
    // Each branch reads the converted MDM object that matches the kind chosen by
    // getMappedAWObjects. If no branch matches, the map is given a null dimension.
    if ( mappedAWObject instanceof LegacyXMLDimension )
    {
      mdmDimension = ((LegacyXMLDimension)mappedAWObject).getMdmPrimaryDimension();
    }
    else if( mappedAWObject instanceof LegacyXMLLevel )
    {
      mdmDimension = ((LegacyXMLLevel)mappedAWObject).getMdmDimensionLevel();
    }
    else if ( mappedAWObject instanceof LegacyXMLHierarchyLevelAssociation )
    {
      mdmDimension = ((LegacyXMLHierarchyLevelAssociation)mappedAWObject).getMdmHierarchyLevel();
    }
    else if ( mappedAWObject instanceof LegacyXMLHierarchy )
    {
      mdmDimension = ((LegacyXMLHierarchy)mappedAWObject).getMdmHierarchy();
    }

    mdmCubeDimensionalityMap.setMappedDimension(mdmDimension);
    // The mapped object's mapping group is read as a dimension map group. Its key expression is
    // the side that the join condition links the cube's source columns to.
    LegacyXMLDimensionMapGroup aWObjectMapGroup = (LegacyXMLDimensionMapGroup)mappedAWObject.getSourceMappingGroup();
    TypedExpression dimensionKeyExpression = aWObjectMapGroup.getDimensionKeySourceExpression().getSourceColumnsKeyExpression();

    Condition joinCond = getSourceColumnsJoinCondition(dimensionKeyExpression);
    
    if ( null != joinCond )
    {
      mdmCubeDimensionalityMap.setJoinCondition(joinCond);
    }
    
    // Stored before the superclass runs, so getMdmCubeDimensionalityMap returns the new map from
    // here on.
    this.setMdmCubeDimensionalityMap(mdmCubeDimensionalityMap);
    
    super.convertToMdm(inConverter);
  }
  
  /**
   * Example: a cube dimension reference ordered 3 and a mapped level ordered 5 give 6. A missing
   * one counts as -1, so the reference at 3 alone gives 4. The superclass decides only when both
   * are missing.
   */
  protected int getBaseConvertOrderNumber(LegacyXMLConverter inConverter)
  {
    LegacyXMLCubeDimRef cubeDimRef = getCubeDimRef();
    LegacyXMLAWObject mappedObj = getMappedAWObject();
    
    if ( null == cubeDimRef && null == mappedObj )
    {
      return super.getBaseConvertOrderNumber(inConverter);
    }
    else
    {
      int cubeDimRefOrder = -1;
      int mappedObjOrder = -1;

      if ( null != cubeDimRef )
      {
        cubeDimRefOrder = cubeDimRef.getConvertOrderNumber(inConverter);
      }
      
      if ( null != mappedObj )
      {
        mappedObjOrder = mappedObj.getConvertOrderNumber(inConverter);
      }
      
      return Math.max(cubeDimRefOrder, mappedObjOrder) + 1;
    }
  }
  
  private void setMdmCubeDimensionalityMap(CubeDimensionalityMap inMdmCubeDimensionalityMap)
  {
    setConvertToObject(inMdmCubeDimensionalityMap);
  }
}
