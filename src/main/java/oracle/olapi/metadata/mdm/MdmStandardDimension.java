/*
 * Represents a primary dimension that also keeps a list of custom standard members in its
 * STANDARD_MEMBER_REF list property. New members are built by the custom object factory of this
 * dimension's metadata provider, and the list can be read and edited with the add and remove
 * methods. XML property lookup checks that one local tag first and otherwise defers to the
 * superclass. Visitors are dispatched to visitMdmStandardDimension.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 *  <p><code>MdmStandardDimension</code> represents a standard dimension, which
 *     is a <code>MdmPrimaryDimension</code> that may contain custom
 *     members (<code>MdmStandardMember</code>s).</p>
 */


public final
class MdmStandardDimension extends MdmPrimaryDimension
{

  /**
   * Only tag this class adds to the property tags its superclass already knows; getPropertyXMLTag
   * searches it first.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {MdmXMLTags.STANDARD_MEMBER_REF};

  /**
   * Used when the dimension is read from XML, so its properties are filled in afterwards rather
   * than passed in here.
   */
  MdmStandardDimension(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object arg)
  {
    return visitor.visitMdmStandardDimension(this, arg);
  }

  /**
   * The element tag under which a standard dimension is written to and read from XML.
   */
  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.STANDARD_DIMENSION_TAG;
  }


  /**
   * Constructor
   */
  public MdmStandardDimension( String      name
                              ,String      id
                              ,short       persistenceType
                              ,BaseMetadataProvider metadataProvider
  )
  {
    super(name, id, persistenceType, metadataProvider);
  }


  /**
   * Creates a new custom standard member of current dimension
   * with a parent from the same level
   */
  public MdmStandardMember createCustomMember(
                                          String       localValue,
                                          MdmLevel level,
                                          String       parentValue,
                                          Source       source,
                                          int 		   precedence)
  {
    // Passes this dimension as the owner, so the factory always builds the member for it; the
    // parent is named only by value, with no separate parent level.
    return ((MdmMetadataProvider)getBaseMetadataProvider()).getMdmCustomObjectFactory().createStandardCustomMember(
                                                        localValue,
                                                        this,
                                                        level,
                                                        parentValue,
                                                        source,
														precedence);
  }

  /**
   * Creates a new custom standard member of current dimension
   * with a parent from a different level
   */
  public MdmStandardMember createCustomMember(
                                          String       localValue,
                                          MdmLevel level,
                                          String       parentValue,
                                          MdmLevel parentLevel,
                                          Source       source,
                                          int 		   precedence)
  {
    // Same as the overload above, except that an explicit parent level is given for a parent that
    // sits on a different level from the new member.
    return ((MdmMetadataProvider)getBaseMetadataProvider()).getMdmCustomObjectFactory().createStandardCustomMember(
                                                        localValue,
                                                        this,
                                                        level,
                                                        parentValue,
                                                        parentLevel,
                                                        source,
														precedence);
  }

  /**
   * Creates a new custom standard member of current dimension
   * for a  value hierarchy
   */
  public MdmStandardMember createCustomMember(
                                          String localValue,
                                          MdmValueHierarchy valueHierarchy,
                                          Source            source,
                                          int 				precedence)
  {
    // Qualifies the member by a value hierarchy instead of a level, so no level or parent value is
    // passed.
    return ((MdmMetadataProvider)getBaseMetadataProvider()).getMdmCustomObjectFactory().createStandardCustomMember(
                                                        localValue,
                                                        this,
                                                        valueHierarchy,
                                                        source,
														precedence);
  }

  /**
   * Gets the XMLTag for the parameter local name
   */
  protected XMLTag getPropertyXMLTag(String xmlNamespaceURI,
		                             String qName)
  {
    // A match on STANDARD_MEMBER_REF wins; any other name is resolved by the superclass chain.
    XMLTag xMLTag = findXMLTag(xmlNamespaceURI,qName, LOCAL_TAGS);
	if(null == xMLTag)
	  return super.getPropertyXMLTag(xmlNamespaceURI, qName);

	return xMLTag;
  }


  /////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // 	Implementation of MdmStandardDimension
  //
  /////////////////////////////////////////////////////////////////////////////////////////////////
  /**
    *	Gets the custom standard members of current dimension.
    */
  public final List
    getCustomMembers()
  {
    // Read from the same list property that addCustomMember and removeCustomMember change.
    return (List)getPropertyListValues(MdmXMLTags.STANDARD_MEMBER_REF);
  }

  /**
    *	Adds a <code>MdmStandardMember</code> to the current dimension.
    */
  public final void
    addCustomMember(MdmStandardMember standardMember)
  {
    // Only adds to the list property; the member's own containing dimension is set elsewhere,
    // through MdmStandardMember.setStandardDimension.
    addToListProperty(MdmXMLTags.STANDARD_MEMBER_REF, standardMember);
  }

  /**
    *	Removes the specified custom standard member.
    */
  public final void
    removeCustomMember(MdmStandardMember standardMember)
  {
    // Removes the member from this dimension's list property only.
    removeFromListProperty(MdmXMLTags.STANDARD_MEMBER_REF, standardMember);
  }


  //-----------------------------------------------------------------------------
  //
  // Package scope methods
  //
  //-----------------------------------------------------------------------------
  final List getMembers()
  {
    // Within the package the members of a standard dimension are exactly its custom members.
    return getCustomMembers();
  }

}
