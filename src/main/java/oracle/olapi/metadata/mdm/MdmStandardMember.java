package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * <code>MdmStandardMember</code> is a custom member of a standard dimension.
 */

public
class MdmStandardMember
  extends MdmSource
  implements MdmMember
{

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // 	Internal methods
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
    *  Constructs a <code>MdmStandardMember</code> object.
    */
  public
    MdmStandardMember(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.STANDARD_MEMBER_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object arg)
  {
    // Only a Mdm10_1_0_3_ObjectVisitor can visit a standard member. Any other visitor gets null
    // and visits nothing.
    Mdm10_1_0_3_ObjectVisitor targetVisitor = null;
    try
    {
      targetVisitor = (Mdm10_1_0_3_ObjectVisitor)visitor;
    }
    catch(ClassCastException cce)
    {
    	return null;
    }
    return targetVisitor.visitMdmStandardMember(this, arg);
  }

  /**
   * Get the XMLTag for the parameter local name
   */
  protected XMLTag getPropertyXMLTag(String xmlNamespaceURI,
                                     String qName)
  {
    // check locally
    if(MdmXMLTags.PARENT.matches(xmlNamespaceURI, qName))
      return MdmXMLTags.PARENT;
    else if(MdmXMLTags.PRECEDENCE.matches(xmlNamespaceURI, qName))
  	  return MdmXMLTags.PRECEDENCE;
    else if(MdmXMLTags.LEVEL_REF.matches(xmlNamespaceURI, qName))
    {
  	  return MdmXMLTags.LEVEL_REF;
    }
    else if(MdmXMLTags.VALUE_HIER_REF.matches(xmlNamespaceURI, qName))
  	  return MdmXMLTags.VALUE_HIER_REF;
    else if(MdmXMLTags.PARENT_LEVEL_REF.matches(xmlNamespaceURI, qName))
    {
  	  return MdmXMLTags.PARENT_LEVEL_REF;
    }
    else
      return super.getPropertyXMLTag(xmlNamespaceURI, qName);
  }

  /**
    *	 Returns the precedence of the member. The default is 10.
    */
  public int getPrecedence()
  {
    // Returns 10 when no precedence has been set.
    return getPropertyIntegerValue(MdmXMLTags.PRECEDENCE, 10);
  }

  public void setPrecedence(int precedence)
  {
    setPropertyIntegerValue(MdmXMLTags.PRECEDENCE, precedence);
  }

  /**
  *	 Returns the dimension which owns this standard member
  */
  public MdmPrimaryDimension getOwnerDimension()
  {
    // A member is qualified by a level or by a value hierarchy. With neither set, the
    // value-hierarchy branch dereferences null.
    if(getLevel() != null)
      return getLevel().getPrimaryDimension();
    else
      return getValueHierarchy().getPrimaryDimension();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // 	Implementation of MdmMember
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
    * Gets the value of this member; converted to a unique value when
    * the metadata provider uses unique values.
    */
  public String getValue()
  {
  	// The local value is the object's name. When unique values are on, it is converted against the
  	// level if one is set, otherwise against the value hierarchy.
  	String localValue = getLocalValue();

/* Code to Support Local and Unique value switching */
    MdmMetadataProvider metaProv = getMetadataProvider();	
    if(metaProv.usingUniqueValues())
	{
		if(getLevel() != null)
			localValue = metaProv.getValueConverter().convertLocalValueToUniqueValue(metaProv,getLevel(), localValue );
		else
			localValue = metaProv.getValueConverter().convertLocalValueToUniqueValue(metaProv,getValueHierarchy(), localValue );
	}
	
	/* Code to Support Local and Unique value switching ends */
	
  	return localValue;
  }

  /**
   * Gets the local member value within the level. This may not be
   * unique across the dimension, but should be unique at the level
   * to which it belongs.
   */
  public String getLocalValue()
  {
    return getName();
  }

  /**
   *    Get the level that qualifies this member.
   *    Null if value hierarchy is qualifying this member
   */
  public MdmLevel getLevel()
  {
    return (MdmLevel)getPropertyObjectValue(MdmXMLTags.LEVEL_REF);
  }

  public void setLevel(MdmLevel level)
  {
    setPropertyObjectValue(MdmXMLTags.LEVEL_REF, level);
  }

  public MdmValueHierarchy getValueHierarchy()
  {
    return (MdmValueHierarchy)getPropertyObjectValue(MdmXMLTags.VALUE_HIER_REF);
  }

  public void setValueHierarchy(MdmValueHierarchy valueHierarchy)
  {
    setPropertyObjectValue(MdmXMLTags.VALUE_HIER_REF, valueHierarchy);
  }

  /**
   * Gets the level depth of this member: the depth of the qualifying
   * MdmLevel, or 0 if no level qualifies the member.
   */
  public int getLevelDepth()
  {
    // A member placed in a value hierarchy has no level and reports depth 0.
    if(getLevel() == null)
      return 0;
    else
      return getLevel().getLevelDepth();
  }

  /**
   * Gets the parent's value.
   */
  public String getParentValue()
  {
    MdmMetadataProvider metaProv = getMetadataProvider();
    String localParentValue      = getParentLocalValue();
    // A missing parent value stays null in both modes. The unique-value conversion uses the
    // parent's level, not the member's own level.
    if (localParentValue != null)
    {
	  if(metaProv.usingUniqueValues())
	  {
		  return metaProv.getValueConverter().convertLocalValueToUniqueValue(metaProv,getParentLevel(),localParentValue );
	  }
	  else
	  {
		   return localParentValue;
	  }
  	}
    else
    return localParentValue;
  }

  /**
   * Gets the parent's local value within the level.
   * This may not be unique across the dimension.
   */
  public String getParentLocalValue()
  {
    return getPropertyStringValue(MdmXMLTags.PARENT);
  }

  public void setParentLocalValue(String parentLocalValue)
  {
    setPropertyStringValue(MdmXMLTags.PARENT, parentLocalValue);
  }

  /**
   * Gets the level of the parent.
   */
  public MdmLevel getParentLevel()
  {
    return (MdmLevel)getPropertyObjectValue(MdmXMLTags.PARENT_LEVEL_REF);
  }

  public void setParentLevel(MdmLevel level)
  {
    setPropertyObjectValue(MdmXMLTags.PARENT_LEVEL_REF, level);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // 	Implementation of MetadataObject
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Standard members do not create a source definition.
   */
  void initializeSourceDefinition()  {}

  public final MdmStandardDimension getStandardDimension()
  {
    // Assumes the container is a standard dimension; any other container fails the cast.
    return (MdmStandardDimension)getContainedByObject();
  }

  final void setStandardDimension(MdmStandardDimension dimension)
  {
    setContainedByObject(dimension);
  }

  public MetadataObject getType()
  {
    // With no type, getDataType() on a member ends at the first step and returns null.
    return null;
  }
}
