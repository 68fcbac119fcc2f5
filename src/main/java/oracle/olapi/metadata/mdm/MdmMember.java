package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.Source;

/**
 * Interface MdmMember - a member of an MdmPrimaryDimension.
 * 
 *
 */
public interface MdmMember
{

  /**
   * Get the MdmPrimaryDimension that owns this member.
   * @return The owner MdmPrimaryDimension
   */
  public MdmPrimaryDimension getOwnerDimension();

  /**
   * Get the value for this member
   * @return The value for this member
   */
  public String getValue();
  
  /** 
   * Get component local value for this member 
   */
  public String getLocalValue();

  /**
   * Get the level for this member
   */
  public MdmLevel getLevel();
  
  /** 
   * Get the component level depth
   */
  public int getLevelDepth();

  /**
   * Get the parent value for this member 
   * @return The parent value
   */
  public String getParentValue();
  
  /** 
   * Get component parent local value for this member 
   */
  public String getParentLocalValue();

  
  /**
   * Get the parent level for this member.
   * @return Returns the parent level 
   */
  public MdmLevel getParentLevel();
  
  /**
   * Get the full description
   * @return The full description 
   */
  public String getDescription();

  /**
   * Get the short description
   * @return Short description 
   */
  public String getShortDescription();
  
  /**
   * Get the member source
   * @return Member source
   */
  public Source getSource();
  
  /**
   * Get the member dataType
   * @return member data type
   */
  public FundamentalMetadataObject getDataType();

  /**
   * Get the member precedence in the hierarchy.
   * @return Member precedence
   */
  public int getPrecedence();
}
