package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy whose members are related by parent values alone, without levels.
 */
public class MdmValueHierarchy extends MdmHierarchy
{
  MdmValueHierarchy(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  /**
   * The ID is generated from the primary dimension and the name.
   */
  MdmValueHierarchy(String id, String name, short status, BaseMetadataObject primaryDimension)
  {
    super(name, status, (MdmPrimaryDimension)primaryDimension);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.VALUE_HIERARCHY_TAG;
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
    String value = getPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER);
    return (null == value || 0 == value.length()) ? null : new MdmDimensionMemberInfo(getPrimaryDimension(), value);
  }

  public void setDefaultMember(MdmDimensionMemberInfo member)
    throws MetadataNotFoundException, MdmInvalidValueException
  {
    setPropertyStringValue(MdmXMLTags.DEFAULT_MEMBER, null == member ? null : member.getUniqueValue());
  }
}
