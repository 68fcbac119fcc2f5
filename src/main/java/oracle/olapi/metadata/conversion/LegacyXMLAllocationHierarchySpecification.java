/*
 * Represents an allocation over a dimension or a hierarchy, adding a dimension reference and a
 * hierarchy reference to the shared allocation properties. getPropertyXMLTag checks these two tags
 * first and otherwise defers to LegacyXMLAllocation, which in turn falls back to the base object.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/*
 * Allocation over a dimension or hierarchy.
 * @property LegacyXMLDimension Dimension
 * @property LegacyXMLHierarchy Hierarchy
 */

final class LegacyXMLAllocationHierarchySpecification extends LegacyXMLAllocation
{

  /**
   * Unlike the aggregation specification, this element takes a single hierarchy reference rather
   * than a list.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.DIMENSION_REF,
    LegacyXMLTags.HIERARCHY_REF
  };

  LegacyXMLDimension
  getDimension()
  {
    return (LegacyXMLDimension)this.getPropertyObjectValue(
                                                    LegacyXMLTags.DIMENSION_REF);
  }
  
   /**
    * Returns the object stored under HIERARCHY_REF, cast to a hierarchy.
    */
   LegacyXMLHierarchy
  getHierarchy()
  {
    return (LegacyXMLHierarchy)this.getPropertyObjectValue(
                                                LegacyXMLTags.HIERARCHY_REF);
  }
  

  protected LegacyXMLAllocationHierarchySpecification(BaseMetadataProvider mp) {
    super(mp);
  }

  /**
   * Local tags are tried before the allocation-wide ones in the parent.
   */
  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAllocationHierarchySpecification.findXMLTag(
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
   * Tag used to recognize this element in the XML.
   */
  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.ALLOCATION_HIER_SPECIFICATION_TAG;
  }
  
}
