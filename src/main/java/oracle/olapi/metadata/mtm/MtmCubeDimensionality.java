/*
 * Abstract base describing how a dimension enters a cube: it holds a dimension map reference and a
 * flag telling whether the dimension is dense, both stored as tagged MtmObject properties.
 * getPropertyXMLTag resolves those two XML names to their tags and hands any other name to the
 * superclass.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

abstract public class MtmCubeDimensionality extends MtmObject
{
  MtmCubeDimensionality(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
  
   public MtmDimensionMap getDimensionMap() {
    return (MtmDimensionMap)getPropertyObjectValue(MtmXMLTags.DIM_MAP);
  }
        
  public boolean getDimensionIsDense() {
    return getPropertyBooleanValue(MtmXMLTags.DIMENSION_IS_DENSE);
  }
        
  protected XMLTag getPropertyXMLTag(String localName, String namespace) {
    if (MtmXMLTags.DIM_MAP.matches(localName, namespace)) {
      return MtmXMLTags.DIM_MAP;   
    }
    if (MtmXMLTags.DIMENSION_IS_DENSE.matches(localName, namespace)) {
      return MtmXMLTags.DIMENSION_IS_DENSE;   
    }
    return super.getPropertyXMLTag(localName, namespace);
  }
        
  public void setDimensionMap(MtmDimensionMap value) {
    setPropertyObjectValue(MtmXMLTags.DIM_MAP, value);
  }

  public void setDimensionIsDense(boolean value) {
    setPropertyBooleanValue(MtmXMLTags.DIMENSION_IS_DENSE, value);
  }
}
