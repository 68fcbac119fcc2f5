package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Condition;

public class CubeDimensionalityMap extends ValueMap
{

  private static final XMLTag[] LOCAL_TAGS =
  {
    MappingXMLTags.DIMENSIONALITY, 
    MappingXMLTags.MAPPED_DIMENSION, 
    MappingXMLTags.JOIN_CONDITION,
    MappingXMLTags.LEVEL_ID_EXPRESSION
  };
  
  CubeDimensionalityMap(MdmMetadataProvider mmp)
  {
    super(mmp);
  }
  
  /**
   * Creates a new CubeDimensionalityMap.
   * 
   * @param internalID the ID of the new CubeDimensionalityMap 
   * @param dimensionality dimensionality for this CubeDimensionalityMap
   * @param metadataStatus the metadata status
   * @param parentObject the parent CubeMap.
   */
  public CubeDimensionalityMap(String internalID, 
                               MdmDimensionality dimensionality, 
                               short metadataStatus, 
                               CubeMap parentObject)
  {
    super(internalID, metadataStatus, parentObject);
    // The dimensionality is stored by internal ID, so dimensionality must not be null; it is read
    // back as an object through getDimensionality.
    MappingXMLTags.DIMENSIONALITY.initializeProperty(this, 
                                                        dimensionality.getInternalID(), 
                                                        metadataStatus);
  }

  protected XMLTag getXMLTag()
  {
    return MappingXMLTags.CUBE_DIMENSIONALITY_MAP_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespace, String localName)
  {
    XMLTag propertyTag = findXMLTag(namespace, localName, LOCAL_TAGS);
    if (null == propertyTag)
    {
      return super.getPropertyXMLTag(namespace, localName);
    }
    else
      return propertyTag;
  }

  /**
   * Sets the MdmDimensionality of this CubeDimensionalityMap.
   * 
   * @param values the new MdmDimensionality
   */
  public void setDimensionality(MdmDimensionality values)
  {
    setPropertyObjectValue(MappingXMLTags.DIMENSIONALITY, values);
  }

  /**
   * Returns the MdmDimensionality of this CubeDimensionalityMap.
   * 
   * @return the dimensionality
   */
  public MdmDimensionality getDimensionality()
  {
    return (MdmDimensionality)getPropertyObjectValue(MappingXMLTags.DIMENSIONALITY);
  }

  /**
   * Returns the join condition between this MdmDimensionality and the generated query from this CubeMap. 
   * @return the Condition of the join
   */
  public Condition getJoinCondition()
  {
    return (Condition)getPropertyObjectValue(MappingXMLTags.JOIN_CONDITION);
  }
  
  /**
   * Sets the join condition between this MdmDimensionality and the generated query from this CubeMap. 
   * @param condition The new condition of the join
   */
  public void setJoinCondition(Condition condition)
  {
    setPropertyObjectValue(MappingXMLTags.JOIN_CONDITION, condition);
  }
  
  /**
   * Returns the MdmDimension this dimensionality is mapped to. 
   * @return the mapped MdmDimension
   */
  public MdmDimension getMappedDimension()
  {
    return (MdmDimension)getPropertyObjectValue(MappingXMLTags.MAPPED_DIMENSION);
  }
  
  /**
   * Sets the MdmDimension this dimensionality is mapped to. 
   * @param dim the mapped MdmDimension
   */
  public void setMappedDimension(MdmDimension dim)
  {
    setPropertyObjectValue(MappingXMLTags.MAPPED_DIMENSION, dim);
  }
  
  /**
   * Returns the CubeMap.
   * 
   * @return the CubeMap
   */
  public final CubeMap getCubeMap()
  {
    // The cast fails with ClassCastException if the container is not a CubeMap.
    return (CubeMap)getContainedByObject();
  }

}

// End of CubeDimensionalityMap.java
