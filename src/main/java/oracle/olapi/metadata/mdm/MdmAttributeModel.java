package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.Assignment;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.LiteralQualification;
import oracle.olapi.data.source.Qualification;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.XMLTag;

/**
 * Model of an attribute. It generates automatic assignments when its attribute is one of a
 * dimension's built-in attributes.
 */
public class MdmAttributeModel extends MdmDimensionedObjectModel
{
  public MdmAttributeModel( MdmMetadataProvider metadataProvider )
  {
    super( metadataProvider );
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ATTRIBUTE_MODEL_TAG;
  }

  /**
   * @see MdmObject#acceptVisitor(MdmObjectVisitor, Object)
   * @param visitor
   */
  public Object acceptVisitor( MdmObjectVisitor visitor, Object param )
  {
    // A visitor that does not implement Mdm10_1_0_3_ObjectVisitor gets null instead of a
    // ClassCastException.
    Mdm10_1_0_3_ObjectVisitor typedVisitor = null;
    try
    {
      typedVisitor = (Mdm10_1_0_3_ObjectVisitor) visitor;
    } catch( ClassCastException e )
    {
      return null;
    }
    return typedVisitor.visitMdmAttributeModel( this, param );
  }

  //////////////////
  // Parent Model //
  //////////////////

  public final List getParentModels()
  {
    // An attribute model has no parent models. Each call returns a new empty list.
    return new ArrayList();
  }

  //////////////
  // Property //
  //////////////

  public final MdmAttribute getMdmAttribute()
  {
    return (MdmAttribute)
           getPropertyObjectValue( MdmXMLTags.CONTAINER_ATTRIBUTE );
  }

  public final MdmDimensionedObject getMdmDimensionedObject()
  {
    return getMdmAttribute();
  }

  public final void setMdmAttribute( MdmAttribute attribute )
  {
    setPropertyObjectValue( MdmXMLTags.CONTAINER_ATTRIBUTE, attribute );
  }

  /**
   * This returns the tag that describes the
   * contained-by property, i.e. the parent
   * output of the object
   * @return the XMLTag
   */
  public static final XMLTag classGetContainedByPropertyTag()
  {
    return MdmXMLTags.CONTAINER_ATTRIBUTE;
  }

  protected XMLTag getPropertyXMLTag( String namespaceURI, String localName )
  {
    if( MdmXMLTags.CONTAINER_ATTRIBUTE.matches( namespaceURI, localName ) )
      return MdmXMLTags.CONTAINER_ATTRIBUTE;
    else
      return super.getPropertyXMLTag( namespaceURI, localName );
  }


  ///////////////////////
  // Auto-Assignments  //
  ///////////////////////

  /**
   * @see oracle.olapi.metadata.mdm.MdmDimensionedObjectModel#getAutoAssignments()
   */
  public List getAutoAssignments()
  {
    // Only the first dimension is used. An empty dimension list makes get(0) throw
    // IndexOutOfBoundsException before any check.
    List retVal = new ArrayList();

    // Get a handle to the target dimension and determine if we have auto-assignments
    MdmPrimaryDimension dim = (MdmPrimaryDimension) getDimensions().get( 0 );
    DataProvider dp = getType().getDataProvider();
     // verify that we have a list of auto-assingments
    if( !hasAutoAssignments( dim ) )
      return retVal;
    // Generate the assignments for the list of dimension members.
    Iterator iter = dim.getMembers().iterator();
    // Each member gets one assignment. It is qualified on that member's value, holds the matching
    // constant and carries the member's precedence.
    while( iter.hasNext() )
    {
      MdmMember member = (MdmMember)iter.next();
      LiteralQualification qual =
        new LiteralQualification( dim.getSource(), member.getValue() );
      retVal.add( new Assignment( this,
                                  new Qualification[]{ qual },
                                  createAssignedSource( dp, dim, member ),
                                  member.getPrecedence() ) );
    }
    return retVal;
  }

  /**
   * @param dim the dimension to check
   * @return boolean attribute is a description attribute referenced by
   * the hierarchy.
   */
  private boolean hasAutoAssignments( MdmPrimaryDimension dim )
  {
    // Matching is by identity (==) against the dimension's built-in attributes, so an equal but
    // distinct attribute object does not match.
    boolean retVal =
      getMdmAttribute() == dim.getShortValueDescriptionAttribute() ||
      getMdmAttribute() == dim.getValueDescriptionAttribute() ||
      getMdmAttribute() == dim.getLocalValueAttribute() ||
      getMdmAttribute() == dim.getLevelAttribute() ||
      getMdmAttribute() == dim.getLevelDepthAttribute() ||
      getMdmAttribute() == dim.getParentAttribute();
    // Time dimensions add end date and time span to the auto-assigned attributes.
    if ( !retVal && dim instanceof MdmTimeDimension )
    {
      MdmTimeDimension td = (MdmTimeDimension) dim;
      retVal = getMdmAttribute() == td.getEndDateAttribute() ||
               getMdmAttribute() == td.getTimeSpanAttribute();
    }
    return retVal;
  }

  /**
   * @param dp DataProvider to use when creating the sources.
   * @param dim the dimension whose attributes are compared
   * @param member The member to create the assigned source for
   * @return The SOURCE which the assignment should point to.
   */
  private Source createAssignedSource( DataProvider dp,
                                       MdmPrimaryDimension dim,
                                       MdmMember member )
  {
    // These checks mirror hasAutoAssignments. A non-null source is only expected for the
    // attributes listed there.
    if( getMdmAttribute() == dim.getShortValueDescriptionAttribute() )
      return dp.createConstantSource( member.getShortDescription() );
    if( getMdmAttribute() == dim.getValueDescriptionAttribute() )
      return dp.createConstantSource( member.getDescription() );
    if( getMdmAttribute() == dim.getLocalValueAttribute() )
      return dp.createConstantSource( member.getLocalValue() );
    // The level attribute is assigned the level's ID, not its name.
    if( getMdmAttribute() == dim.getLevelAttribute() )
      return dp.createConstantSource( member.getLevel().getID() );
    if( getMdmAttribute() == dim.getLevelDepthAttribute() )
      return dp.createConstantSource( member.getLevelDepth() );
    if( getMdmAttribute() == dim.getParentAttribute() )
      return dp.createConstantSource( member.getParentValue() );
    if( dim instanceof MdmTimeDimension )
    {
      MdmTimeDimension td = (MdmTimeDimension) dim;
      // This assumes every member of a time dimension is an MdmTimeMember; any other member type
      // fails the cast.
      MdmTimeMember tm = (MdmTimeMember) member;
      if( getMdmAttribute() == td.getEndDateAttribute() )
      {
        return dp.createConstantSource( tm.getEndDate() );
      }
      else if( getMdmAttribute() == td.getTimeSpanAttribute() )
      {
        return dp.createConstantSource( tm.getTimeSpan() );
      }
    }
    // Any other attributes like custom attributes are not auto-assigned
    return null;
  }
}
