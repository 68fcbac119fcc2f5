package oracle.olapi.metadata.mapping;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.FromClause;
import oracle.olapi.syntax.Query;

/** 
 * The CubeMap class contains all of the information necessary to map a cube to a database.
 *
 */
public final class CubeMap extends ObjectMap
{
  private static final XMLTag[] LOCAL_TAGS =
  {
    MappingXMLTags.QUERY,
    MappingXMLTags.MEASURE_MAPS,
    MappingXMLTags.CUBE_DIMENSIONALITY_MAPS,
    MappingXMLTags.IS_SOLVED,
    MappingXMLTags.AGGREGATION_METHOD,
    MappingXMLTags.NAME,
    MappingXMLTags.WHERE_CLAUSE,
    MappingXMLTags.FROM_CLAUSE
  };
  
  CubeMap(MdmMetadataProvider mmp)
  {
    super(mmp);
  }
  
  /**
   * Creates a new CubeMap whose ID is generated from the cube and name.
   * 
   * @param internalID the name of the new CubeMap 
   * @param metadataStatus a short with various flags for this new CubeMap
   * @param cube the MdmCube associated with this CubeMap
   */
  public CubeMap(String internalID, short metadataStatus, MdmCube cube)
  {
    // The ID is derived from the cube and the given name, and that same string also becomes the
    // map's name.
    this(generateID(cube, internalID), internalID, metadataStatus, cube);
  }
  
