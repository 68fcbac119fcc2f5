/*
 * Abstract base for allocation elements, holding a calculation order, an NA operator string, an
 * allocation operator and an allocation argument read from legacy XML. Subclasses add their own
 * tags and element tag. This class's getPropertyXMLTag resolves the four shared tags before
 * deferring to LegacyXMLBaseObject.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * Allocation.
 * @property Calculation Order
 * @property NA Operator
 * @property LegacyXMLAllocationOperator AllocationOperator
 * @property LegacyXMLAllocationArgument AllocationArgument
 */

abstract class LegacyXMLAllocation extends LegacyXMLBaseObject
{
  /**
   * Tags common to every allocation subclass; each subclass checks its own LOCAL_TAGS first and
   * then reaches these through super.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.CALCULATION_ORDER,
    LegacyXMLTags.NA_OPERATOR,
    LegacyXMLTags.ALLOCATION_OPERATOR,
    LegacyXMLTags.ALLOCATION_ARGUMENT,

  };

  protected LegacyXMLAllocation(BaseMetadataProvider mdp)
  {
    super(mdp);
  }
  
  /**
   * Passes 0 as the default value for when the calculation order property is absent.
   */
  final int
  getCalculationOrder()
  {
    return getPropertyIntegerValue(LegacyXMLTags.CALCULATION_ORDER, 0);
  }

  /**
   * The NA operator is kept as the raw string from the XML, without interpretation here.
   */
  final String
  getNaOperator()
  {
    return this.getPropertyStringValue(LegacyXMLTags.NA_OPERATOR);
  }

  final LegacyXMLAllocationOperator
  getAllocationOperator()
  {
    return (LegacyXMLAllocationOperator)this.getPropertyObjectValue(
                                    LegacyXMLTags.ALLOCATION_OPERATOR);
  }

  LegacyXMLAllocationArgument
  getAllocationArgument()
  {
    return (LegacyXMLAllocationArgument)this.getPropertyObjectValue(
                                          LegacyXMLTags.ALLOCATION_ARGUMENT);
  }
  
  
  
  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAllocation.findXMLTag(
                                  namespace,
                                  localName,
                                  LOCAL_TAGS);

    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(namespace, localName);
    }

    return xmlTag;
  }
}
