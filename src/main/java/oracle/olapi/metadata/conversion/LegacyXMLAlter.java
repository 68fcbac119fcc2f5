/*
 * Represents an alter action that declares no properties of its own. Its validation reports the
 * type as unsupported for conversion.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * Alter action; its conversion is not supported.
 */

final class LegacyXMLAlter extends LegacyXMLAction
{
  /**
   * Empty, so every property lookup falls through to LegacyXMLAction.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    
  };

  protected LegacyXMLAlter(BaseMetadataProvider mp){
    super(mp);
  }

  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAlter.findXMLTag(
                                 namespace,
                                 localName,
                                 LOCAL_TAGS);

    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(namespace, localName);
    }

    return xmlTag;
  }


  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.ALTER_TAG;
  }

  /**
   * Returns false only if the parent's checks fail. Otherwise it records an
   * UnsupportedTypeConversion error with the type name and this element's ID and returns true.
   */
  protected boolean validateState(LegacyXMLConverter xmlc)
  {
    if(!super.validateState(xmlc)) return false;
    xmlc.reportError("UnsupportedTypeConversion", new String[] {"Alter", getID()});
    return true;
  }
}
