/*
 * Metadata object that links a target custom member to a member expression, both held as
 * properties. It is contained by an MdmModel, which also feeds its ID. Only visitors of type
 * Mdm11_ObjectVisitor get a visit; any other visitor receives null.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;

public class MdmAssignment extends MdmObject
{
  /**
   * Tags this class resolves itself before deferring to the inherited lookup.
   */
  private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.CUSTOM_MEMBER,
                                               MdmXMLTags.MEMBER_EXPRESSION };

  MdmAssignment( MdmMetadataProvider metadataProvider )
  {
    super( metadataProvider );
  }

  /**
   * The ID is generated from the model and name. The model is passed as the containing object,
   * which getMdmModel casts back.
   */
  MdmAssignment( String name, short loadSaveBits, MdmModel model )
  {
    super( model.getBaseMetadataProvider(), name,
           generateID( model, name ), loadSaveBits,
           model );
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ASSIGNMENT_TAG;
  }

  protected XMLTag getPropertyXMLTag( String namespaceURI, String localName )
  {
    // The local tags are tried first, so CUSTOM_MEMBER and MEMBER_EXPRESSION are resolved here and
    // any other name falls through to the superclass.
    XMLTag result = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == result)
    {
      result = super.getPropertyXMLTag(namespaceURI, localName);
    }
    return result;
  }

  /**
   * @see MdmObject#acceptVisitor(MdmObjectVisitor, Object)
   * @param visitor
   */
  public Object acceptVisitor( MdmObjectVisitor visitor, Object param )
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor) visitor).visitMdmAssignment( this, param );
    else
      return null;
  }

  /**
   * @return  the model this assignment is contained by.
   */
  public MdmModel getMdmModel()
  {
    return (MdmModel)getContainedByObject();
  }

  /**
   * @return the member expression value of this assignment.
   */
  public Expression getMemberExpression()
  {
    return (Expression)getPropertyObjectValue( MdmXMLTags.MEMBER_EXPRESSION );
  }

  /**
   * @param expression  the expression to set.
   */
  public void setMemberExpression( Expression expression )
  {
    setPropertyObjectValue( MdmXMLTags.MEMBER_EXPRESSION, expression );
  }

  /**
   * @return  the target custom member.
   */
  public MdmCustomMember getCustomMember()
  {
    return (MdmCustomMember)
           getPropertyObjectValue( MdmXMLTags.CUSTOM_MEMBER );
  }

  /**
   * @param cm  the target custom member.
   */
  public void setCustomMember( MdmCustomMember cm )
  {
    setPropertyObjectValue( MdmXMLTags.CUSTOM_MEMBER, cm );
  }
}
