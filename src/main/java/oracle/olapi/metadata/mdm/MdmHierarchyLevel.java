/*
 * A level inside a level hierarchy, contained by an MdmLevelHierarchy and optionally bound to an
 * MdmDimensionLevel. Once bound, its name comes from the dimension level, renaming is refused and
 * the binding cannot be switched to another level. Its depth is its position in the hierarchy's
 * level list. findOrCreateHierarchyLevelMap keeps at most one HierarchyLevelMap per level, under
 * an ID derived from the internal ID.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataModificationException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import static oracle.olapi.metadata.mdm.MdmXMLTags.*;

/**
 * Level components are defined by MdmLevelHierarchy objects.  These hierarchy objects
 * contain a list of these MdmHierarchyLevel objects.  Each of these objects provides 
 * a level component of a MdmHierarchy object.
 * @hidden
 */
public class MdmHierarchyLevel extends MdmSubDimension
{
  public static final boolean classHasPrivateName()
  {
    return true;
  }

  public static final XMLTag classGetObjRefIDAttribute()
  {
    return DIMENSION_LEVEL_REF;
  }

  MdmHierarchyLevel(MdmMetadataProvider mdmMetadataProvider)
  {
    super(mdmMetadataProvider);
  }

  MdmHierarchyLevel(String name,short status,MdmLevelHierarchy owner)
  {
    super(null,name, status,owner);
  }
  
  protected oracle.olapi.metadata.XMLTag getXMLTag() {return HIERARCHY_LEVEL_TAG;}

  /**
   * Only an Mdm11_ObjectVisitor is dispatched to; others get null.
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object object)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmHierarchyLevel(this, object);
    else
      return null;
  }

  public MdmLevelHierarchy getLevelHierarchy()
  {
    return (MdmLevelHierarchy) getContainedByObject();
  }

  /**
   * A bound dimension level's name overrides any name stored on this object.
   */
  public final String getName() throws MetadataNotFoundException
  {
    if (getDimensionLevel() != null)
      return getDimensionLevel().getName();
    else
      return super.getName();
  }

  public MdmDimension getEnclosingDimension()
  {
    return getLevelHierarchy();
  }

  void setLevelHierarchy(MdmLevelHierarchy hierarchy)
  {
    this.setContainedByObject(hierarchy);
  }

  /**
   * Zero-based identity position: the first level gives 0, the third gives 2, and a level absent
   * from the list gives -1.
   */
  public int getLevelDepth()
  {
    int i = 0;
    for (MdmHierarchyLevel l : (List<MdmHierarchyLevel>) getLevelHierarchy().getLevels())
    {
      if (l == this)
        return i;
      else
        i++;
    }
    return -1;
  }

  public MdmDimensionLevel getDimensionLevel()
  {
    return (MdmDimensionLevel) getPropertyObjectValue(DIMENSION_LEVEL_REF);
  }

  /**
   * Binding when unbound, or rebinding to the same level, is allowed. Any other value throws,
   * including null once bound.
   */
  public void setDimensionLevel(MdmDimensionLevel level)
  {
    if (getDimensionLevel() != null && getDimensionLevel() != level)
      throw new MdmInvalidValueException("Cannot change DimensionLevel of a HierarchyLevel.");
    setPropertyObjectValue(DIMENSION_LEVEL_REF, level);
  }

  /**
   * Rejected once bound, since getName would ignore the new name anyway.
   */
  public final void setName(String newName)
  {
    if (getDimensionLevel() != null)
      throw new MetadataModificationException("UnmodifiableAttribute",NAME.getVersionedValue("1.0"),getID());
    super.setName(newName);
  }

  /**
   * The container must be an MdmLevelHierarchy; the markers are passed through to both lookups.
   */
  public final MdmPrimaryDimension getPrimaryDimension(short deletionMarkers)
  {
    return ((MdmLevelHierarchy) getContainedByObject(deletionMarkers)).getPrimaryDimension(deletionMarkers);
  }
  
  public static final XMLTag classGetContainedByPropertyTag()
  {
    return HIERARCHY_ID;
  }

  public final HierarchyLevelMap getHierarchyLevelMap()
  {
    return (HierarchyLevelMap) getPropertyObjectValue(HIERARCHY_LEVEL_MAP);
  }
  
  protected final SourceDefinition getTypeDefinition()
  {
    return getLevelHierarchy().getSource().getDefinition();
  }

  /**
   * The first fetch runs without a lock. On a miss, it locks the provider and fetches again, so
   * two callers cannot both create a map for the same ID. A new map is attached and returned at
   * once.
   */
  public HierarchyLevelMap findOrCreateHierarchyLevelMap()
  {
    HierarchyLevelMap rv = null;
    String mapID = generateID(new String[]{getInternalID(),"MAP"});
    MetadataObject obj = this.getMetadataProvider().fetchMetadataObject(mapID);
    if (null == obj)
    {
      synchronized(this.getMetadataProvider())
      {
        obj = this.getMetadataProvider().fetchMetadataObject(mapID);
        if (null == obj)
        {
          rv = new HierarchyLevelMap(HIERARCHY_LEVEL_MAP, mapID, (short) 0, this);
          this.setHierarchyLevelMap(rv);
          return rv;
        }
      }
    }
    // An existing map under this ID is reattached and returned; an object of another type under
    // this ID raises DuplicateMetadataIDException.
    if (obj instanceof HierarchyLevelMap)
    {
      rv = (HierarchyLevelMap)obj;
      this.setHierarchyLevelMap(rv);
    }
    else if (null != obj)
    {
      throw new DuplicateMetadataIDException(obj.getID());
    }
    return rv;
  }

  public void setHierarchyLevelMap(HierarchyLevelMap map)
  {
    setPropertyObjectValue(HIERARCHY_LEVEL_MAP,map);
  }
  
  /**
   * Tags searched before the superclass chain in getPropertyXMLTag.
   */
  private static final XMLTag LOCAL_TAGS[] = {DIMENSION_LEVEL_REF, HIERARCHY_LEVEL_MAP,HIERARCHY_ID};

  protected XMLTag getPropertyXMLTag(String propertyName,String version)
  {
    XMLTag retTag = findXMLTag(propertyName, version, LOCAL_TAGS);
    if (null == retTag)
    {
      return super.getPropertyXMLTag(propertyName, version);
    }
    else
      return retTag;

  }
}
