/*
 * Adds three properties to a primary dimension: an end date attribute, a time span attribute and a
 * list of time member references. Each is keyed by an MdmXMLTags constant and stored through the
 * inherited property accessors, so reading and writing go through the same tag objects that the
 * getters and setters use.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension of time periods; its members are time members, and its end date and time
 * span attributes are assigned from them.
 */
public final class MdmTimeDimension extends MdmPrimaryDimension
{
  /**
   * Searched before the superclass tags, so these three element names resolve to these tag objects
   * when a time dimension is read.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    MdmXMLTags.END_DATE_ATTRIBUTE,
    MdmXMLTags.TIME_SPAN_ATTRIBUTE,
    MdmXMLTags.TIME_MEMBER_REF
  };

  MdmTimeDimension(MdmMetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  public MdmTimeDimension(String name, String id, short persistenceType,
                          BaseMetadataProvider metadataProvider)
  {
    super(name, id, persistenceType, metadataProvider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.TIME_DIMENSION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespaceURI, String localName)
  {
    XMLTag tag = findXMLTag(namespaceURI, localName, LOCAL_TAGS);
    if (null == tag)
      tag = super.getPropertyXMLTag(namespaceURI, localName);
    return tag;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
  {
    return visitor.visitMdmTimeDimension(this, context);
  }

  public final MdmAttribute getEndDateAttribute()
  {
    // The cast relies on the value stored under this tag being an MdmAttribute, as
    // setEndDateAttribute stores it.
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.END_DATE_ATTRIBUTE);
  }

  public final void setEndDateAttribute(MdmAttribute attribute)
  {
    setPropertyObjectValue(MdmXMLTags.END_DATE_ATTRIBUTE, attribute);
  }

  public final MdmAttribute getTimeSpanAttribute()
  {
    return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.TIME_SPAN_ATTRIBUTE);
  }

  public final void setTimeSpanAttribute(MdmAttribute attribute)
  {
    setPropertyObjectValue(MdmXMLTags.TIME_SPAN_ATTRIBUTE, attribute);
  }

  final List getMembers()
  {
    // Package-private, so only code in this package can reach the member list, which is read as a
    // list property.
    return getPropertyListValues(MdmXMLTags.TIME_MEMBER_REF);
  }
}
