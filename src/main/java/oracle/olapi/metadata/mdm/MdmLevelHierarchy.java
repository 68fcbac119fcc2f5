package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy whose members are arranged in levels; it contains its hierarchy levels in order,
 * from the top.
 */
public class MdmLevelHierarchy extends MdmHierarchy
{
  /**
   * Tags this class resolves itself; any other tag falls through to the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.LEVELS };

  MdmLevelHierarchy(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  /**
   * The ID is generated from the primary dimension and the name.
   */
  MdmLevelHierarchy(String id, String name, short status, BaseMetadataObject primaryDimension)
  {
    super(name, status, (MdmPrimaryDimension)primaryDimension);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.LEVEL_HIERARCHY_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespaceURI, String localName)
  {
    // Local tags are looked up first, so they win over a superclass tag with the same name.
    XMLTag tag = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == tag)
      tag = super.getPropertyXMLTag(namespaceURI, localName);
    return tag;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    return visitor.visitMdmLevelHierarchy(this, context);
  }

  public final List getLevels()
  {
    return getPropertyListValues(MdmXMLTags.LEVELS);
  }

  /**
   * Finds the level of this hierarchy for the dimension level, or creates it and appends it to the
   * levels; the second lookup under the provider lock stops two threads from both creating it.
   */
  public final MdmHierarchyLevel findOrCreateHierarchyLevel(MdmDimensionLevel dimensionLevel)
  {
    // One hierarchy level exists per dimension-level name within this hierarchy.
    String id = generateID(this, dimensionLevel.getName());
    // The lookup without the lock serves the usual case, where the level already exists.
    MetadataObject obj = getMetadataProvider().fetchMetadataObject(id);
    if (null == obj)
    {
      // This is the same lock that MdmMetadataProvider's synchronized getters use.
      synchronized (getMetadataProvider())
      {
        obj = getMetadataProvider().fetchMetadataObject(id);
        if (null == obj)
        {
          MdmLevel level = new MdmLevel(id, (short)0, this);
          addToListProperty(MdmXMLTags.LEVELS, level);
          level.setDimensionLevel(dimensionLevel);
          return level;
        }
      }
    }
    // An object already registered under the ID with another type is refused. This also applies to
    // one another thread created first.
    if (!(obj instanceof MdmHierarchyLevel))
      throw new DuplicateMetadataIDException(obj.getID());
    return (MdmHierarchyLevel)obj;
  }

  /**
   * The default member is stored as its unique value; null when none is stored.
   */
  public MdmDimensionMemberInfo getDefaultMember() throws MetadataNotFoundException
  {
    String value = getPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER);
    // An empty stored string counts as no default member.
    return (null == value || 0 == value.length()) ? null : new MdmDimensionMemberInfo(getPrimaryDimension(), value);
  }

  public void setDefaultMember(MdmDimensionMemberInfo member)
    throws MetadataNotFoundException, MdmInvalidValueException
  {
    // A null member clears the stored value.
    setPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER, null == member ? null : member.getUniqueValue());
  }
}
