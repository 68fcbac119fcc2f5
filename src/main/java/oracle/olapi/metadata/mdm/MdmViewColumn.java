package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 * A column of the ET view of its owner. Its name is the one stored in the owner under the column
 * name tag, or the default name given at creation when none is stored.
 */
public final class MdmViewColumn implements MdmQueryColumn
{
  private final MdmViewColumnOwner m_Owner;
  private final String m_Name;
  private final XMLTag m_NameTag;
  private final SQLDataType m_DataType;

  MdmViewColumn(MdmViewColumnOwner owner, String name, XMLTag nameTag)
  {
    this(owner, name, nameTag, null);
  }

  MdmViewColumn(MdmViewColumnOwner owner, String name, XMLTag nameTag, SQLDataType dataType)
  {
    m_Owner = owner;
    m_Name = name;
    m_NameTag = nameTag;
    m_DataType = dataType;
  }

  public String getName()
  {
    // The owner must also be an MdmObject, or this cast fails. A stored empty name falls back to
    // the default name, just like null.
    String name = ((MdmObject)m_Owner).getColumnName(m_NameTag);
    return (null == name || 0 == name.length()) ? m_Name : name;
  }

  public SQLDataType getSQLDataType()
  {
    // With no type of its own, the column reads the owner's type on every call, so it follows
    // later changes to the owner.
    return (null == m_DataType) ? m_Owner.getSQLDataType() : m_DataType;
  }

  public BaseMetadataObject getColumnObject()
  {
    // The owner must also be a BaseMetadataObject, or this cast fails.
    return (BaseMetadataObject)m_Owner;
  }
}