  /**
   * Creates a new CubeMap.
   * 
   * @param internalID the ID of the new CubeMap 
   * @param name the name of this CubeMap
   * @param metadataStatus a short with various flags for this new CubeMap
   * @param parent the MdmCube associated with this CubeMap
   */
  public CubeMap(String internalID, String name, short metadataStatus, BaseMetadataObject parent)
  {
    super(parent.getBaseMetadataProvider(),
          internalID, metadataStatus, parent);
    // The name is set first; the dimensionality maps created next build their IDs from this map's
    // internal ID.
    setName(name);
    // populate any existing dimensionalities
    Iterator iter = ((MdmCube)parent).getDimensionality().iterator();
    while (iter.hasNext())
    {
      MdmDimensionality dim = (MdmDimensionality)iter.next();
      findOrCreateCubeDimensionalityMap(dim);  
    }
  }
  
  
  protected XMLTag getXMLTag()
  {
    return MappingXMLTags.CUBE_MAP_TAG;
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
   * Sets where clause of this CubeMap.
   *
   * @param clause the where clause
   */
  public void setWhereClause(Condition clause)
  {
    setPropertyObjectValue(MappingXMLTags.WHERE_CLAUSE, clause);
  }

  /**
   * Gets the where clause of this CubeMap.
   *
   * @return the where clause
   */
  public Condition getWhereClause()
  {
    return (Condition)getPropertyObjectValue(MappingXMLTags.WHERE_CLAUSE);
  }
  
  /**
   * Sets the from clause of this CubeMap.
   *
   * @param clause the from clause
   */
  public void setFromClause(FromClause clause)
  {
    setPropertyObjectValue(MappingXMLTags.FROM_CLAUSE, clause);
  }
  
  /**
   * Gets the from clause of this CubeMap.
   *
   * @return the from clause
   */
  public FromClause getFromClause()
  {
    return (FromClause)getPropertyObjectValue(MappingXMLTags.FROM_CLAUSE);
  }
  
  /**
   * Sets the generated query for this cube map.  
   * 
   * @param newQuery the generated query
   */
  public void setQuery(Query newQuery)
  {
    setPropertyObjectValue(MappingXMLTags.QUERY, newQuery);    
  }
  
  /**
   * Returns the previous generated query for this cube map, or null if
   * none has been generated.
   * 
   * @return the previous generated query or null
   */
  public Query getQuery()
  {
    return (Query)getPropertyObjectValue(MappingXMLTags.QUERY);
  }
  
  /**
   * Adds a MeasureMap to this CubeMap.
   *
   * @param map the MeasureMap to add, can be null
   */
  public void addMeasureMap(MeasureMap map)
  {
    addToListProperty(MappingXMLTags.MEASURE_MAPS, map);
  }

  /**
   * Removes a MeasureMap from this CubeMap.
   *
   * @param map the MeasureMap to remove, can be null
   */
  public void removeMeasureMap(MeasureMap map)
  {
    removeFromListProperty(MappingXMLTags.MEASURE_MAPS, map);
  }

  /**
   * Returns all of the measure maps.  
   * 
   * @return a List of the MeasureMaps for this CubeMap
   */
  public java.util.List getMeasureMaps()
  {
    return getPropertyListValues(MappingXMLTags.MEASURE_MAPS);
  }
  
  /**
   * Adds a CubeDimensionalityMap to this CubeMap.
   *
   * @param map the CubeDimensionalityMap to add, can be null
   */
  public void addDimensionalityMap(CubeDimensionalityMap map)
  {
    addToListProperty(MappingXMLTags.CUBE_DIMENSIONALITY_MAPS, map);
  }

  /**
   * Removes a CubeDimensionalityMap from this CubeMap.
   *
   * @param map the CubeDimensionalityMap to remove, can be null
   */
  public void removeDimensionalityMap(CubeDimensionalityMap map)
  {
    removeFromListProperty(MappingXMLTags.CUBE_DIMENSIONALITY_MAPS, map);
  }

  /**
   * Returns all of the dimensionality maps.  
   * 
   * @return a List of the CubeDimensionalityMaps for this CubeMap
   */
  public java.util.List getDimensionalityMaps()
  {
    return getPropertyListValues(MappingXMLTags.CUBE_DIMENSIONALITY_MAPS);
  }
  
  /**
   * Returns the cube this mapping is for.
   *
   * @return the cube this mapping is for
   */
  public MdmCube getCube()
  {
    return (MdmCube)getContainedByObject();
  }
  
  /**
   * Returns whether the data has been solved for this cube.
   * 
   * @return true if the cube has been solved
   */
  public boolean getIsSolved()
  {
    return getPropertyBooleanValue(MappingXMLTags.IS_SOLVED);
  }
  
  /**
   * Sets whether the data has been solved for this cube.
   * @param value true if the cube has been solved
   */
  public void setIsSolved(boolean value)
  {
    setPropertyBooleanValue(MappingXMLTags.IS_SOLVED, value);
  }
  
  /**
   * Returns the aggregation method for this cubemap. 
   * If null, then the default aggregation method should be used.
   * @return the aggregation method for this cubemap or null if default is to be used.
   */
  public String getAggregationMethod()
  {
    return getPropertyStringValue(MappingXMLTags.AGGREGATION_METHOD);
  }
  
  /**
   * Sets the aggregation method for this cubemap. 
   * If null, then the default aggregation method should be used.
   */
  public void setAggregationMethod(String method)
  {
    setPropertyStringValue(MappingXMLTags.AGGREGATION_METHOD, method);
  }
  
  /**
   * Returns the existing or a new MeasureMap associated with the specified MdmBaseMeasure.  
   * If a new MeasureMap is returned, it will be added to this CubeMap using addMeasureMap.
   * 
   * @param measure the MdmBaseMeasure to be mapped.
   * @return the mapped measure
   */
  public MeasureMap findOrCreateMeasureMap(MdmBaseMeasure measure)
  {
    //
    // See if we already have a map for this measure
    //
    
    java.util.List maps = getMeasureMaps();
    MeasureMap map = null;
    String measureName = measure.getName();
    Iterator i = maps.iterator();
    while (i.hasNext())
    {
      MeasureMap tmpMap = (MeasureMap)i.next();
      // Identity comparison: a map for an equal but distinct measure object is not treated as a
      // match.
      if (tmpMap.getMeasure() == measure)
      {
        map = tmpMap;
        break;
      }
    }
    
    //
    // If we didn't find one, create it.
    //
    MetadataObject duplicateObj = null;
    
    if (null == map)
    {
      // The ID is this map's internal ID plus the measure name, so two measures with the same name
      // in one cube map produce the same ID.
      String id = generateID(new String[] {getInternalID(), measureName});

      // Locking the provider makes the lookup and the creation atomic, so two threads cannot both
      // create a map with the same ID.
      synchronized(getCube().getMetadataProvider())
      {
        duplicateObj = 
          getCube().getMetadataProvider().fetchMetadataObject(id);

        if (null == duplicateObj)
        {
          MeasureMap newMap = new MeasureMap(measureName, measure, (short)0, this);
          addMeasureMap(newMap);
          return newMap;
        }
      }

      // Reached only when the ID is already registered but not in this map's list; it is reused
      // only if it maps the same measure.
      if (duplicateObj instanceof MeasureMap)
      {
        map = (MeasureMap)duplicateObj;
        if (measure != map.getMeasure())
          throw new InvalidMetadataException(duplicateObj.getID());
        addMeasureMap(map);
      }
      else
      {
        // The ID belongs to an object of another type, so nothing is reused.
        throw new DuplicateMetadataIDException(duplicateObj.getID());
      }
    }
    return map;
  }
  
  /**
   * Returns the existing or a new CubeDimensionalityMap associated with the specified
   * MdmDimensionality, adding a new one to this CubeMap.
   * 
   * @param dim the MdmDimensionality to be mapped.
   * @return the CubeDimensionalityMap
   */
  public CubeDimensionalityMap findOrCreateCubeDimensionalityMap(MdmDimensionality dim)
  {
    //
    // See if we already have a map for this dimensionality
    //
    
    java.util.List maps = getDimensionalityMaps();
    CubeDimensionalityMap map = null;
    String dimName = dim.getName();
    Iterator i = maps.iterator();
    while (i.hasNext())
    {
      CubeDimensionalityMap tmpMap = (CubeDimensionalityMap)i.next();
      // Identity comparison, as with measure maps.
      if (tmpMap.getDimensionality() == dim)
      {
        map = tmpMap;
        break;
      }
    }
    
    //
    // If we didn't find one, create it.
    //
    MetadataObject duplicateObj = null;
    
    if (null == map)
    {
      // The ID is built the same way as for measure maps, from the internal ID and the
      // dimensionality name.
      String id = generateID(new String[] {getInternalID(), dimName});

      synchronized(getCube().getMetadataProvider())
      {
        duplicateObj = 
          getCube().getMetadataProvider().fetchMetadataObject(id);

        if (null == duplicateObj)
        {
          CubeDimensionalityMap newMap = new CubeDimensionalityMap(dimName, dim, (short)0, this);
          addDimensionalityMap(newMap);
          return newMap;
        }
      }

      // An existing map found by ID is reused only if it is bound to the same dimensionality;
      // otherwise it throws.
      if (duplicateObj instanceof CubeDimensionalityMap)
      {
        map = (CubeDimensionalityMap)duplicateObj;
        if (dim != map.getDimensionality())
          throw new InvalidMetadataException(duplicateObj.getID());
        addDimensionalityMap(map);
      }
      else
      {
        throw new DuplicateMetadataIDException(duplicateObj.getID());
      }
    }
    return map;
  }
  
  /**
   * Unlike the organization classes, the name here is a stored property and may be null if never
   * set.
   */
  public final String getName()
  {
    return getPropertyStringValue(MappingXMLTags.NAME);
  }

  public void setName(String name)
  {
    setPropertyStringValue(MappingXMLTags.NAME, name);
  }
}

// End of CubeMap.java
