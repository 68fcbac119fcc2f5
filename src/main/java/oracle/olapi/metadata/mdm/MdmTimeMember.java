package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A custom member of a time dimension, with the end date and time span of its period.
 */
public class MdmTimeMember extends MdmStandardMember
{
  /**
   * The end date and time span are stored and returned as plain strings; nothing here parses or
   * checks them.
   */
  private static final XMLTag[] LOCAL_TAGS = { MdmXMLTags.END_DATE, MdmXMLTags.TIME_SPAN };

  MdmTimeMember(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.TIME_MEMBER_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespaceURI, String localName)
  {
    XMLTag tag = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == tag)
      tag = super.getPropertyXMLTag(namespaceURI, localName);
    return tag;
  }

  /**
   * Only a Mdm10_1_0_3_ObjectVisitor can visit a time member; any other visitor gets null.
   */
  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    // Callers that walk mixed objects with an older visitor must allow for the null result.
    if (visitor instanceof Mdm10_1_0_3_ObjectVisitor)
      return ((Mdm10_1_0_3_ObjectVisitor)visitor).visitMdmTimeMember(this, context);
    return null;
  }

  public final String getEndDate()
  {
    return getPropertyStringValue(MdmXMLTags.END_DATE);
  }

  public final String getTimeSpan()
  {
    return getPropertyStringValue(MdmXMLTags.TIME_SPAN);
  }
}
