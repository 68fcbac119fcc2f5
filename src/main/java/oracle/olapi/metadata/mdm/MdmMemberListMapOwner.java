package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mapping.MemberListMap;

/**
 * Interface for objects that own member list maps
 * 
 *
 */
public interface MdmMemberListMapOwner
{
  /**
   * Get map
   * @return member list map
   */
  public MemberListMap getMemberListMap();

  /**
   * Find or create map
   * @return member list map
   */
  public MemberListMap findOrCreateMemberListMap();

  /**
   * Set the member list map
   * @param map The member list map
   */
  public void setMemberListMap(MemberListMap map);
}
