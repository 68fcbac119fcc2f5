/*
 * Represents an attach action that carries an AW name string. getPropertyXMLTag resolves that tag
 * before deferring to LegacyXMLAction. Validation reports the type as unsupported for conversion.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * Attach action; its conversion is not supported.
 * @property String AWName
 */

final class LegacyXMLAttach extends LegacyXMLAction
{
  /**
   * AW_NAME is the single tag added on top of those of LegacyXMLAction.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.AW_NAME,
  };


  /**
   * Returns the stored string property directly, with no checks on its content.
   */
  String getAWName()
  {
    return getPropertyStringValue(LegacyXMLTags.AW_NAME);
  }

  protected LegacyXMLAttach(BaseMetadataProvider mdp){
    super(mdp);
  }

  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAttach.findXMLTag(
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
    return LegacyXMLTags.ATTACH_TAG;
  }

  /**
   * After the parent's checks pass, it always records an UnsupportedTypeConversion error with the
   * type name and this element's ID, then returns true. It returns false only when the parent
   * fails.
   */
  protected boolean validateState(LegacyXMLConverter xmlc)
  {
    if(!super.validateState(xmlc)) return false;
    xmlc.reportError("UnsupportedTypeConversion", new String[] {"Attach", getID()});
    return true;
  }
}
