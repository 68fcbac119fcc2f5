/*
 * Represents a legacy XML allocation solve that references source, target and base measures and an
 * allocation definition. Each accessor casts the object stored under its reference tag.
 * getPropertyXMLTag resolves these four tags before deferring to LegacyXMLSolve, and getXMLTag
 * supplies the element's own tag.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * AllocationSolve.
 * @property LegacyXMLMeasure Source
 * @property LegacyXMLMeasure Target
 * @property LegacyXMLMeasure Base
 * @property LegacyXMLAllocationDefinition AllocationDefinition
 */

final class LegacyXMLAllocationSolve extends LegacyXMLSolve
{

  /**
   * Reference tags specific to an allocation solve; all other names go to LegacyXMLSolve.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.SOURCE_REF,
    LegacyXMLTags.TARGET_REF,
    LegacyXMLTags.BASE_REF,
    LegacyXMLTags.ALLOCATION_DEFINITION_REF
  };

  /**
   * The source, target and base are single measures, unlike the aggregation solve's list of
   * targets.
   */
  LegacyXMLMeasure
  getSource()
  {
    return (LegacyXMLMeasure)this.getPropertyObjectValue(
                                                    LegacyXMLTags.SOURCE_REF);
  }

  LegacyXMLMeasure
  getTarget()
  {
    return (LegacyXMLMeasure)this.getPropertyObjectValue(
                                                    LegacyXMLTags.TARGET_REF);
  }

  LegacyXMLMeasure
  getBase()
  {
    return (LegacyXMLMeasure)this.getPropertyObjectValue(
                                                       LegacyXMLTags.BASE_REF);
  }

  /**
   * The referenced definition is a LegacyXMLAllocationDefinition, whose validation reports its
   * type as unsupported.
   */
  LegacyXMLAllocationDefinition
  getAllocationDefinition()
  {
    return (LegacyXMLAllocationDefinition)this.
      getPropertyObjectValue(LegacyXMLTags.ALLOCATION_DEFINITION_REF);
  }

  protected LegacyXMLAllocationSolve(BaseMetadataProvider mp) {
    super(mp);
  }


  /**
   * Local tags win over any same-named tag in the parent chain.
   */
  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAllocationSolve.findXMLTag(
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
   * Identifies this element as an allocation solve.
   */
  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.ALLOCATION_SOLVE_TAG;
  }
  
}
