/*
 * Represents a legacy XML allocation definition with source value, child lock and dead lock
 * strings and a repeating list of allocations. The accessors return the stored properties, and
 * getPropertyXMLTag resolves these four tags before deferring to LegacyXMLSolveDefinition.
 * Validation reports this type as unsupported for conversion.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * AllocationDefinition.
 * @property Source Val
 * @property Child Lock
 * @property Dead Lock
 * @property Repeating LegacyXMLAllocation Allocations
 */

final class LegacyXMLAllocationDefinition  extends LegacyXMLSolveDefinition
{
  /**
   * SOURCE_VAL, CHILD_LOCK and DEAD_LOCK are plain string properties; ALLOCATIONS is list-valued.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.SOURCE_VAL,
    LegacyXMLTags.CHILD_LOCK,
    LegacyXMLTags.DEAD_LOCK,
    LegacyXMLTags.ALLOCATIONS,
  };

  String
  getSourceVal()
  {
    return this.getPropertyStringValue(LegacyXMLTags.SOURCE_VAL);
  }

  String
  getChildLock()
  {
    return this.getPropertyStringValue(LegacyXMLTags.CHILD_LOCK);
  }

  String
  getDeadLock()
  {
    return this.getPropertyStringValue(LegacyXMLTags.DEAD_LOCK);
  }

  /**
   * Elements of the list are typed as the abstract LegacyXMLAllocation, so they may be any
   * allocation subclass.
   */
  List<LegacyXMLAllocation>
  getAllocations()
  {
    return this.getPropertyListValues(LegacyXMLTags.ALLOCATIONS);
  }

  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAllocationDefinition.findXMLTag(
                                   namespace,
                                   localName,
                                   LOCAL_TAGS);

    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(namespace, localName);
    }

    return xmlTag;
  }


  protected LegacyXMLAllocationDefinition(BaseMetadataProvider mp){
    super(mp);
  }

  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.ALLOCATION_DEFINITION_TAG;
  }
  
  /**
   * Returns false only when the parent's checks fail. Otherwise it records an
   * UnsupportedTypeConversion error naming the type and this element's ID, then returns true.
   */
  protected boolean
  validateState(LegacyXMLConverter converter)
  {
    if (!super.validateState(converter))
    {
      return false;
    }

    converter.reportError("UnsupportedTypeConversion", new String[] {"AllocationDefinition", getID()});
    return true;
  }
}
