/*
 * Base class for expressions that carry a column data type. The type is kept as a string under
 * COLUMN_DATA_TYPE.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An expression that gives values of one data type.
 */
abstract public class MtmValueExpression extends MtmExpression
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.COLUMN_DATA_TYPE};

  MtmValueExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public void setDataType(MtmDataType value) {
    // Only the data type's name is stored, not the object itself. A null value throws
    // NullPointerException at getName.
    setPropertyStringValue(MtmXMLTags.COLUMN_DATA_TYPE, value.getName());
  }
}
