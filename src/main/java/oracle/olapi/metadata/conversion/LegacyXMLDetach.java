/*
 * Represents a legacy detach action that names an analytic workspace and is never converted. When
 * the superclass accepts its state, validateState reports an unsupported type, yet still returns
 * the superclass result.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

final class LegacyXMLDetach extends LegacyXMLAction
{
  /**
   * AW_NAME is the only local tag; any other tag falls through to the superclass in
   * getPropertyXMLTag.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    LegacyXMLTags.AW_NAME
  };
  
  protected LegacyXMLDetach(BaseMetadataProvider inMetadataProvider)
  {
    super(inMetadataProvider);
  }

  String getAWName()
  {
    return getPropertyStringValue(LegacyXMLTags.AW_NAME);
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
    return LegacyXMLTags.DETACH_TAG;
  }

  protected boolean validateState(LegacyXMLConverter inConverter)
  {
    boolean isValid = super.validateState(inConverter);    
    
    if ( isValid )
    {
      inConverter.reportError( "UnsupportedTypeConversion", 
          new String[]{"Detach", this.getID()});
    }
    
    return isValid;
  }
}
