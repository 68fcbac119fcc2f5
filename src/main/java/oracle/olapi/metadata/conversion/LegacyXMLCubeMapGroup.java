/*
 * Holds a cube's dimension and measure source expressions and creates the cube's MDM cube map.
 * convertToMdm makes the map, marks it unsolved, gives it the group's query and stores it as the
 * converted object before calling the superclass. Contained source expressions reach the map
 * through getMdmCubeMap.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.CubeMap;

final class LegacyXMLCubeMapGroup extends LegacyXMLMappingGroup
{
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    LegacyXMLTags.CUBE_DIM_SOURCE_EXPRESSIONS,
    LegacyXMLTags.MEASURE_SOURCE_EXPRESSIONS
  };
  
  protected LegacyXMLCubeMapGroup(BaseMetadataProvider inMetadataProvider)
  {
    super(inMetadataProvider);
  }

  List<LegacyXMLCubeDimensionSourceExpression> getCubeDimensionSourceExpressions()
  {
    return getPropertyListValues(LegacyXMLTags.CUBE_DIM_SOURCE_EXPRESSIONS);
  }

  List<LegacyXMLMeasureSourceExpression> getMeasureSourceExpressions()
  {
    return getPropertyListValues(LegacyXMLTags.MEASURE_SOURCE_EXPRESSIONS);
  }
  LegacyXMLCube getCube()
  {
    return (LegacyXMLCube)getAWObject();
  }

  CubeMap getMdmCubeMap()
  {
    return (CubeMap)getConvertToObject();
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
    return LegacyXMLTags.CUBE_MAP_GROUP_TAG;
  }

  protected void convertToMdm(LegacyXMLConverter inConverter)
  {
    CubeMap mdmCubeMap = getCube().getMdmCube().createCubeMap();
    mdmCubeMap.setIsSolved(false);
    mdmCubeMap.setQuery(getQuery());
    this.setMdmCubeMap(mdmCubeMap);

    super.convertToMdm(inConverter);
  }
  
  /**
   * Returns dimension source expressions followed by measure source expressions, appending the
   * measures to the list that the dimension lookup returned.
   */
  protected List<LegacyXMLExternalSourceExpression> getSourceExpressions()
  {
    List sourceExpressions = getCubeDimensionSourceExpressions();
    
    sourceExpressions.addAll(getMeasureSourceExpressions());
    
    return sourceExpressions;
  }
  
  private void setMdmCubeMap(CubeMap inMdmCubeMap)
  {
    setConvertToObject(inMdmCubeMap);
  }
}
