/*
 * Represents an allocation operator that carries a single operator type property.
 * getPropertyXMLTag resolves the operator-type tag locally and defers other names to
 * LegacyXMLBaseObject. It is the type that LegacyXMLAllocation returns from its allocation
 * operator property.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * AllocationOperator.
 * @property LegacyXMLOperatorType OperatorType
 */

final class LegacyXMLAllocationOperator extends LegacyXMLBaseObject
{
  /**
   * OPERATOR_TYPE is the only tag this element adds.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.OPERATOR_TYPE
  };

  /**
   * Casts the object stored under OPERATOR_TYPE to LegacyXMLOperatorType.
   */
  LegacyXMLOperatorType
  getOperatorType()
  {
    return (LegacyXMLOperatorType)this.getPropertyObjectValue(
                                          LegacyXMLTags.OPERATOR_TYPE);
  }
  

  protected LegacyXMLAllocationOperator(BaseMetadataProvider mp){
    super(mp);
  }


  /**
   * Checks the local tag first; any other name is resolved by the base object.
   */
  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAllocationOperator.findXMLTag(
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
    return LegacyXMLTags.ALLOCATION_OPERATOR_TAG;
  }
  
}
