package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An expression that names a column.
 */
abstract public class MtmColumnExpression extends MtmValueExpression
{
  private static final XMLTag[] LOCAL_TAGS = {MtmXMLTags.COLUMN_NAME, MtmXMLTags.TABLE};

  MtmColumnExpression(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    XMLTag tag = findXMLTag(localName, namespace, LOCAL_TAGS);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }
}
