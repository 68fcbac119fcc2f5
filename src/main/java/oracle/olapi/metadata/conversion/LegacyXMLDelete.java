/*
 * Represents a legacy delete action that has no properties of its own and is never converted. When
 * the superclass accepts its state, validateState reports an unsupported type, yet still returns
 * the superclass result.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLDelete extends LegacyXMLAction
{
  /**
   * Empty, so every property tag is resolved by the superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
  };

  protected LegacyXMLDelete(BaseMetadataProvider inMetadataProvider)
  {
    super(inMetadataProvider);
  }

  protected XMLTag getPropertyXMLTag(String namespace, String localPart)
  {
    XMLTag xmlTag = findXMLTag(namespace, localPart, LOCAL_TAGS);

    if ( null == xmlTag )
    {
      xmlTag = super.getPropertyXMLTag(namespace, localPart);
    }

    return xmlTag;
  }

  protected XMLTag getXMLTag()
  {
    return LegacyXMLTags.DELETE_TAG;
  }

  protected boolean validateState(LegacyXMLConverter inConverter)
  {
    boolean isValid = super.validateState(inConverter);    

    if ( isValid )
    {
      inConverter.reportError("UnsupportedTypeConversion", 
          new String[]{"Delete", this.getID()});
    }

    return isValid;
  }
}
