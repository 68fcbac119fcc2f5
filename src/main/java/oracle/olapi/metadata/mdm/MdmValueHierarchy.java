package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.SolvedValueHierarchyMap;

/**
 * A hierarchy whose members are related by parent values alone, without levels.
 */
public class MdmValueHierarchy extends MdmHierarchy
{
  /**
   * Only the solved map tag is local; every other property resolves through MdmHierarchy.
   */
  private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP };

  MdmValueHierarchy(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  /**
   * The ID is generated from the primary dimension and the name.
   */
  MdmValueHierarchy(String id, String name, short status, BaseMetadataObject primaryDimension)
  {
    // The cast throws ClassCastException unless primaryDimension is an MdmPrimaryDimension.
    super(name, status, (MdmPrimaryDimension)primaryDimension);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.VALUE_HIERARCHY_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespaceURI, String localName)
  {
    XMLTag tag = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == tag)
      tag = super.getPropertyXMLTag(namespaceURI, localName);
    return tag;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    return visitor.visitMdmValueHierarchy(this, context);
  }

  /**
   * The default member is stored as its unique value; null when none is stored.
   */
  public MdmDimensionMemberInfo getDefaultMember() throws MetadataNotFoundException
  {
    // An empty stored string counts as no default, the same as null.
    String value = getPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER);
    return (null == value || 0 == value.length()) ? null : new MdmDimensionMemberInfo(getPrimaryDimension(), value);
  }

  public void setDefaultMember(MdmDimensionMemberInfo member)
    throws MetadataNotFoundException, MdmInvalidValueException
  {
    // Passing null clears the stored default member.
    setPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER, null == member ? null : member.getUniqueValue());
  }

  /**
   * Finds the map stored under this hierarchy's internal ID plus "MAP", or creates it; the second
   * lookup under the provider lock stops two threads from both creating it.
   */
  public final SolvedValueHierarchyMap findOrCreateSolvedValueHierarchyMap()
  {
    String mapID = generateID(new String[] {getInternalID(), "MAP"});
    // The first lookup takes no lock, so finding an existing map costs no synchronization.
    MetadataObject obj = getMetadataProvider().fetchMetadataObject(mapID);
    if (null == obj)
    {
      // Locks the provider object itself, so this block is serialized with any other code that
      // synchronizes on the provider.
      synchronized (getMetadataProvider())
      {
        obj = getMetadataProvider().fetchMetadataObject(mapID);
        if (null == obj)
        {
          SolvedValueHierarchyMap map = new SolvedValueHierarchyMap(mapID, (short)0, this);
          setPropertyObjectValue(MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP, map);
          return map;
        }
      }
    }
    // Another kind of object already holds the map ID. This fails with
    // DuplicateMetadataIDException rather than replacing it.
    if (!(obj instanceof SolvedValueHierarchyMap))
      throw new DuplicateMetadataIDException(obj.getID());
    // Attaches a map found by ID, even one created along another path.
    setPropertyObjectValue(MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP, obj);
    return (SolvedValueHierarchyMap)obj;
  }
}
