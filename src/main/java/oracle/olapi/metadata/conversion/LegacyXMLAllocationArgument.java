/*
 * Represents the argument of an allocation as a repeating list of parameters read from legacy XML.
 * getPropertyXMLTag resolves the parameters tag locally and passes any other name to
 * LegacyXMLBaseObject.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * Allocation argument.
 * @property Repeating LegacyXMLParameter Parameters
 */

final class LegacyXMLAllocationArgument extends LegacyXMLBaseObject
{
  /**
   * PARAMETERS is a repeating property, so it is read back through getPropertyListValues.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.PARAMETERS,
  };

  List<LegacyXMLParameter>
  getParameters()
  {
    return this.getPropertyListValues(LegacyXMLTags.PARAMETERS);
  }

  protected LegacyXMLAllocationArgument(BaseMetadataProvider mp) {
    super(mp);
  }

  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAllocationArgument.findXMLTag(
                                    namespace,
                                    localName,
                                    LOCAL_TAGS);

    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(namespace, localName);
    }

    return xmlTag;
  }


  /**
   * Identifies this element as an allocation argument when matched against the XML.
   */
  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.ALLOCATION_ARGUMENT_TAG;
  }
  
}
